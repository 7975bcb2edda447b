/*
 * Concrete learn-layout binding for a tree whose root is the RelativeLayout at slot 0. The id
 * table puts five views at slots 1 to 5, and mapBindings fills a six-slot array from the root. The
 * constructor passes the cast slots to the parent, with the root as rootContainer. No variables
 * exist, so the invalidateAll, hasPendingBindings and executeBindings cycle only records that a
 * pass is due and then clears it.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.widget.ProgressLayout;

public class FragmentLearnBindingImpl extends FragmentLearnBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		includes = null;
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.button_buy, 1);
		viewsWithIds.put(R.id.playerFrame, 2);
		viewsWithIds.put(R.id.learnRecycler, 3);
		viewsWithIds.put(R.id.learnDetailRecycler, 4);
		viewsWithIds.put(R.id.progressLayout, 5);
	}

	private long dirtyFlags = -1;

	public FragmentLearnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 6 is the array length: slot 0 for the root plus the five ids at slots 1 to 5.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
	}

	private FragmentLearnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The parent takes learnDetailRecycler before learnRecycler, so bindings[4] is passed
		// ahead of bindings[3].
		super(bindingComponent, root, 0				, (Button) bindings[1],				(RecyclerView) bindings[4],				(RecyclerView) bindings[3],				(FrameLayout) bindings[2]				, (ProgressLayout) bindings[5]				, (RelativeLayout) bindings[0]				);
		// rootContainer is non-null here because slot 0 is the root view.
		this.rootContainer.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// This layout declares no variable; the value passed in is not kept.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Nothing is bound to the views, so clearing the flag is the whole pass.
			this.dirtyFlags = 0;
		}
	}
}
