/*
 * Wires the views of fragment_video_service into FragmentVideoServiceBinding without any
 * expressions. mapBindings finds the root LinearLayout and four views with ids, and the
 * constructor hands them to the base class. The fragment and view model are stored when set, but
 * no view reads them. executeBindings therefore has nothing to update and only clears the bit set
 * by invalidateAll.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;

public class FragmentVideoServiceBindingImpl extends FragmentVideoServiceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These are fixed slots 1–4 in the 5-element bindings array. Slot 0 is the root, cast to
        // LinearLayout in the private constructor.
        sViewsWithIds.put(R.id.search_widget, 1);
        sViewsWithIds.put(R.id.freemium_box, 2);
        sViewsWithIds.put(R.id.view_gradient, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentVideoServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentVideoServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ir.talneto.gajino.widget.CustomFreemiumBox) bindings[2]
            , (ir.talneto.gajino.util.AnimatedRecyclerView) bindings[4]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, then tags the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this class sets. hasPendingBindings returns true until
                // executeBindings resets the flags to 0.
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
        // 4 is the id of the fragment variable, 7 the id of the viewModel variable
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.videoservicenew.VideoServiceFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.videoservicenew.VideoServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value without setting a dirty bit or requesting a rebind, since no view depends
     * on it; setViewModel does the same.
     */
    public void setFragment(@Nullable ir.talneto.gajino.ui.videoservicenew.VideoServiceFragment Fragment) {
        this.fragment = Fragment;
    }
    public void setViewModel(@Nullable ir.talneto.gajino.ui.videoservicenew.VideoServiceViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change report returns false and causes no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
