/*
 * Concrete binding for the category type 3 item, which locates the layout's views once at
 * construction and afterwards tracks only whether a rebind is pending. mapBindings fills a
 * five-slot array in which slot 0 is the root card and slots 1 to 4 come from the ids registered
 * in sViewsWithIds. The private constructor hands those slots to the parent in the parent's
 * parameter order. No variables are bound, so executeBindings only clears the dirty flag under the
 * object lock.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ir.talneto.gajino.R;

public class ItemVideoServiceCategoryType3BindingImpl extends ItemVideoServiceCategoryType3Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131297847, 1);
    sViewsWithIds.put(2131297827, 2);
    sViewsWithIds.put(2131297835, 3);
    sViewsWithIds.put(R.id.chapter_image_view, 4);
  }

  // State
  private long mDirtyFlags = -1;

  public ItemVideoServiceCategoryType3BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 5 has to cover the highest slot in sViewsWithIds, which is 4; a smaller size
    // would leave that slot outside the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemVideoServiceCategoryType3BindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialCardView) bindings[0]
        , (ImageView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    // Clears the root card's own tag before setRootTag ties this binding to the root view.
    this.cardView.setTag(null);
    setRootTag(root);
    // Leaves the binding dirty once it is built, so hasPendingBindings returns true until executeBindings()
    // clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules a later executeBindings pass rather than running it here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The flag is read under the same lock that invalidateAll and executeBindings use to write
        // it, so the check sees their latest value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0x0L;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable fields are registered and any change report
    // yields false.
    switch(localFieldId) {
    }
    return false;
  }
}
