/*
 * Concrete binding for the detail-video layout. A one-entry id table and the tagged root give
 * mapBindings a two-slot array, and the constructor passes the RecyclerView and ConstraintLayout
 * to the parent. invalidateAll marks a pass due, hasPendingBindings reports it, and
 * executeBindings clears it, with no view values set.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;

public class FragmentLeranDetailVideoBindingImpl extends FragmentLeranDetailVideoBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		includes = null;
		viewsWithIds = new SparseIntArray();
		// Only the RecyclerView needs an id entry; slot 0 is the ConstraintLayout root, so the
		// array length below is 2.
		viewsWithIds.put(R.id.learnDetailRecycler, 1);
	}

	private long dirtyFlags = -1;

	public FragmentLeranDetailVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
	}

	private FragmentLeranDetailVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// bindings[1] becomes learnDetailRecycler and bindings[0] becomes the root field.
		super(bindingComponent, root, 0				, (RecyclerView) bindings[1],				(ConstraintLayout) bindings[0]);
		// this.root is the parent's ConstraintLayout field, not the constructor's root parameter,
		// which goes to setRootTag on the next line.
		this.root.setTag(null);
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
		// This layout declares no variable; the value passed in is not kept.
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			this.dirtyFlags = 0;
		}
	}
}
