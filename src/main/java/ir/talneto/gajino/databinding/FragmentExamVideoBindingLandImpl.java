/*
 * Binds the landscape form of the exam video layout, where only the root and the player frame are
 * mapped. Every other view argument of FragmentExamVideoBinding is passed as null here, so code
 * that receives this binding must check those fields before using them. No LiveData is observed
 * and no expression is bound, so a pass only clears the flags, and both setters just store their
 * argument.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;

public class FragmentExamVideoBindingLandImpl extends FragmentExamVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and slot 1 the player frame, which is the only view passed to the
        // base constructor.
        sViewsWithIds.put(R.id.playerFrameLayout, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * With no expressions in this layout, clearing the flags is all a pass does, and it makes
     * hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    public FragmentExamVideoBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentExamVideoBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , null
            , null
            , null
            , (android.widget.FrameLayout) bindings[1]
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    /**
     * 0x4 acts as the refresh bit here; since nothing is bound, it only keeps hasPendingBindings
     * true until the next pass.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.examnight.ExamNightFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.examnight.ExamNightViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.examnight.ExamNightFragment Fragment) {
        this.mFragment = Fragment;
    }

    /**
     * Unlike the portrait binding, no dirty bit is set and no rebind is requested, since nothing
     * in this layout reads the view model.
     */
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.examnight.ExamNightViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Always returns false, because no field was ever registered for observation.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
