/*
 * Gives typed access to the planning-service today-detail layout: seven final view references set
 * by the constructor, two bindable variables for the screen's fragment and view model, and static
 * factories. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_planning_service_today_detail, and each bind overload ends in
 * ViewDataBinding.bind with the same id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The variable setters are abstract, so what happens when a
 * variable is set is decided by the concrete subclass.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.planningservice.planningserviceTodayDetail.PlanningServiceTodayDetailFragment;
import ir.talneto.gajino.ui.planningservice.planningserviceTodayDetail.PlanningServiceTodayDetailViewModel;
import ir.talneto.gajino.widget.CustomPlanningLineProgressChart;

public abstract class FragmentPlanningServiceTodayDetailBinding extends ViewDataBinding {
  /**
   * Non-null view references taken from the inflated layout; the constructor assigns each one
   * once, and they stay fixed for the life of the binding.
   */
  @NonNull
  public final CustomPlanningLineProgressChart chart;

  @NonNull
  public final RelativeLayout linearChart;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final AppCompatTextView planningDateTxt;

  @NonNull
  public final RecyclerView planningLessonList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View searchWidget;

  /**
   * Written only through the subclass's setFragment; the getter returns whatever was last stored,
   * or null before any call.
   */
  @Bindable
  protected PlanningServiceTodayDetailFragment fragment;

  @Bindable
  protected PlanningServiceTodayDetailViewModel viewModel;

  /**
   * The subclass passes views it has already looked up and cast; _localFieldCount tells the base
   * class how many observable fields it may register.
   */
  protected FragmentPlanningServiceTodayDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomPlanningLineProgressChart chart, RelativeLayout linearChart,
      NestedScrollView nestedScroll, AppCompatTextView planningDateTxt,
      RecyclerView planningLessonList, ProgressBar progressBar, View searchWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.linearChart = linearChart;
    this.nestedScroll = nestedScroll;
    this.planningDateTxt = planningDateTxt;
    this.planningLessonList = planningLessonList;
    this.progressBar = progressBar;
    this.searchWidget = searchWidget;
  }

  /**
   * Abstract, so whether a new fragment causes a rebind depends entirely on the subclass.
   */
  public abstract void setFragment(@Nullable PlanningServiceTodayDetailFragment fragment);

  @Nullable
  public PlanningServiceTodayDetailFragment getFragment() {
    return fragment;
  }

  public abstract void setViewModel(@Nullable PlanningServiceTodayDetailViewModel viewModel);

  @Nullable
  public PlanningServiceTodayDetailViewModel getViewModel() {
    return viewModel;
  }

  /**
   * With attachToRoot true the new hierarchy is added to root; with false, root only supplies
   * layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static FragmentPlanningServiceTodayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlanningServiceTodayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_planning_service_today_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static FragmentPlanningServiceTodayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlanningServiceTodayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_planning_service_today_detail, null, false, component);
  }

  /**
   * For a view already inflated from this layout; it wraps that view using the default component.
   */
  public static FragmentPlanningServiceTodayDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlanningServiceTodayDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's resource id to ViewDataBinding.bind and narrows the result to this
    // binding type.
    return (FragmentPlanningServiceTodayDetailBinding)ViewDataBinding.bind(component, view, R.layout.fragment_planning_service_today_detail);
  }
}
