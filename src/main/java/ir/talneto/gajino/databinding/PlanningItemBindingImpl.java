/*
 * Concrete binding for planning_item: the constructor finds the root and eleven views by id,
 * passes the views up in the parent constructor's order, tags the root with this binding and marks
 * it dirty. One long, mDirtyFlags, read and written under synchronized(this), tracks whether a
 * rebind is pending; invalidateAll sets it, hasPendingBindings tests it and executeBindings clears
 * it. The field starts with every bit set, but the constructor's call to invalidateAll replaces
 * that with 0x1.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class PlanningItemBindingImpl extends PlanningItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings fills; slot 0 is
        // the root, so the eleven ids use slots 1 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297086, 1);
        sViewsWithIds.put(2131296706, 2);
        sViewsWithIds.put(2131296565, 3);
        sViewsWithIds.put(2131297783, 4);
        sViewsWithIds.put(2131296683, 5);
        sViewsWithIds.put(2131297761, 6);
        sViewsWithIds.put(2131296672, 7);
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(2131296810, 9);
        // info_icon goes to slot 10, which the constructor casts to AppCompatImageView and passes
        // as infoIcon.
        sViewsWithIds.put(ir.talneto.gajino.R.id.info_icon, 10);
        sViewsWithIds.put(2131297362, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PlanningItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus eleven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PlanningItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the parent's parameters; for example slot 9 is cast to
        // ExpandableLayout and becomes expandLayout, and slot 11 becomes planningLessonItemList.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.ProgressBar) bindings[2]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root, so lookups on
        // the root view resolve to this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first binding pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the flag write is under the lock; requestRebind runs after it is released.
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
        // Accepts any variableId and reports success without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (the count passed to super is 0), so this never requests
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Sets no view property; clearing the flags is the only effect, so hasPendingBindings
        // turns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
