/*
 * Declares the typed view holder for the fragment_planning_service_educational_status layout. It
 * has one final public field per view that carries an id, plus two bindable variables for the
 * fragment and its view model. The static inflate and bind methods pass the layout resource to
 * ViewDataBinding and get back a concrete subclass, and that subclass's constructor fills every
 * view field. Callers then read views straight from the fields and supply the fragment and view
 * model through the abstract setters.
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

import com.google.android.material.tabs.TabLayout;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus.PlanningServiceEducationalStatusFragment;
import ir.talneto.gajino.ui.planningservice.planningserviceeducationalstatus.PlanningServiceEducationalStatusViewModel;
import ir.talneto.gajino.widget.CustomHorizontalBarChart;

/**
 * Abstract so the subclass decides how views are located and what setting a variable triggers;
 * every view field is final, so it is fixed for the lifetime of the binding.
 */
public abstract class FragmentPlanningServiceEducationalStatusBinding extends ViewDataBinding {

    /**
     * Each view field below is assigned exactly once, in the constructor; NonNull records that
     * callers may use it without a null check.
     */
    @NonNull
    public final LinearLayout answerLayout;

    @NonNull
    public final CustomHorizontalBarChart barChart;

    @NonNull
    public final RecyclerView booksRecyclerView;

    @NonNull
    public final ConstraintLayout chartLayout;

    @NonNull
    public final ProgressBar dataProgressBar;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AppCompatTextView lastExamDateTxt;

    @NonNull
    public final LinearLayout lastExamLayout;

    @NonNull
    public final AppCompatTextView lastExamNameTxt;

    @NonNull
    public final AppCompatTextView lastExamPercentTxt;

    @NonNull
    public final AppCompatTextView mistakeAnswerTxt;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final AppCompatTextView noAnswerTxt;

    @NonNull
    public final LinearLayout noExamImg;

    @NonNull
    public final ConstraintLayout overallPercentageLayout;

    @NonNull
    public final RecyclerView overallPercentageRecycler;

    @NonNull
    public final RelativeLayout percentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView rightAnswerTxt;

    @NonNull
    public final AppCompatTextView showDetailLastExam;

    @NonNull
    public final TabLayout tabLayoutService;

    /**
     * Typed as plain View, so code that needs toolbar-specific methods must cast it first.
     */
    @NonNull
    public final View toolbar;

    /**
     * These two variables are written only through the subclass's setters and read back through
     * the getters below.
     */
    @Bindable
    protected PlanningServiceEducationalStatusFragment fragment;

    @Bindable
    protected PlanningServiceEducationalStatusViewModel viewModel;

    /**
     * Receives views already located by the subclass, in this parameter order. Several parameters
     * share a type (two RecyclerViews, two ProgressBars, many AppCompatTextViews), so swapping two
     * of them would still compile but wire a field to the wrong view.
     */
    protected FragmentPlanningServiceEducationalStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout answerLayout, CustomHorizontalBarChart barChart, RecyclerView booksRecyclerView,
         ConstraintLayout chartLayout, ProgressBar dataProgressBar, AppCompatTextView label
        , AppCompatTextView lastExamDateTxt, LinearLayout lastExamLayout, AppCompatTextView lastExamNameTxt
        , AppCompatTextView lastExamPercentTxt, AppCompatTextView mistakeAnswerTxt, NestedScrollView nestedScrollView
        , AppCompatTextView noAnswerTxt, LinearLayout noExamImg, ConstraintLayout overallPercentageLayout
        , RecyclerView overallPercentageRecycler, RelativeLayout percentLayout, ProgressBar progressBar
        , AppCompatTextView rightAnswerTxt, AppCompatTextView showDetailLastExam, TabLayout tabLayoutService
        , View toolbar) {
        // _localFieldCount is the number of observable fields the base class tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.answerLayout = answerLayout;
        this.barChart = barChart;
        this.booksRecyclerView = booksRecyclerView;
        this.chartLayout = chartLayout;
        this.dataProgressBar = dataProgressBar;
        this.label = label;
        this.lastExamDateTxt = lastExamDateTxt;
        this.lastExamLayout = lastExamLayout;
        this.lastExamNameTxt = lastExamNameTxt;
        this.lastExamPercentTxt = lastExamPercentTxt;
        this.mistakeAnswerTxt = mistakeAnswerTxt;
        this.nestedScrollView = nestedScrollView;
        this.noAnswerTxt = noAnswerTxt;
        this.noExamImg = noExamImg;
        this.overallPercentageLayout = overallPercentageLayout;
        this.overallPercentageRecycler = overallPercentageRecycler;
        this.percentLayout = percentLayout;
        this.progressBar = progressBar;
        this.rightAnswerTxt = rightAnswerTxt;
        this.showDetailLastExam = showDetailLastExam;
        this.tabLayoutService = tabLayoutService;
        this.toolbar = toolbar;
    }

    /**
     * Left abstract so the subclass chooses whether storing the fragment also schedules a rebind.
     */
    public abstract void setFragment(@Nullable PlanningServiceEducationalStatusFragment fragment);

    /**
     * Returns whatever was last passed to setFragment, or null if it was never called.
     */
    @Nullable
    public PlanningServiceEducationalStatusFragment getFragment() {
        return fragment;
    }

    public abstract void setViewModel(@Nullable PlanningServiceEducationalStatusViewModel viewModel);

    @Nullable
    public PlanningServiceEducationalStatusViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses the default binding component; with attachToRoot true the inflated root is added to
     * root.
     */
    @NonNull
    public static FragmentPlanningServiceEducationalStatusBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, for callers that add the view themselves.
     */
    @NonNull
    public static FragmentPlanningServiceEducationalStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view passed in must be the root of this layout.
     */
    @NonNull
    public static FragmentPlanningServiceEducationalStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPlanningServiceEducationalStatusBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates this layout resource and returns its binding, cast to this type
        // through the generic return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_planning_service_educational_status, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPlanningServiceEducationalStatusBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_planning_service_educational_status, null, false, component);
    }

    @Deprecated
    public static FragmentPlanningServiceEducationalStatusBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The result is cast to this binding type, so the view must come from this layout.
        return (FragmentPlanningServiceEducationalStatusBinding)bind(component, view, R.layout.fragment_planning_service_educational_status);
    }
}
