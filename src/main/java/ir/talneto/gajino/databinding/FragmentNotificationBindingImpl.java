/*
 * Binds the fragment_notification layout by mapping its views with ids into slots, and stores the
 * fragment and view model without binding any expression to them. The constructor resolves the
 * views through mapBindings, clears the root's tag, registers itself on the root and marks itself
 * dirty. executeBindings then only clears the dirty flags, so a rebind changes no view.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class FragmentNotificationBindingImpl extends FragmentNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root layout, and the ids here fill slots 1 to 3, which the private
        // constructor casts to the search widget, scroll view and recycler.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_widget, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.notification_recycler, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is watched, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only flag this class sets, and any non-zero value makes
                // hasPendingBindings report true.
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
        // 4 and 7 are the variable ids this layout accepts; any other id returns false, so the
        // caller can tell it was not consumed.
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.notification.NotificationFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.notification.NotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.notification.NotificationFragment Fragment) {
        // This is a plain assignment with no dirty bit and no rebind, and no expression in this
        // layout reads either variable.
        this.fragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.notification.NotificationViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is read or written here, and clearing the flags is what makes
            // hasPendingBindings false again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
