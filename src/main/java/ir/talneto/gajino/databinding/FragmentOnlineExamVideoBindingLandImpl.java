/*
 * Binds the online exam video fragment's layout variant whose only views are a root
 * ConstraintLayout and playerFrameLayout. It observes nothing: the fragment and view model are
 * only stored, no LiveData is registered, and executeBindings just clears the dirty flags. Any
 * change to these views therefore has to come from code outside the binding.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.onlineexam.videos.OnlineExamVideoFragment;
import ir.talneto.gajino.ui.onlineexam.videos.OnlineExamVideoViewModel;

public class FragmentOnlineExamVideoBindingLandImpl extends FragmentOnlineExamVideoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // playerFrameLayout is found by id and placed in slot 1; slot 0 holds the root.
        FragmentOnlineExamVideoBindingLandImpl.sViewsWithIds.put(R.id.playerFrameLayout, 1);
    }

    public FragmentOnlineExamVideoBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentOnlineExamVideoBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable fields and null for every view except playerFrameLayout, so those
        // nullable fields of the base class are null with this variant.
        super(bindingComponent, root, 0, null, null, null, (FrameLayout) bindings[1], null, null, null, null, null, null, null, null, null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData is ever registered here, so there is no slot to handle.
        return false;
    }

    @Override
    public void setFragment(@Nullable OnlineExamVideoFragment Fragment) {
        this.fragment = Fragment;
    }

    @Override
    public void setViewModel(@Nullable OnlineExamVideoViewModel ViewModel) {
        // Unlike FragmentOnlineExamVideoBindingImpl, sets no dirty bit and requests no rebind.
        this.viewModel = ViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            this.setFragment((OnlineExamVideoFragment) variable);
        } else if (7 == variableId) {
            this.setViewModel((OnlineExamVideoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value works because executeBindings ignores which bits are set; it only
            // keeps hasPendingBindings true until the pass runs.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write; clearing the flags ends the pending state.
            this.mDirtyFlags = 0L;
        }
    }
}
