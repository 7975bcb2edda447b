/*
 * Concrete binding for the detail type 3 item, which finds its three views once and afterwards
 * keeps only a pending-rebind flag. mapBindings puts the root RelativeLayout in slot 0, and
 * sViewsWithIds places the other two views in slots 1 and 2. The private constructor forwards all
 * three slots to the parent. No data is bound, so executeBindings simply resets the flag under the
 * object lock.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class ItemVideoServiceDetailType3BindingImpl extends ItemVideoServiceDetailType3Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.txtTitle_subject, 1);
    sViewsWithIds.put(R.id.arrow_img, 2);
  }

  // State
  private long mDirtyFlags = -1;

  public ItemVideoServiceDetailType3BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots cover the root at 0 plus the two registered views at 1 and 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemVideoServiceDetailType3BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
        );
    // Clears the root layout's tag before setRootTag ties this binding to it.
    this.layoutSubject.setTag(null);
    setRootTag(root);
    // Marks the binding dirty at creation. hasPendingBindings stays true until executeBindings() clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the flag to 1 after construction leaves a pending pass, which executeBindings
        // clears.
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
    // No observable fields are registered (count 0), so the method reports no change for any id.
    switch(localFieldId) {
    }
    return false;
  }
}
