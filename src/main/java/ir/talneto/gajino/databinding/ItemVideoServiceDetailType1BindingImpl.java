/*
 * Concrete binding for the detail type 1 item, which looks up its four views once and tracks only
 * whether a rebind is pending. mapBindings puts the root RelativeLayout in slot 0 and the views
 * registered in sViewsWithIds in slots 1 to 3. The private constructor forwards those slots in the
 * parent's parameter order. executeBindings has no values to apply and only clears the dirty flag
 * under the object lock.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class ItemVideoServiceDetailType1BindingImpl extends ItemVideoServiceDetailType1Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.parent, 1);
    sViewsWithIds.put(R.id.txtTitle_subject, 2);
    sViewsWithIds.put(R.id.arrow_img, 3);
  }

  // State
  private long mDirtyFlags = -1;

  public ItemVideoServiceDetailType1BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 4 holds slots 0 to 3, matching the highest slot registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemVideoServiceDetailType1BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (RelativeLayout) bindings[0]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]
        );
    // Clears the root layout's tag; setRootTag then stores this binding on that root view.
    this.layoutSubject.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and asks for a rebind, so the first pass runs after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true. executeBindings() sets it back to 0.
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
    // With a local field count of 0 no fields are observed, so every call returns false.
    switch(localFieldId) {
    }
    return false;
  }
}
