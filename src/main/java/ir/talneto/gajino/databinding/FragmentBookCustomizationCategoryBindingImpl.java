/*
 * Concrete binding for fragment_book_customization_category. It maps the view tree into a 21-slot
 * array, hands those views to the abstract parent, and uses a flag word to track whether a rebind
 * is pending. The constructor calls invalidateAll, which sets the flags and requests a rebind.
 * executeBindings only resets the flags, so the variables stored by setFragment and setViewModel
 * never reach a view. With no observable fields, onFieldChange always returns false.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;

public class FragmentBookCustomizationCategoryBindingImpl extends FragmentBookCustomizationCategoryBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.layout_tab, 2);
    sViewsWithIds.put(R.id.customize_btn, 3);
    sViewsWithIds.put(R.id.all_btn, 4);
    sViewsWithIds.put(R.id.label_txt, 5);
    sViewsWithIds.put(R.id.view_gradient, 6);
    sViewsWithIds.put(R.id.content, 7);
    sViewsWithIds.put(R.id.nested_scroll_view, 8);
    sViewsWithIds.put(R.id.progress_layout, 9);
    sViewsWithIds.put(R.id.customize_category_layout, 10);
    sViewsWithIds.put(R.id.category_rv, 11);
    sViewsWithIds.put(R.id.customize_book_layout, 12);
    sViewsWithIds.put(R.id.filtered_customized_book_rv, 13);
    sViewsWithIds.put(R.id.all_layout, 14);
    sViewsWithIds.put(R.id.all_customized_book_rv, 15);
    sViewsWithIds.put(R.id.done_btn, 16);
    sViewsWithIds.put(R.id.expandable_layout, 17);
    sViewsWithIds.put(R.id.pencil_img, 18);
    sViewsWithIds.put(R.id.edit_expandable_layout, 19);
    sViewsWithIds.put(R.id.edit_txt, 20);
  }

  /**
   * Starts at -1, all bits set, so a pending rebind is reported from the moment the object exists;
   * any nonzero value counts as pending.
   */
  private long mDirtyFlags = -1L;

  public FragmentBookCustomizationCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 slots: the root at 0 plus the 20 ids registered in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private FragmentBookCustomizationCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root RelativeLayout sits in bindings[0] and becomes mainLayout. 0 is passed as the local
    // field count because no observable field is tracked, and each cast must match the view type
    // in the layout or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (android.widget.RelativeLayout) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.widget.ScrollView) bindings[7]
        , (android.widget.RelativeLayout) bindings[12]
        , (androidx.appcompat.widget.AppCompatButton) bindings[3]
        , (android.widget.RelativeLayout) bindings[10]
        , (androidx.appcompat.widget.AppCompatButton) bindings[16]
        , (net.cachapa.expandablelayout.ExpandableLayout) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
        , (android.widget.LinearLayout) bindings[17]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        , (androidx.core.widget.NestedScrollView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
        , (ir.talneto.gajino.widget.ProgressLayout) bindings[9]
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[6]
        );
    this.mainLayout.setTag(null);
    // Records this binding on the root view so it can be found again from that view.
    setRootTag(root);
    // Schedules the first pass at once; until it runs hasPendingBindings returns true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags under the same lock that executeBindings uses to reset them, and
        // the rebind is requested only after the lock is released.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4: fragment variable, 7: view model variable
    if (4 == variableId) {
      // A variable of the wrong class makes this cast throw, while null passes and is stored.
      setFragment((ir.talneto.gajino.ui.bookcustomization.BookCustomizationCategoryFragment) variable);
    }
    else if (7 == variableId) {
      setViewModel((ir.talneto.gajino.ui.bookcustomization.BookCustomizationCategoryViewModel) variable);
    }
    else {
      // Any id other than these two is ignored, and false signals that this binding has no such
      // variable.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFragment(@Nullable ir.talneto.gajino.ui.bookcustomization.BookCustomizationCategoryFragment Fragment) {
    // Stores the reference and nothing else: no flag is raised and no view reads it.
    this.bookCustomizationCategoryFragment = Fragment;
  }
  @Override
  public void setViewModel(@Nullable ir.talneto.gajino.ui.bookcustomization.BookCustomizationCategoryViewModel ViewModel) {
    this.bookCustomizationCategoryViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resetting the flags is all the pass does, so hasPendingBindings returns false until the
        // next invalidateAll.
        mDirtyFlags = 0L;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed because the local field count is 0, so no change is ever reported.
    return false;
  }
}
