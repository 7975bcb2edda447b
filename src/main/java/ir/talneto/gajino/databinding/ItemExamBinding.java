/*
 * Declares the binding for one exam list row: a content container, date and title text views, and
 * three action labels for details, test and video. Two bindable values drive it: the Exam entity
 * and the isFutureExam flag. Their setters are abstract, and the getters return the stored fields
 * as they are, including null. All static bind and inflate overloads resolve to
 * R.layout.item_exam. The versions without a component pass DataBindingUtil.getDefaultComponent()
 * to the deprecated ones, which cast the base result to this type.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Exam;

public abstract class ItemExamBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final AppCompatTextView txtExamDate;

  @NonNull
  public final AppCompatTextView txtExamTitle;

  @NonNull
  public final AppCompatTextView txtViewExamDetails;

  @NonNull
  public final AppCompatTextView txtViewExamTest;

  @NonNull
  public final AppCompatTextView txtViewExamVideo;

  @Bindable
  protected Exam entity;

  /**
   * A boxed Boolean, so it can be null; the subclass unboxes null as false.
   */
  @Bindable
  protected Boolean isFutureExam;

  /**
   * Every view is stored in a final field here, so the subclass must resolve all six before
   * calling this constructor.
   */
  protected ItemExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat llContent, AppCompatTextView txtExamDate, AppCompatTextView txtExamTitle,
      AppCompatTextView txtViewExamDetails, AppCompatTextView txtViewExamTest,
      AppCompatTextView txtViewExamVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.txtExamDate = txtExamDate;
    this.txtExamTitle = txtExamTitle;
    this.txtViewExamDetails = txtViewExamDetails;
    this.txtViewExamTest = txtViewExamTest;
    this.txtViewExamVideo = txtViewExamVideo;
  }

  public static ItemExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setEntity(@Nullable Exam entity);

  /**
   * Implementations must flag the change so the video label's visibility is recomputed.
   */
  public abstract void setIsFutureExam(@Nullable Boolean isFutureExam);

  @Nullable
  public Exam getEntity() {
    return entity;
  }

  @Nullable
  public Boolean getIsFutureExam() {
    return isFutureExam;
  }

  @Deprecated
  public static ItemExamBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemExamBinding)bind(component, view, R.layout.item_exam);
  }

  @Deprecated
  @NonNull
  public static ItemExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ItemExamBinding)inflateInternal(inflater, R.layout.item_exam, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root.
    return (ItemExamBinding)inflateInternal(inflater, R.layout.item_exam, null, false, component);
  }
}
