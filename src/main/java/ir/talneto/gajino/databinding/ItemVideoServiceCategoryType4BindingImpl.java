/*
 * Concrete binding for the category type 4 item, which finds its six views once and keeps only a
 * pending-rebind flag as state. mapBindings places the root card in slot 0 and the views listed in
 * sViewsWithIds in slots 1 to 5. The private constructor then passes those slots to the parent.
 * Nothing is bound to data, so executeBindings just resets the flag under the object lock.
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

public class ItemVideoServiceCategoryType4BindingImpl extends ItemVideoServiceCategoryType4Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131297847, 1);
    sViewsWithIds.put(2131297827, 2);
    sViewsWithIds.put(2131297835, 3);
    sViewsWithIds.put(R.id.imageView, 4);
    sViewsWithIds.put(R.id.chapter_image_view, 5);
  }

  // State
  private long mDirtyFlags = -1;

  public ItemVideoServiceCategoryType4BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 6 must exceed the largest slot number, 5, for every registered view to fit in the
    // array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemVideoServiceCategoryType4BindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialCardView) bindings[0]
        , (ImageView) bindings[5]
        , (ImageView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    // Removes the card's existing tag, then setRootTag records this binding on the root.
    this.cardView.setTag(null);
    setRootTag(root);
    // Starts out dirty, so hasPendingBindings is true until executeBindings() resets the flag to 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the zero versus nonzero state matters, since hasPendingBindings compares the flag
        // with 0 and nothing reads individual bits.
        mDirtyFlags = 0x1L;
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
    // No observable fields exist (count 0), so every change notification returns false.
    switch(localFieldId) {
    }
    return false;
  }
}
