/*
 * Fills an upcoming wallet reward row from a WalletScoreDTO. With no id table, mapBindings places
 * the root at slot 0 and the two expression-bound text views at slots 1 and 2. setEntity marks bit
 * 0x1 and invalidateAll marks bit 0x2. Each calls requestRebind, and executeBindings then copies
 * the rule title and score text whenever either bit is set. Changes inside the DTO are not
 * observed because onFieldChange has no cases.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.BR;

public class ItemWalletRewardSoonBindingImpl extends ItemWalletRewardSoonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is located by id; every view reached is the root or has an expression tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemWalletRewardSoonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers the root and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemWalletRewardSoonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the rule title and slot 2 becomes the score view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The root LinearLayout is held privately; nothing else uses it after its tag is cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scoreRuleTitle.setTag(null);
        this.textViewScore.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit 0x2, replacing any pending bits rather than
                // merging with them.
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
        // Any other id returns false, so a caller setting several variables can tell which ones
        // this layout lacks.
        if (BR.entity == variableId) {
            setEntity((ir.talneto.gajino.model.data.dto.WalletScoreDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEntity(@Nullable ir.talneto.gajino.model.data.dto.WalletScoreDTO Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // Ors the entity bit so that a pending full rebind is kept. For example, 0x2 becomes
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for BR.entity hear of the change before views are updated on the
        // next pass.
        notifyPropertyChanged(BR.entity);
        // Schedules executeBindings instead of running it now, so several setters in a row lead to
        // one pass.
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
        // Zeroing the flags inside the lock lets a concurrent setEntity leave a bit for the next
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ir.talneto.gajino.model.data.dto.WalletScoreDTO entity = mEntity;
        java.lang.String entityScoreRuleTitle = null;
        java.lang.Object entityScoreValue = null;
        java.lang.String stringValueOfEntityScoreValue = null;

        // Either bit in mask 0x3 triggers the reads. For example, 0x1, 0x2 and 0x3 all refresh the
        // two texts.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null entity leaves the title null and turns the score into the string "null"
                // through String.valueOf.
                if (entity != null) {
                    // read entity.scoreRuleTitle
                    entityScoreRuleTitle = entity.getScoreRuleTitle();
                    // read entity.scoreValue
                    entityScoreValue = entity.getScoreValue();
                }
                // read String.valueOf(entity.scoreValue)
                stringValueOfEntityScoreValue = java.lang.String.valueOf(entityScoreValue);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written in the same pass, so the title and score always come from the
            // same entity snapshot.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreRuleTitle, entityScoreRuleTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewScore, stringValueOfEntityScoreValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
