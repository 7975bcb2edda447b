/*
 * Declares the binding for the chapter exam detail screen: public final fields give direct access
 * to nine views of its layout, and two @Bindable fields hold the view model and fragment. A
 * subclass supplies the views through the constructor and implements both abstract setters, while
 * the getters return the stored references. Every static factory ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.fragment_planning_service_detail_chapter_exam, the short
 * overloads adding DataBindingUtil's default component.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.planningservice.planningservicedetailchapterexam.PlanningServiceDetailChapterExamFragment;
import ir.talneto.gajino.ui.planningservice.planningservicedetailchapterexam.PlanningServiceDetailChapterExamViewModel;
import ir.talneto.gajino.widget.CustomVerticalBarChart;

public abstract class FragmentPlanningServiceDetailChapterExamBinding extends ViewDataBinding {
  @NonNull
  public final CustomVerticalBarChart barChart;

  @NonNull
  public final LinearLayout changeMonthLayout;

  @NonNull
  public final RecyclerView examDetailRecycler;

  @NonNull
  public final AppCompatTextView monthNameTxt;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatImageButton nextMonth;

  @NonNull
  public final RelativeLayout noExamImg;

  @NonNull
  public final AppCompatImageButton previousMonth;

  /**
   * toolbar is typed only as View; code needing a specific widget type must cast it.
   */
  @NonNull
  public final View toolbar;

  /**
   * Stays null until the subclass's setViewModel assigns it.
   */
  @Bindable
  protected PlanningServiceDetailChapterExamViewModel mViewModel;

  @Bindable
  protected PlanningServiceDetailChapterExamFragment mFragment;

  /**
   * Each view is assigned once to a final field; the subclass must pass them in exactly this
   * order, because nextMonth and previousMonth share a type and a swap would still compile yet
   * point each field at the other view.
   */
  protected FragmentPlanningServiceDetailChapterExamBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomVerticalBarChart barChart, LinearLayout changeMonthLayout,
      RecyclerView examDetailRecycler, AppCompatTextView monthNameTxt,
      NestedScrollView nestedScrollView, AppCompatImageButton nextMonth, RelativeLayout noExamImg,
      AppCompatImageButton previousMonth, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barChart = barChart;
    this.changeMonthLayout = changeMonthLayout;
    this.examDetailRecycler = examDetailRecycler;
    this.monthNameTxt = monthNameTxt;
    this.nestedScrollView = nestedScrollView;
    this.nextMonth = nextMonth;
    this.noExamImg = noExamImg;
    this.previousMonth = previousMonth;
    this.toolbar = toolbar;
  }

  /**
   * Abstract; the getter below reads mViewModel, so an implementation must store into that field
   * for getViewModel to see the value.
   */
  public abstract void setViewModel(
      @Nullable PlanningServiceDetailChapterExamViewModel viewModel);

  @Nullable
  public PlanningServiceDetailChapterExamViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable PlanningServiceDetailChapterExamFragment fragment);

  @Nullable
  public PlanningServiceDetailChapterExamFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentPlanningServiceDetailChapterExamBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflating into root with attachToRoot true adds the layout to root during inflation.
   */
  @NonNull
  public static FragmentPlanningServiceDetailChapterExamBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view rather than creating one.
   */
  public static FragmentPlanningServiceDetailChapterExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlanningServiceDetailChapterExamBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is detached and must be added by the
    // caller.
    return (FragmentPlanningServiceDetailChapterExamBinding)inflateInternal(inflater, R.layout.fragment_planning_service_detail_chapter_exam, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPlanningServiceDetailChapterExamBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentPlanningServiceDetailChapterExamBinding)inflateInternal(inflater, R.layout.fragment_planning_service_detail_chapter_exam, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentPlanningServiceDetailChapterExamBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding match the view against this screen's layout.
    return (FragmentPlanningServiceDetailChapterExamBinding)bind(component, view, R.layout.fragment_planning_service_detail_chapter_exam);
  }
}
