/*
 * Concrete item binding that copies five String properties of a Package into five text views.
 * setEntity stores the entity, ORs the entity bit into mDirtyFlags under the lock, notifies
 * BR.entity and requests a rebind. executeBindings then takes and clears the flags, reads the
 * getters when the entity bit or the full-invalidation bit is set, and passes the strings to
 * TextViewBindingAdapter.setText; this class does not write the progress bar or the edit image.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.BR;
import ir.talneto.gajino.R;

public class ItemChangePackageListBindingImpl extends ItemChangePackageListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only two views are looked up by id, in slots 6 and 7; slots 1 to 5 are the bound text
        // views, which mapBindings finds through the tags the layout gives views that carry
        // expressions, so all eight slots, with the root at 0, are filled.
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.img_edit, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemChangePackageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemChangePackageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the five bound text views had tags, so only they are cleared; the
        // progress bar and image were found by id.
        this.txtDaysLeft.setTag(null);
        this.txtEndDate.setTag(null);
        this.txtGradeField.setTag(null);
        this.txtStartDate.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit and falls inside the 0x3 mask in
                // executeBindings, so the first pass writes all five texts even before setEntity
                // is called, using null strings.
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
        if (BR.entity == variableId) {
            setEntity((ir.talneto.gajino.model.data.dto.Package) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEntity(@Nullable ir.talneto.gajino.model.data.dto.Package Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // OR keeps a pending full invalidation: right after construction the flags are 0x2,
            // and this call makes them 0x3, not 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released, so an entity set during this pass is used here or,
        // through its dirty bit, on the next pass.
        ir.talneto.gajino.model.data.dto.Package entity = mEntity;
        java.lang.String entityPackageTypeDaysTitle = null;
        java.lang.String entityGradeFieldTitle = null;
        java.lang.String entityDayesLeftTitle = null;
        java.lang.String entityPersianStartDate = null;
        java.lang.String entityPersianEndDate = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null entity all five strings stay null, and null is what each text view
                // receives below.
                if (entity != null) {
                    // read entity.packageTypeDaysTitle
                    entityPackageTypeDaysTitle = entity.getPackageTypeDaysTitle();
                    // read entity.gradeFieldTitle
                    entityGradeFieldTitle = entity.getGradeFieldTitle();
                    // read entity.dayesLeftTitle
                    entityDayesLeftTitle = entity.getDayesLeftTitle();
                    // read entity.persianStartDate
                    entityPersianStartDate = entity.getPersianStartDate();
                    // read entity.persianEndDate
                    entityPersianEndDate = entity.getPersianEndDate();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText compares the new text with the current one and skips
            // the update when they match, so repeated passes with the same entity do not reset the
            // views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDaysLeft, entityDayesLeftTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtEndDate, entityPersianEndDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtGradeField, entityGradeFieldTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStartDate, entityPersianStartDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, entityPackageTypeDaysTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
