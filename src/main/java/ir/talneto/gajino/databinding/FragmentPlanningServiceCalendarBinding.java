/*
 * Declares the binding for the planning calendar screen: public final fields give direct access to
 * eighteen views of its layout, two @Bindable fields hold the view model and fragment, and static
 * factories inflate or bind the layout. The constructor only stores the views it is handed,
 * leaving the lookup and casting to a subclass. Both setters are abstract, while the getters read
 * the protected fields directly. The short inflate and bind overloads forward to the deprecated
 * ones with DataBindingUtil's default component, which then call ViewDataBinding's inflateInternal
 * or bind with R.layout.fragment_planning_service_calendar.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.planningservice.planningservicecalendar.PlanningServiceCalendarFragment;
import ir.talneto.gajino.ui.planningservice.planningservicecalendar.PlanningServiceCalendarViewModel;
import ir.talneto.gajino.widget.CustomCalendarView;
import ir.talneto.gajino.widget.CustomCircleProgressChart;

public abstract class FragmentPlanningServiceCalendarBinding extends ViewDataBinding {
  @NonNull
  public final CustomCalendarView calendar;

  @NonNull
  public final CustomCircleProgressChart donutView;

  @NonNull
  public final AppCompatTextView examDetailTxt;

  @NonNull
  public final AppCompatTextView examTitleTxt;

  @NonNull
  public final AppCompatImageView folderImg;

  @NonNull
  public final AppCompatButton guideBtn;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatTextView planingProgressStatusTitle;

  @NonNull
  public final LinearLayout planningEducationalStatus;

  @NonNull
  public final AppCompatTextView planningEducationalStatusTxt;

  @NonNull
  public final AppCompatTextView planningInfoDateTxt;

  @NonNull
  public final AppCompatTextView planningProgressStatusSubTitle;

  @NonNull
  public final LinearLayout planningSelectedDay;

  @NonNull
  public final RelativeLayout planningService;

  @NonNull
  public final AppCompatTextView progressTxt;

  /**
   * searchWidget is typed only as View, so code needing a more specific type must cast it.
   */
  @NonNull
  public final View searchWidget;

  @NonNull
  public final LinearLayout upcomingExamLayout;

  /**
   * Null until the subclass's setViewModel stores a value; getViewModel returns it unchanged, null
   * included.
   */
  @Bindable
  protected PlanningServiceCalendarViewModel mViewModel;

  @Bindable
  protected PlanningServiceCalendarFragment mFragment;

  /**
   * Stores exactly the views handed in; the subclass's casts must follow this parameter order, or
   * a view lands in the wrong field or a cast throws ClassCastException. _localFieldCount goes
   * straight to ViewDataBinding, and the subclass passes 0.
   */
  protected FragmentPlanningServiceCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomCalendarView calendar, CustomCircleProgressChart donutView,
      AppCompatTextView examDetailTxt, AppCompatTextView examTitleTxt,
      AppCompatImageView folderImg, AppCompatButton guideBtn, AppCompatTextView label,
      NestedScrollView nestedScrollView,
      AppCompatTextView planingProgressStatusTitle, LinearLayout planningEducationalStatus,
      AppCompatTextView planningEducationalStatusTxt, AppCompatTextView planningInfoDateTxt,
      AppCompatTextView planningProgressStatusSubTitle,
      LinearLayout planningSelectedDay, RelativeLayout planningService,
      AppCompatTextView progressTxt, View searchWidget, LinearLayout upcomingExamLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendar = calendar;
    this.donutView = donutView;
    this.examDetailTxt = examDetailTxt;
    this.examTitleTxt = examTitleTxt;
    this.folderImg = folderImg;
    this.guideBtn = guideBtn;
    this.label = label;
    this.nestedScrollView = nestedScrollView;
    this.planingProgressStatusTitle = planingProgressStatusTitle;
    this.planningEducationalStatus = planningEducationalStatus;
    this.planningEducationalStatusTxt = planningEducationalStatusTxt;
    this.planningInfoDateTxt = planningInfoDateTxt;
    this.planningProgressStatusSubTitle = planningProgressStatusSubTitle;
    this.planningSelectedDay = planningSelectedDay;
    this.planningService = planningService;
    this.progressTxt = progressTxt;
    this.searchWidget = searchWidget;
    this.upcomingExamLayout = upcomingExamLayout;
  }

  /**
   * Abstract, so how the value is kept is up to the subclass; the getter below only reads
   * mViewModel.
   */
  public abstract void setViewModel(@Nullable PlanningServiceCalendarViewModel viewModel);

  @Nullable
  public PlanningServiceCalendarViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable PlanningServiceCalendarFragment fragment);

  @Nullable
  public PlanningServiceCalendarFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentPlanningServiceCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with DataBindingUtil's default component, so both paths
    // share one inflation call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlanningServiceCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that already exists instead of inflating a new one.
   */
  public static FragmentPlanningServiceCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlanningServiceCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root view to a
    // container itself.
    return (FragmentPlanningServiceCalendarBinding)inflateInternal(inflater, R.layout.fragment_planning_service_calendar, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPlanningServiceCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root as part of inflation.
    return (FragmentPlanningServiceCalendarBinding)inflateInternal(inflater, R.layout.fragment_planning_service_calendar, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentPlanningServiceCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the calendar layout id so ViewDataBinding can match the view to a binding for that
    // layout.
    return (FragmentPlanningServiceCalendarBinding)bind(component, view, R.layout.fragment_planning_service_calendar);
  }
}
