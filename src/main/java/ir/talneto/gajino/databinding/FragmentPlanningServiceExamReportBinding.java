/*
 * Declares the typed view holder for the fragment_planning_service_exam_report layout. It has one
 * final public field per identified view, among them a CustomPieChart, a RecyclerView and a
 * ViewPager, plus bindable fragment and view-model variables. The static inflate and bind methods
 * pass the layout resource to ViewDataBinding and return the concrete subclass, whose constructor
 * supplies every view. Fragment code then reads views from these fields and sets the two variables
 * through the abstract setters.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.planningservice.planningserviceexamreport.PlanningServiceExamReportFragment;
import ir.talneto.gajino.ui.planningservice.planningserviceexamreport.PlanningServiceExamReportViewModel;
import ir.talneto.gajino.widget.CustomPieChart;

/**
 * Abstract so the subclass owns view lookup and variable storage; the public fields are final and
 * set once.
 */
public abstract class FragmentPlanningServiceExamReportBinding extends ViewDataBinding {

    /**
     * All view fields are final and NonNull and are assigned only by the constructor.
     */
    @NonNull
    public final RecyclerView chapterResultRecycler;

    @NonNull
    public final CustomPieChart chart;

    @NonNull
    public final ConstraintLayout chartLayout;

    @NonNull
    public final RelativeLayout chartTabLayout;

    @NonNull
    public final AppCompatTextView chartText;

    @NonNull
    public final AppCompatTextView chartTitle;

    @NonNull
    public final AppCompatTextView examDateLabel;

    @NonNull
    public final AppCompatTextView examDateTxt;

    @NonNull
    public final RelativeLayout examInfoLayout;

    @NonNull
    public final AppCompatTextView examTitleTxt;

    @NonNull
    public final RelativeLayout frameAnswerSheet;

    @NonNull
    public final LinearLayout infoChart;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TabLayout tabLayoutService;

    /**
     * Held as plain View, so a cast is needed before calling toolbar-specific methods.
     */
    @NonNull
    public final View toolbar;

    /**
     * The ViewPager is exposed directly; its adapter is set by code outside this binding.
     */
    @NonNull
    public final ViewPager viewPagerAnswerSheet;

    /**
     * Bindable variables, written only by the subclass setters and read through the getters.
     */
    @Bindable
    protected PlanningServiceExamReportFragment fragment;

    @Bindable
    protected PlanningServiceExamReportViewModel viewModel;

    /**
     * Parameters arrive in this fixed order from the subclass. Several share a type, such as the
     * three RelativeLayouts and seven AppCompatTextViews, so a reordering would compile and
     * silently attach the wrong view.
     */
    protected FragmentPlanningServiceExamReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView chapterResultRecycler, CustomPieChart chart, ConstraintLayout chartLayout
        , RelativeLayout chartTabLayout, AppCompatTextView chartText, AppCompatTextView chartTitle
        , AppCompatTextView examDateLabel, AppCompatTextView examDateTxt, RelativeLayout examInfoLayout
        , AppCompatTextView examTitleTxt, RelativeLayout frameAnswerSheet, LinearLayout infoChart
        , NestedScrollView nestedScrollView, ProgressBar progressBar, TabLayout tabLayoutService, View toolbar
        , ViewPager viewPagerAnswerSheet) {
        // The local field count passed up tells the base class how many observables to watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.chapterResultRecycler = chapterResultRecycler;
        this.chart = chart;
        this.chartLayout = chartLayout;
        this.chartTabLayout = chartTabLayout;
        this.chartText = chartText;
        this.chartTitle = chartTitle;
        this.examDateLabel = examDateLabel;
        this.examDateTxt = examDateTxt;
        this.examInfoLayout = examInfoLayout;
        this.examTitleTxt = examTitleTxt;
        this.frameAnswerSheet = frameAnswerSheet;
        this.infoChart = infoChart;
        this.nestedScrollView = nestedScrollView;
        this.progressBar = progressBar;
        this.tabLayoutService = tabLayoutService;
        this.toolbar = toolbar;
        this.viewPagerAnswerSheet = viewPagerAnswerSheet;
    }

    /**
     * The subclass implements storage and decides whether a rebind follows.
     */
    public abstract void setFragment(@Nullable PlanningServiceExamReportFragment fragment);

    @Nullable
    public PlanningServiceExamReportFragment getFragment() {
        return fragment;
    }

    public abstract void setViewModel(@Nullable PlanningServiceExamReportViewModel viewModel);

    /**
     * Returns the last view model set, or null before any call to setViewModel.
     */
    @Nullable
    public PlanningServiceExamReportViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Delegates with the default binding component; attachToRoot decides whether the result is
     * added to root.
     */
    @NonNull
    public static FragmentPlanningServiceExamReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attach, so the caller places the returned root.
     */
    @NonNull
    public static FragmentPlanningServiceExamReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects the root view of this same layout.
     */
    @NonNull
    public static FragmentPlanningServiceExamReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPlanningServiceExamReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, cast here by the generic
        // return type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_planning_service_exam_report, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPlanningServiceExamReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_planning_service_exam_report, null, false, component);
    }

    @Deprecated
    public static FragmentPlanningServiceExamReportBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Cast to this binding type, so only a view inflated from this layout fits.
        return (FragmentPlanningServiceExamReportBinding)bind(component, view, R.layout.fragment_planning_service_exam_report);
    }
}
