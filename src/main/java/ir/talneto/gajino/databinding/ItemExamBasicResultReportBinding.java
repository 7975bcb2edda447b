/*
 * Declares the binding for a per-book report row. It has four text views, for the title and the
 * correct, wrong and not-answered counts, plus one bindable BasicResultBookReport named entity.
 * getEntity returns the stored field, while setEntity is left to the subclass, which also requests
 * the view update. The static bind and inflate overloads all target
 * R.layout.item_exam_basic_result_report. The ones without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which cast the base-class result
 * to this type.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.entity.onlineexam.BasicResultBookReport;

public abstract class ItemExamBasicResultReportBinding extends ViewDataBinding {
  /**
   * Protected, so only the subclass setter writes it; it may be null, and the bind pass then shows
   * zero counts and no title.
   */
  @Bindable
  protected BasicResultBookReport entity;

  @NonNull
  public final AppCompatTextView correct;

  @NonNull
  public final AppCompatTextView notAnswered;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView wrong;

  protected ItemExamBasicResultReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView correct, AppCompatTextView notAnswered,
      AppCompatTextView title, AppCompatTextView wrong) {
    super(_bindingComponent, _root, _localFieldCount);
    this.correct = correct;
    this.notAnswered = notAnswered;
    this.title = title;
    this.wrong = wrong;
  }

  public static ItemExamBasicResultReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExamBasicResultReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implementations must store the value and mark it dirty, so the text views refresh on the next
   * binding pass.
   */
  public abstract void setEntity(@Nullable BasicResultBookReport entity);

  @Nullable
  public BasicResultBookReport getEntity() {
    return entity;
  }

  @Deprecated
  public static ItemExamBasicResultReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemExamBasicResultReportBinding)bind(component, view, R.layout.item_exam_basic_result_report);
  }

  @Deprecated
  @NonNull
  public static ItemExamBasicResultReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated row to root at once; the binding is returned
    // either way.
    return (ItemExamBasicResultReportBinding)inflateInternal(inflater, R.layout.item_exam_basic_result_report, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExamBasicResultReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExamBasicResultReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root view.
    return (ItemExamBasicResultReportBinding)inflateInternal(inflater, R.layout.item_exam_basic_result_report, null, false, component);
  }
}
