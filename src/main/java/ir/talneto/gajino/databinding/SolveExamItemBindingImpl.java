/*
 * Builds the solve-exam row binding from a seven-slot array, with the root at 0 and six views
 * found by ID, then casts them into the parent's fields. setVariable routes BR.data to setData,
 * which only stores the SolveExamBeanItem. executeBindings writes no view, so the stored item is
 * read only through getData. invalidateAll requests a pass with bit 0x2.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.BR;
import ir.talneto.gajino.R;

public class SolveExamItemBindingImpl extends SolveExamItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // IDs take slots 1 to 6, and slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.cardLearn, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subject, 3);
        sViewsWithIds.put(R.id.date, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.subjectRecycler, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SolveExamItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are the root plus six ID slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SolveExamItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order: card from slot 1, date from 4, icon from 5, subject from 3, recycler from
        // 6, and title from 2.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind flag; 0x1 is the data flag in the mapping.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only invalidateAll raises a flag here, since setData leaves the flags alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.data alone is accepted; any other id gives false. A wrong type throws
        // ClassCastException in the cast.
        if (BR.data == variableId) {
            setData((ir.talneto.gajino.model.data.dto.SolveExamBeanItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ir.talneto.gajino.model.data.dto.SolveExamBeanItem Data) {
        // Only the field is written: no dirty bit, no notification and no rebind follow.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resets the flags; the snapshot is not read because nothing is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
