/*
 * Concrete binding for the category layout. The constructor finds every view in one pass with
 * mapBindings, passes them to the parent constructor and schedules a first bind. A dirty-flag
 * field, read and written under the instance lock, records pending work: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it. The two variable setters only store
 * their value, and executeBindings updates no views.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.VideoServiceCategoryFragment;
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.VideoServiceCategoryViewModel;
import ir.talneto.gajino.util.AnimatedRecyclerView;

public class FragmentVideoServiceCategoryBindingImpl extends FragmentVideoServiceCategoryBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slots 0 and 1 hold the two
    // LinearLayouts, which are found by tag, so the ids use slots 2 to 4 and mapBindings is asked
    // for 5 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_widget, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
    sViewsWithIds.put(R.id.progressBar, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  /**
   * Starts at -1, which has all bits set, so the binding counts as dirty even before invalidateAll
   * runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentVideoServiceCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentVideoServiceCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[4]
        , (AnimatedRecyclerView) bindings[3]
        , (View) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find this view.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Links this binding to the root view so it can later be looked up from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means work is pending; requestRebind schedules executeBindings rather
        // than running it straight away.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Routes the variable by its numeric id. For any other id it returns false, which tells the
      // caller this layout has no such variable.
      if (4 == variableId) {
        setFragment((VideoServiceCategoryFragment) variable);
      }
      else if (7 == variableId) {
        setViewModel((VideoServiceCategoryViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable VideoServiceCategoryFragment Fragment) {
    // Only stores the reference; it neither marks the binding dirty nor requests a rebind.
    this.mFragment = Fragment;
  }
  @Override
  public void setViewModel(@Nullable VideoServiceCategoryViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the constructor passes a count of 0, so every
    // change notification is ignored.
    switch (localFieldId) {
      default:
        return false;
    }
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all the work done here, and afterwards hasPendingBindings reports
      // false.
      mDirtyFlags = 0;
    }
  }
}
