/*
 * Concrete binding for the force-update layout. Its constructor maps the root and ten views into
 * an 11-slot array and passes them to FragmentForceUpdateBinding in that class's parameter order.
 * The layout binds no expressions and observes no LiveData, so executeBindings only clears the
 * dirty flags. The fragment and view model setters just store their arguments.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;

public class FragmentForceUpdateBindingImpl extends FragmentForceUpdateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root takes slot 0 and these ten ids take slots 1 to 10, the indices the private
        // constructor casts from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_widget, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.label, 3);
        sViewsWithIds.put(R.id.current_version, 4);
        sViewsWithIds.put(R.id.not_update_tag, 5);
        sViewsWithIds.put(R.id.updated_tag, 6);
        sViewsWithIds.put(R.id.new_version, 7);
        sViewsWithIds.put(R.id.update_item_recycler, 8);
        sViewsWithIds.put(R.id.update_btn, 9);
        sViewsWithIds.put(R.id.i_realized_btn, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    public FragmentForceUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover the root at 0 plus the ten mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentForceUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: content is slot 2 but
        // comes first, while the search widget at slot 1 comes seventh; 0 means no observable
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 serves as the refresh bit; with nothing bound it only marks the binding as
                // pending until the next pass clears it.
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

    /**
     * Ids 4 and 7 select the fragment and the view model; any other id is rejected with false and
     * nothing changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.forceupdate.ForceUpdateFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.forceupdate.ForceUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.forceupdate.ForceUpdateFragment Fragment) {
        this.mFragment = Fragment;
    }

    /**
     * Neither setter sets a dirty bit or requests a rebind, because no view in this layout depends
     * on these variables.
     */
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.forceupdate.ForceUpdateViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Always returns false, since the constructor registered no observable fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
