/*
 * Binds the all-books-in-series layout, whose views carry no expressions. The constructor collects
 * six views into an array, hands them to the parent and schedules a rebind. Because nothing is
 * bound, executeBindings only clears the dirty flags, and both variable setters just store the
 * reference without marking anything dirty. setVariable is the entry point for callers that set
 * variables by numeric id.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.bookcustomization.AllBookInSeriesFragment;
import ir.talneto.gajino.ui.bookcustomization.BookCustomizationCategoryViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public class FragmentAllBookInSeriesBindingImpl extends FragmentAllBookInSeriesBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Each entry gives the array slot that mapBindings fills with the view of that id; slot 0
		// is the root, passed on as mainLayout.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbar, 1);
		sViewsWithIds.put(R.id.content, 2);
		sViewsWithIds.put(R.id.nested_scroll_view, 3);
		sViewsWithIds.put(R.id.progress_layout, 4);
		sViewsWithIds.put(R.id.book_rv, 5);
	}

	/**
	 * Starts with every bit set, so hasPendingBindings is true from creation; the constructor's
	 * invalidateAll then narrows it to bit 4.
	 */
	private long mDirtyFlags = -1L;

	public FragmentAllBookInSeriesBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
	}

	private FragmentAllBookInSeriesBindingImpl(DataBindingComponent component, View view, Object[] objects) {
		super(component, view, 0, (RecyclerView) objects[5], (ScrollView) objects[2], (RelativeLayout) objects[0], (NestedScrollView) objects[3], (ProgressLayout) objects[4], (View) objects[1]);
		this.mainLayout.setTag(null);
		// Tags the root with this binding so the binding can be looked up from the view
		// afterwards.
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
			mDirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void setFragment(@Nullable AllBookInSeriesFragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public void setViewModel(@Nullable BookCustomizationCategoryViewModel viewModel) {
		this.mViewModel = viewModel;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object value) {
		boolean variableSet = true;
		// Id 4 selects the fragment and 7 the view model; any other id leaves both untouched and
		// returns false. A value of the wrong type fails at the cast with ClassCastException.
		if (4 == variableId) {
			setFragment((AllBookInSeriesFragment) value);
		}
		else if (7 == variableId) {
			setViewModel((BookCustomizationCategoryViewModel) value);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
}
