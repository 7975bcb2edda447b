/*
 * Concrete binding that maps a thirteen-slot view array (the LinearLayout root plus twelve views
 * looked up by id) into the parent's fields and stores the fragment and view model variables.
 * Variables arrive either through the typed setters or through setVariable, which routes a BR id
 * to the matching setter. mDirtyFlags, guarded by the object's lock, has one bit per variable and
 * one for a full invalidation, but the setters here leave it untouched and executeBindings only
 * takes and clears it.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.BR;
import ir.talneto.gajino.R;

public class FragmentExamDetailAndBudgetBindingImpl extends FragmentExamDetailAndBudgetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets its own slot from 1 to 12; slot 0 is the root, so the array size passed to
        // mapBindings is 13.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.add_image_view, 2);
        sViewsWithIds.put(R.id.tool_bar_title_text_view, 3);
        sViewsWithIds.put(R.id.linear_exam_title, 4);
        sViewsWithIds.put(R.id.txt_exam_title, 5);
        sViewsWithIds.put(R.id.txt_exam_date, 6);
        sViewsWithIds.put(R.id.txt_exam_start_time, 7);
        sViewsWithIds.put(R.id.txt_exam_end_time, 8);
        sViewsWithIds.put(R.id.txt_public_question_count, 9);
        sViewsWithIds.put(R.id.txt_technical_question_count, 10);
        sViewsWithIds.put(R.id.rv_budgeting, 11);
        sViewsWithIds.put(R.id.progress_layout, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentExamDetailAndBudgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentExamDetailAndBudgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: addImageView is slot 2,
        // linearExamTitle slot 4, progressLayout slot 12 and so on, so changing the id table means
        // re-checking every index here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (ir.talneto.gajino.widget.ProgressLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once it has been mapped; setRootTag then links the root view back
        // to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the full-invalidation bit that sits above the fragment bit 0x1
                // and the view model bit 0x2.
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
        // An id that matches neither variable leaves both fields as they were and makes the method
        // return false.
        if (BR.fragment == variableId) {
            setFragment((ir.talneto.gajino.ui.onlineexam.detailandbudget.ExamDetailAndBudgetFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ir.talneto.gajino.ui.onlineexam.detailandbudget.ExamDetailAndBudgetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only: no dirty bit is set and no rebind is requested, so
     * hasPendingBindings does not change when the fragment is replaced.
     */
    public void setFragment(@Nullable ir.talneto.gajino.ui.onlineexam.detailandbudget.ExamDetailAndBudgetFragment Fragment) {
        this.mFragment = Fragment;
    }

    /**
     * Like setFragment, this only stores the reference and leaves mDirtyFlags as it was.
     */
    public void setViewModel(@Nullable ir.talneto.gajino.ui.onlineexam.detailandbudget.ExamDetailAndBudgetViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
