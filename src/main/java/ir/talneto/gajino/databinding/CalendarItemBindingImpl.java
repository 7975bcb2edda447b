/*
 * Builds a week-row binding from an inflated layout. It maps the root's views into a 15-slot
 * array, casts each slot into the parent's fields and then tags the root. The layout binds no
 * variables or expressions, so a rebind only clears the dirty flags. The flags are only read or
 * written while holding the object's lock.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;

public class CalendarItemBindingImpl extends CalendarItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout; in the id map below, labels take the odd slots and dots
        // the even ones, Saturday first.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.saturday_txt, 1);
        sViewsWithIds.put(R.id.dot_exam_saturday, 2);
        sViewsWithIds.put(R.id.sunday_txt, 3);
        sViewsWithIds.put(R.id.dot_exam_sunday, 4);
        sViewsWithIds.put(R.id.monday_txt, 5);
        sViewsWithIds.put(R.id.dot_exam_monday, 6);
        sViewsWithIds.put(R.id.tuesday_txt, 7);
        sViewsWithIds.put(R.id.dot_exam_tuesday, 8);
        sViewsWithIds.put(R.id.wednesday_txt, 9);
        sViewsWithIds.put(R.id.dot_exam_wednesday, 10);
        sViewsWithIds.put(R.id.thursday_txt, 11);
        sViewsWithIds.put(R.id.dot_exam_thursday, 12);
        sViewsWithIds.put(R.id.friday_txt, 13);
        sViewsWithIds.put(R.id.dot_exam_friday, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CalendarItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is given 15: one slot for the root plus the fourteen ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CalendarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: dotExamFriday comes first
        // and reads bindings[14], because dot_exam_friday was put at 14.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        // Marks a full rebind straight away, so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single whole-layout flag; it also replaces the all-ones starting
                // value of mDirtyFlags.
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
        // With no variables declared, nothing is stored and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step; the layout has no bindings, so
            // nothing else is applied.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
