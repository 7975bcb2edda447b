/*
 * Concrete binding for the all-bookmarks layout. mapBindings fills five slots: three found by id
 * are passed to the parent, and two are kept in private fields. No view takes a value from the
 * variables, so executeBindings just resets the dirty flags, and the setters store their arguments
 * without scheduling a rebind. setVariable maps numeric ids onto the two setters.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.bookmark.allbookmarks.AllBookmarksFragment;
import ir.talneto.gajino.ui.bookmark.allbookmarks.AllBookmarksViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public class FragmentAllBookmarksBindingImpl extends FragmentAllBookmarksBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slots 2 to 4 are located by id; slot 0 (the root FrameLayout) and slot 1 (a
		// LinearLayout) are not in this table and are held only by this class.
		sViewsWithIds.put(R.id.search_widget, 2);
		sViewsWithIds.put(R.id.progress_layout, 3);
		sViewsWithIds.put(R.id.allBookmarksRecyclerView, 4);
	}

	@NonNull
	private final FrameLayout mboundView0;
	@NonNull
	private final LinearLayout mboundView1;
	private long mDirtyFlags = -1L;

	public FragmentAllBookmarksBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
	}

	private FragmentAllBookmarksBindingImpl(DataBindingComponent component, View view, Object[] objects) {
		super(component, view, 0, (RecyclerView) objects[4], (ProgressLayout) objects[3], (View) objects[2]);
		this.mboundView0 = (FrameLayout) objects[0];
		// The layout tags that marked these views are cleared now that the views are held in
		// fields; setRootTag then stores this binding on the root.
		this.mboundView0.setTag(null);
		this.mboundView1 = (LinearLayout) objects[1];
		this.mboundView1.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			{
				return mDirtyFlags != 0L;
			}
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// A non-zero value keeps hasPendingBindings true until the next executeBindings.
			mDirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void setFragment(@Nullable AllBookmarksFragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public void setViewModel(@Nullable AllBookmarksViewModel viewModel) {
		this.mViewModel = viewModel;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object value) {
		boolean variableSet = true;
		// 4 routes to setFragment and 7 to setViewModel; anything else returns false, so a caller
		// can tell the variable belongs to another layout.
		if (4 == variableId) {
			setFragment((AllBookmarksFragment) value);
		}
		else if (7 == variableId) {
			setViewModel((AllBookmarksViewModel) value);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
}
