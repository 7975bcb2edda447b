/*
 * Binds a second layout of the same screen, whose root is a RelativeLayout and where only the
 * player FrameLayout is found by id. It shares the FragmentVideoServiceDetailBinding superclass
 * with the sibling implementation, so every other view field is passed as null. Code reading those
 * fields through the superclass gets null whenever this layout is the one inflated. Variable
 * handling and dirty-flag tracking match the sibling: variables are stored, nothing is bound, and
 * executeBindings only clears the pending flag.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

  public class FragmentVideoServiceDetailBindingLandImpl extends FragmentVideoServiceDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // Slot 1 is the only entry besides the root, so the bindings array needs just two slots.
      sViewsWithIds.put(R.id.playerFrameLayout, 1);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentVideoServiceDetailBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // The 2 covers slot 0 for the root plus slot 1 for the FrameLayout.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentVideoServiceDetailBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The FrameLayout goes in the 12th view position, the same parameter that receives the
      // player FrameLayout in the sibling class; the other 27 view parameters are null.
      super(bindingComponent, root, 0
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , (android.widget.FrameLayout) bindings[1]
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          , null
          );
      this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      // Overwrites the all-ones initial flag with 0x4 and schedules a rebind, as the sibling class
      // does.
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
        // Uses the same variable ids as the sibling class, so either layout accepts the same
        // setVariable calls.
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
          return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailFragment Fragment) {
        // Stores the reference only; nothing is marked dirty.
        this.mFragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so this only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
