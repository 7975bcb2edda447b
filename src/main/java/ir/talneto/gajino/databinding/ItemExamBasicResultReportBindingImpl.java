/*
 * Fills the report row from a BasicResultBookReport. setEntity stores the object, sets flag 0x1
 * and asks for a rebind. executeBindings later copies the title and the three counts, turned into
 * decimal strings, into the text views. Flag 0x2 is the invalidate-all flag, so either an entity
 * change or a full invalidation refreshes all four views together. The dirty flags are only read
 * or changed inside synchronized(this) blocks.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.model.data.entity.onlineexam.BasicResultBookReport;

public class ItemExamBasicResultReportBindingImpl extends ItemExamBasicResultReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; mapBindings finds all five views through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemExamBasicResultReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemExamBasicResultReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots follow the layout's binding order: title is 1, correct 2, wrong 3 and
        // notAnswered 4, with slot 0 the root LinearLayout.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.correct.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notAnswered.setTag(null);
        this.title.setTag(null);
        this.wrong.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first pass fills the views even if setEntity is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 3 is the binding id of "entity"
        if (3 == variableId) {
            // A value of any other type fails this cast with ClassCastException.
            setEntity((BasicResultBookReport) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable BasicResultBookReport Entity) {
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 3, the same id setVariable matches.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags in one locked step, so a setEntity that lands during
            // the pass sets a fresh flag and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int entityWrongCount = 0;
        java.lang.String entityTitle = null;
        int entityUnansweredCount = 0;
        int entityCorrectCount = 0;
        ir.talneto.gajino.model.data.entity.onlineexam.BasicResultBookReport entity = this.entity;
        java.lang.String entityCorrectCountInt = null;
        java.lang.String entityUnansweredCountInt = null;
        java.lang.String entityWrongCountInt = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entity the counts stay 0 and the title stays null, so the row shows
                // "0" three times and an empty title.
                if (entity != null) {
                    // read entity.wrongCount
                    entityWrongCount = entity.getWrongCount();
                    // read entity.title
                    entityTitle = entity.getTitle();
                    // read entity.unansweredCount
                    entityUnansweredCount = entity.getUnansweredCount();
                    // read entity.correctCount
                    entityCorrectCount = entity.getCorrectCount();
                }
                // read Integer.toString(entity.wrongCount)
                entityWrongCountInt = java.lang.Integer.toString(entityWrongCount);
                // read Integer.toString(entity.unansweredCount)
                entityUnansweredCountInt = java.lang.Integer.toString(entityUnansweredCount);
                // read Integer.toString(entity.correctCount)
                entityCorrectCountInt = java.lang.Integer.toString(entityCorrectCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.correct, entityCorrectCountInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notAnswered, entityUnansweredCountInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, entityTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wrong, entityWrongCountInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
