/*
 * Binds an Exam and an isFutureExam flag to one exam row. The title shows the exam name, and the
 * date shows the happening-from date passed through CommonUtils.getPersianDate. The video label is
 * visible only when isFutureExam is not true and the entity has a media group id. Each setter
 * marks its own dirty bit and asks for a rebind; executeBindings snapshots and clears the bits
 * under the lock, then updates only the views whose inputs changed. Bit 0x4 means invalidate all,
 * and bits 0x8 and 0x10 live only in the local copy to pick which branch of the visibility test
 * runs.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Exam;

public class ItemExamBindingImpl extends ItemExamBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the details and test labels are looked up by id, in slots 4 and 5; the other views
        // are found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtViewExamDetails, 4);
        sViewsWithIds.put(R.id.txtViewExamTest, 5);
    }

    public ItemExamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemExamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In array order, slot 0 is the root llContent, 1 the title, 2 the date and 3 the video
        // label.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.llContent.setTag(null);
        this.txtExamDate.setTag(null);
        this.txtExamTitle.setTag(null);
        this.txtViewExamVideo.setTag(null);
        setRootTag(root);
        // Flag 0x4 makes the first pass set the texts and the visibility before any setter runs.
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
        // 3 and 5 are the binding ids of "entity" and "isFutureExam"
        if (3 == variableId) {
            setEntity((Exam) variable);
        }
        else if (5 == variableId) {
            // A null Boolean is accepted here and later unboxed as false.
            setIsFutureExam((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable Exam Entity) {
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setIsFutureExam(@Nullable Boolean IsFutureExam) {
        this.isFutureExam = IsFutureExam;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commonUtilsGetPersianDateEntityGetHappeningFromDate = null;
        ir.talneto.gajino.model.data.dto.Exam entity = this.entity;
        java.lang.Integer entityExamMediaGroupId = null;
        int txtViewExamVideoVisibilityIsFutureExamViewVISIBLEViewGONE = 0;
        java.lang.Boolean isFutureExam = this.isFutureExam;
        boolean isFutureExamBoolean = false;
        boolean entityExamVideoIsNull = false;
        java.lang.String entityName = null;

        // Runs on the entity bit or the invalidate-all bit. The same local first holds the raw
        // date string and is then replaced by the formatted one. With a null entity,
        // getPersianDate is still called, with null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (entity != null) {
                    // read entity.happeningFromDate
                    commonUtilsGetPersianDateEntityGetHappeningFromDate = entity.getHappeningFromDate();
                    // read entity.name
                    entityName = entity.getName();
                }
                // read CommonUtils.getPersianDate(entity.happeningFromDate)
                commonUtilsGetPersianDateEntityGetHappeningFromDate = ir.talneto.gajino.util.CommonUtils.getPersianDate(commonUtilsGetPersianDateEntityGetHappeningFromDate);
        }
        // Mask 0x7 includes the entity bit because visibility also depends on the entity's media
        // group id.
        if ((dirtyFlags & 0x7L) != 0) {



                // read safeUnbox(isFutureExam)
                isFutureExamBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isFutureExam);
                // the media group id only needs to be read when the exam is not a future one
                if (isFutureExamBoolean) {
                    // A future exam hides the label whatever its media, so the id read below is
                    // skipped.
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
        }
        // Reached only when isFutureExam unboxed to false; a null entity leaves the id null, which
        // counts as no media.
        if ((dirtyFlags & 0x8L) != 0) {

                if (entity != null) {
                    // read entity.examMediaGroupId
                    entityExamMediaGroupId = entity.getExamMediaGroupId();
                }


                // read (entity.examMediaGroupId) == (null)
                entityExamVideoIsNull = (entityExamMediaGroupId) == (null);
        }
        // Trace: isFutureExam true gives GONE. False with media group id 12 gives VISIBLE. False
        // or null with a null id or a null entity gives GONE.
        if ((dirtyFlags & 0x7L) != 0) {

                // read ((safeUnbox(isFutureExam)) ? (true) : (entityExamMediaGroupId == null)) ? View.GONE : View.VISIBLE
                txtViewExamVideoVisibilityIsFutureExamViewVISIBLEViewGONE = ((((isFutureExamBoolean) ? (true) : (entityExamVideoIsNull)) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtExamDate, commonUtilsGetPersianDateEntityGetHappeningFromDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtExamTitle, entityName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.txtViewExamVideo.setVisibility(txtViewExamVideoVisibilityIsFutureExamViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): isFutureExam
        flag 2 (0x4L): null
        flag 3 (0x8L): isFutureExam is false
        flag 4 (0x10L): isFutureExam is true
    flag mapping end*/
}
