/*
 * Concrete binding for the type-1 sub layout. The constructor collects the views with mapBindings
 * into a three-slot array, passes two of them to the parent, and requests an initial bind through
 * invalidateAll. The dirty-flag field decides hasPendingBindings; invalidateAll sets it and
 * executeBindings resets it, always inside synchronized blocks on this instance. The variable
 * setters simply keep the reference, and no view is changed during binding.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.videoservicetypeonesublist.VideoServiceCategoryTypeOneSubFragment;
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.videoservicetypeonesublist.VideoServiceCategoryTypeOneSubViewModel;
import ir.talneto.gajino.util.AnimatedRecyclerView;

public class FragmentVideoServiceCategoryType1SubBindingImpl extends FragmentVideoServiceCategoryType1SubBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root LinearLayout, found by tag. search_widget takes slot 1 and
    // chapterRecyclerView slot 2, which is why mapBindings is asked for 3 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_widget, 1);
    sViewsWithIds.put(R.id.chapterRecyclerView, 2);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * All bits are set at first, so hasPendingBindings is true even before the first invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public FragmentVideoServiceCategoryType1SubBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentVideoServiceCategoryType1SubBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AnimatedRecyclerView) bindings[2]
        , (View) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Removes the tag mapBindings relied on to locate the root layout.
    this.mboundView0.setTag(null);
    // Registers this binding on the root view so it can be retrieved from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the binding dirty; requestRebind then schedules executeBindings for later instead
        // of running it now.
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
      // Id 4 goes to setFragment and id 7 to setViewModel. The cast fails if the object has the
      // wrong type, and any other id returns false.
      if (4 == variableId) {
        setFragment((VideoServiceCategoryTypeOneSubFragment) variable);
      }
      else if (7 == variableId) {
        setViewModel((VideoServiceCategoryTypeOneSubViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable VideoServiceCategoryTypeOneSubFragment Fragment) {
    // Stores the fragment only, without setting a dirty flag or requesting a rebind.
    this.mFragment = Fragment;
  }
  @Override
  public void setViewModel(@Nullable VideoServiceCategoryTypeOneSubViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields registered, no field change is ever handled here.
    switch (localFieldId) {
      default:
        return false;
    }
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flags is the whole bind step; no view is updated.
      mDirtyFlags = 0;
    }
  }
}
