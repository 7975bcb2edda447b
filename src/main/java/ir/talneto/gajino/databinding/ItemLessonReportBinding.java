/*
 * Holds typed references to the five views of the lesson report row: title, the correct, wrong and
 * not-answered counts, and a LinearLayout stored as root. It declares no bindable variables. The
 * static bind and inflate overloads all target R.layout.item_lesson_report. The ones without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding and cast the result to this type.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public abstract class ItemLessonReportBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView correct;

  @NonNull
  public final AppCompatTextView notAnswered;

  /**
   * Named root, and the constructor's root parameter shadows it, so the assignment must use
   * this.root to reach the field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView wrong;

  /**
   * _root goes to ViewDataBinding as the binding's root view, while the root argument is stored in
   * the field of that name.
   */
  protected ItemLessonReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView correct, AppCompatTextView notAnswered, LinearLayout root,
      AppCompatTextView title, AppCompatTextView wrong) {
    super(_bindingComponent, _root, _localFieldCount);
    this.correct = correct;
    this.notAnswered = notAnswered;
    this.root = root;
    this.title = title;
    this.wrong = wrong;
  }

  public static ItemLessonReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLessonReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLessonReportBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLessonReportBinding)bind(component, view, R.layout.item_lesson_report);
  }

  @Deprecated
  @NonNull
  public static ItemLessonReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row joins root at inflation; otherwise root only supplies layout
    // parameters.
    return (ItemLessonReportBinding)inflateInternal(inflater, R.layout.item_lesson_report, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLessonReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLessonReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is not yet in any
    // container.
    return (ItemLessonReportBinding)inflateInternal(inflater, R.layout.item_lesson_report, null, false, component);
  }
}
