/*
 * Maps the fragment_curriculum root and its five views into FragmentCurriculumBinding and stores
 * the fragment and view model variables. The setters only keep the values: they set no dirty bit
 * and request no rebind. executeBindings just clears the mask, so no view is updated from either
 * variable here. invalidateAll, called once from the constructor, sets a single bit that the next
 * pass clears.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class FragmentCurriculumBindingImpl extends FragmentCurriculumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label, 1);
        sViewsWithIds.put(R.id.booksRecyclerView, 2);
        sViewsWithIds.put(R.id.chaptersRecyclerView, 3);
        sViewsWithIds.put(R.id.eventsRecyclerView, 4);
        // Every view is looked up by id into slots 1 to 5, with the root at slot 0.
        sViewsWithIds.put(R.id.progressLayout, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCurriculumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold the root and the five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCurriculumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no local observable fields. The casts route slots 2, 3, 4, 1 and 5 into the
        // constructor's order of books, chapters, events, label and progress layout.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.yarolegovich.discretescrollview.DiscreteScrollView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (ir.talneto.gajino.widget.ProgressLayout) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x4 and schedules a pass, which only clears it.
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
        // 4: the fragment variable id, 7: the viewModel variable id
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.curriculum.CurriculumFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.curriculum.CurriculumViewModel) variable);
        }
        else {
            // Any other id returns false, so the caller learns that this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.curriculum.CurriculumFragment Fragment) {
        // Stores the value without notifying or rebinding, so only a later getFragment sees it.
        this.mFragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.curriculum.CurriculumViewModel ViewModel) {
        // Stores the value without notifying or rebinding, so only a later getViewModel sees it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to update. Clearing the mask makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
