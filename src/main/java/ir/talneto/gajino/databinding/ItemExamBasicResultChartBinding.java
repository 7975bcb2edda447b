/*
 * Holds typed references to the six views of the exam result chart layout: a pie chart, its
 * container, a caption and three count labels. It also offers static bind and inflate entry points
 * that all resolve to R.layout.item_exam_basic_result_chart. The one-argument bind and the inflate
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one. Those call ViewDataBinding's bind or inflateInternal and cast the
 * result to this type. The view fields are final and set only in the constructor, so a subclass
 * must supply every view when it is built.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.widget.SimplePieChart;

public abstract class ItemExamBasicResultChartBinding extends ViewDataBinding {
  @NonNull
  public final SimplePieChart chart;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final AppCompatTextView chartText;

  @NonNull
  public final AppCompatTextView correct;

  @NonNull
  public final AppCompatTextView notAnswered;

  @NonNull
  public final AppCompatTextView wrong;

  /**
   * Takes views already found in the inflated tree. _localFieldCount is the number of observable
   * fields the subclass tracks and is handed straight to ViewDataBinding.
   */
  protected ItemExamBasicResultChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimplePieChart chart, FrameLayout chartContainer, AppCompatTextView chartText,
      AppCompatTextView correct, AppCompatTextView notAnswered, AppCompatTextView wrong) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.chartText = chartText;
    this.correct = correct;
    this.notAnswered = notAnswered;
    this.wrong = wrong;
  }

  public static ItemExamBasicResultChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExamBasicResultChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExamBasicResultChartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is fixed here, so every bind overload ties the view to this one layout before
    // the cast.
    return (ItemExamBasicResultChartBinding)bind(component, view, R.layout.item_exam_basic_result_chart);
  }

  @Deprecated
  @NonNull
  public static ItemExamBasicResultChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemExamBasicResultChartBinding)inflateInternal(inflater, R.layout.item_exam_basic_result_chart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExamBasicResultChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExamBasicResultChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return (ItemExamBasicResultChartBinding)inflateInternal(inflater, R.layout.item_exam_basic_result_chart, null, false, component);
  }
}
