/*
 * Declares the view handles and the bindable ExamVideoEntity for the item_video_exam layout, with
 * factories that either inflate that layout or wrap an existing view of it. The convenience
 * overloads add DataBindingUtil's default component and delegate to the deprecated overloads,
 * which call ViewDataBinding.inflateInternal or bind with the layout id. The concrete subclass
 * fills the views from the entity when setEntity is followed by a bind pass.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.entity.video.ExamVideoEntity;

public abstract class ItemVideoExamBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatTextView playingTv;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvExamMediaTitle;

  /**
   * Stays null until setEntity runs; getEntity returns the stored reference unchanged.
   */
  @Bindable
  protected ExamVideoEntity entity;

  /**
   * The base class keeps _localFieldCount observer slots; each view reference is assigned once and
   * is final afterwards.
   */
  protected ItemVideoExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, AppCompatTextView playingTv,
      AppCompatTextView tvDescription, AppCompatTextView tvDuration,
      AppCompatTextView tvExamMediaTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.playingTv = playingTv;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvExamMediaTitle = tvExamMediaTitle;
  }

  /**
   * The subclass records the entity and requests a rebind instead of touching the views directly.
   */
  public abstract void setEntity(@Nullable ExamVideoEntity entity);

  @Nullable
  public ExamVideoEntity getEntity() {
    return entity;
  }

  @NonNull
  public static ItemVideoExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new item is added to root; otherwise root only provides layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoExamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflated view has no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_video_exam, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemVideoExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both null and false leave the inflated item detached from any view group.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_video_exam, null, false, component);
  }

  public static ItemVideoExamBinding bind(@NonNull View view) {
    // Use this for a view of item_video_exam that was inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoExamBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the returned binding belonging to the item_video_exam layout.
    return (ItemVideoExamBinding)bind(component, view, R.layout.item_video_exam);
  }
}
