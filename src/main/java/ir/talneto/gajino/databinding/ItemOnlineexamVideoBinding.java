/*
 * Declares typed view handles and a bindable entity for the online exam video item layout, plus
 * static factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with the item_onlineexam_video id, and the result is
 * cast to this type. The shorter overloads fill in DataBindingUtil's default component and
 * delegate to the deprecated ones. The concrete subclass implements setEntity, which turns the
 * stored entity into view content.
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
import ir.talneto.gajino.model.data.entity.video.OnlineExamVideoEntity;

public abstract class ItemOnlineexamVideoBinding extends ViewDataBinding {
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
   * Written by the subclass's setEntity and returned as is by getEntity, so it stays null until an
   * entity is set.
   */
  @Bindable
  protected OnlineExamVideoEntity entity;

  /**
   * _localFieldCount sizes the base class's observer slots; the views arrive already found and
   * cast by the subclass constructor.
   */
  protected ItemOnlineexamVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * The subclass stores the value and schedules a rebind, so views change on the next bind pass,
   * not during this call.
   */
  public abstract void setEntity(@Nullable OnlineExamVideoEntity entity);

  @Nullable
  public OnlineExamVideoEntity getEntity() {
    return entity;
  }

  @NonNull
  public static ItemOnlineexamVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated view, and attachToRoot decides whether the view
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOnlineexamVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item gets no parent layout params and stays unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnlineexamVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_onlineexam_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemOnlineexamVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here is what the one-argument inflate relies on to leave the view
    // detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_onlineexam_video, null, false, component);
  }

  public static ItemOnlineexamVideoBinding bind(@NonNull View view) {
    // Wraps a view of this layout that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOnlineexamVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOnlineexamVideoBinding)bind(component, view, R.layout.item_onlineexam_video);
  }
}
