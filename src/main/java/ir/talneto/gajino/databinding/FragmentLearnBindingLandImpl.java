/*
 * Concrete learn-layout binding for the layout variant handled by FragmentLearnBindingLandImpl. It
 * uses the same id-to-slot table as FragmentLearnBindingImpl, so the five shared view fields
 * resolve to the same ids. Here the RelativeLayout at slot 0 is kept privately as landRoot, and
 * rootContainer is left null. As in the other variant, no variables exist, and the dirty-flag
 * cycle only marks a pass due and clears it.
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

public class FragmentLearnBindingLandImpl extends FragmentLearnBinding {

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
	@NonNull
	private final RelativeLayout landRoot;

	public FragmentLearnBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Six slots: the root at 0 and the ids at 1 to 5.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
	}

	private FragmentLearnBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The final null leaves rootContainer unset in this variant, so code that uses
		// rootContainer must handle null.
		super(bindingComponent, root, 0				, (Button) bindings[1],				(RecyclerView) bindings[4],				(RecyclerView) bindings[3],				(FrameLayout) bindings[2]				, (ProgressLayout) bindings[5]				, null				);
		// The root is held here instead, and nothing outside this class can read it.
		this.landRoot = (RelativeLayout) bindings[0];
		this.landRoot.setTag(null);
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
		boolean variableSet = true;
		// No variable is declared for this layout; the value passed in is not kept.
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// No views are updated, so a pass only resets the flag that hasPendingBindings reads.
			this.dirtyFlags = 0;
		}
	}
}
