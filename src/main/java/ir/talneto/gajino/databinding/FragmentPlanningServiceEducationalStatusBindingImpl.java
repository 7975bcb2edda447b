/*
 * Implements the educational-status binding. A static table maps view ids to slot indices, and
 * mapBindings walks the inflated tree to fill a 23-slot array. The private constructor then casts
 * those slots into the parent's fields, with slot 0 kept as the root LinearLayout. A long flag
 * word tracks pending work: invalidateAll sets it and requests a rebind, executeBindings clears it
 * and hasPendingBindings reads it, each under the object's lock. The variable setters only store
 * references, and executeBindings writes nothing to the views.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class FragmentPlanningServiceEducationalStatusBindingImpl extends FragmentPlanningServiceEducationalStatusBinding  {

    /**
     * No included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indices. Slots 1 to 22 plus root slot 0 make the
        // 23 passed to mapBindings, so adding a view needs a new entry and a higher count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.last_exam_layout, 3);
        sViewsWithIds.put(R.id.last_exam_name_txt, 4);
        sViewsWithIds.put(R.id.last_exam_date_txt, 5);
        sViewsWithIds.put(R.id.percent_layout, 6);
        sViewsWithIds.put(R.id.last_exam_percent_txt, 7);
        sViewsWithIds.put(R.id.answer_layout, 8);
        sViewsWithIds.put(R.id.mistake_answer_txt, 9);
        sViewsWithIds.put(R.id.right_answer_txt, 10);
        sViewsWithIds.put(R.id.no_answer_txt, 11);
        sViewsWithIds.put(R.id.show_detail_last_exam, 12);
        sViewsWithIds.put(R.id.progress_bar, 13);
        sViewsWithIds.put(R.id.booksRecyclerView, 14);
        sViewsWithIds.put(R.id.tabLayout_service, 15);
        sViewsWithIds.put(R.id.data_progress_bar, 16);
        sViewsWithIds.put(R.id.chart_layout, 17);
        sViewsWithIds.put(R.id.label, 18);
        sViewsWithIds.put(R.id.bar_chart, 19);
        sViewsWithIds.put(R.id.overall_percentage_layout, 20);
        sViewsWithIds.put(R.id.overall_percentage_recycler, 21);
        sViewsWithIds.put(R.id.no_exam_img, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings returns the filled array that the private constructor unpacks.
     */
    public FragmentPlanningServiceEducationalStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentPlanningServiceEducationalStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot given to that view in sViewsWithIds; for example
        // answer_layout is put at 8, so bindings[8] becomes answerLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (ir.talneto.gajino.widget.CustomHorizontalBarChart) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[15]
            , (android.view.View) bindings[1]
            );
        // The root occupies slot 0; its tag is cleared, and setRootTag then records this binding
        // on the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty before the constructor returns, so a first bind pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write ordered with the read in hasPendingBindings and the clear in
        // executeBindings.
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
        // Id 4 goes to setFragment and id 7 to setViewModel; any other id returns false to tell
        // the caller this binding has no such variable. An object of the wrong class fails at the
        // cast with ClassCastException.
        boolean variableSet = true;
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus.PlanningServiceEducationalStatusFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus.PlanningServiceEducationalStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus.PlanningServiceEducationalStatusFragment Fragment) {
        // Stores the reference only; no flag is set and no rebind is requested.
        this.fragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus.PlanningServiceEducationalStatusViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, matching the 0 observable fields passed to the parent, so every
        // change is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only work, so hasPendingBindings stays false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
