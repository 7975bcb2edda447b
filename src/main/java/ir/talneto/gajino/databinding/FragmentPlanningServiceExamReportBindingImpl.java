/*
 * Implements the exam-report binding. sViewsWithIds assigns each identified view a slot, and
 * mapBindings fills an 18-slot array from the inflated tree. The private constructor casts those
 * slots into the parent's fields and keeps slot 0 as the root LinearLayout. A synchronized long
 * flag word marks pending work: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings tests it. The setters just store the fragment and view model; no view is
 * written.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class FragmentPlanningServiceExamReportBindingImpl extends FragmentPlanningServiceExamReportBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 17 plus root slot 0 give the 18 passed to mapBindings; a new view needs both
        // an entry and a matching count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.exam_info_layout, 3);
        sViewsWithIds.put(R.id.exam_title_txt, 4);
        sViewsWithIds.put(R.id.exam_date_label, 5);
        sViewsWithIds.put(R.id.exam_date_txt, 6);
        sViewsWithIds.put(R.id.tabLayout_service, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.chart_tab_layout, 9);
        sViewsWithIds.put(R.id.chart_title, 10);
        sViewsWithIds.put(R.id.info_chart, 11);
        sViewsWithIds.put(R.id.chartLayout, 12);
        sViewsWithIds.put(R.id.chart, 13);
        sViewsWithIds.put(R.id.chart_text, 14);
        sViewsWithIds.put(R.id.chapter_result_recycler, 15);
        sViewsWithIds.put(R.id.frame_answer_sheet, 16);
        sViewsWithIds.put(R.id.view_pager_answer_sheet, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings returns the array of views that the private constructor consumes.
     */
    public FragmentPlanningServiceExamReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPlanningServiceExamReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices come from sViewsWithIds; for example chapter_result_recycler is slot 15, so
        // bindings[15] becomes chapterResultRecycler.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (ir.talneto.gajino.widget.CustomPieChart) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.ProgressBar) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (android.view.View) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[17]
            );
        // Slot 0 is the root; its tag is cleared before setRootTag stores this binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags the binding dirty right away so an initial bind pass is requested.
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
        // Id 4 selects setFragment and id 7 selects setViewModel; any other id returns false and
        // nothing is stored.
        boolean variableSet = true;
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.planningservice.planningserviceexamreport.PlanningServiceExamReportFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.planningservice.planningserviceexamreport.PlanningServiceExamReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.planningservice.planningserviceexamreport.PlanningServiceExamReportFragment Fragment) {
        // Only stores the reference; no dirty flag changes.
        this.fragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.planningservice.planningserviceexamreport.PlanningServiceExamReportViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases exist because no observable fields are registered, so every change returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset to zero, which is all this pass does; pending state ends until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
