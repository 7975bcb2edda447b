/*
 * Finds the four id-mapped views of its layout plus the RelativeLayout root, passes them to
 * FragmentVoucherBinding, and keeps a dirty flag that tells the library whether a rebind is
 * pending. Fragment and view model arrive through setVariable or the setters and land in the
 * superclass fields its getters return. No view expression reads them, so executeBindings has
 * nothing to apply beyond clearing the flag.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.voucher.VoucherFragment;
import ir.talneto.gajino.ui.voucher.VoucherViewModel;

  public class FragmentVoucherBindingImpl extends FragmentVoucherBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
      sIncludes = null;
      // Slots 1 to 4 hold the four views and slot 0 the root, which gives the array size of 5 used
      // in the constructor.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.search_widget, 1);
      sViewsWithIds.put(2131297407, 2);
      sViewsWithIds.put(R.id.content, 3);
      sViewsWithIds.put(R.id.voucher_list, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentVoucherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentVoucherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 3 comes first because the superclass parameter order is content, progressbar,
      // searchWidget, voucherList, not slot order.
      super(bindingComponent, root, 0
          , (android.widget.ScrollView) bindings[3]
          , (android.widget.ProgressBar) bindings[2]
          , (android.view.View) bindings[1]
          , (androidx.recyclerview.widget.RecyclerView) bindings[4]
          );
      this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      // Replaces the all-ones initial flag value with 0x4 and schedules the first rebind.
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized(this) {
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
        // Id 4 sets the fragment and id 7 the view model; any other id returns false so the caller
        // knows it was not consumed.
        if (4 == variableId) {
            setFragment((VoucherFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((VoucherViewModel) variable);
        }
        else {
            variableSet = false;
        }
          return variableSet;
    }

    @Override
    public void setFragment(@Nullable VoucherFragment Fragment) {
        // Writes the superclass field that getFragment returns; no rebind is requested.
        this.fragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable VoucherViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to run, clearing the flag is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
