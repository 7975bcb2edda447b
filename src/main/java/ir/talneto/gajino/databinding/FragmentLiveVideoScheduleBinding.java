/*
 * Declares the typed view handles for the fragment_live_video_schedule layout and static factories
 * that inflate it or bind an existing root. It also holds the schedule fragment and view model as
 * layout variables. A concrete subclass supplies the six views through the constructor in a fixed
 * order and implements the setters. layoutEmpty and layoutSchedule are separate containers, while
 * the recycler is exposed as its own field.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.livevideo.livevideoschedule.LiveVideoScheduleFragment;
import ir.talneto.gajino.ui.livevideo.livevideoschedule.LiveVideoScheduleViewModel;

public abstract class FragmentLiveVideoScheduleBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView content;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutSchedule;

  @NonNull
  public final RecyclerView liveRecyclerview;

  /**
   * Typed only as View, so callers must cast it to use any toolbar-specific API.
   */
  @NonNull
  public final View toolbar;

  /**
   * Null until setFragment is called on the subclass.
   */
  @Bindable
  protected LiveVideoScheduleFragment mFragment;

  @Bindable
  protected LiveVideoScheduleViewModel mViewModel;

  /**
   * The view parameters must stay in this order, because the subclass casts array slots
   * positionally. Swapping layoutEmpty and layoutSchedule, which are both LinearLayouts, would
   * still compile but swap the two fields.
   */
  protected FragmentLiveVideoScheduleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView content, AppCompatTextView label, LinearLayout layoutEmpty,
      LinearLayout layoutSchedule, RecyclerView liveRecyclerview, View toolbar) {
    // The base class receives the component, the root and the observable field count before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.label = label;
    this.layoutEmpty = layoutEmpty;
    this.layoutSchedule = layoutSchedule;
    this.liveRecyclerview = liveRecyclerview;
    this.toolbar = toolbar;
  }

  public abstract void setFragment(@Nullable LiveVideoScheduleFragment fragment);

  @Nullable
  public LiveVideoScheduleFragment getFragment() {
    // Returns the last stored fragment, or null if none was set.
    return mFragment;
  }

  public abstract void setViewModel(@Nullable LiveVideoScheduleViewModel viewModel);

  @Nullable
  public LiveVideoScheduleViewModel getViewModel() {
    // Returns the last stored view model, or null if none was set.
    return mViewModel;
  }

  @NonNull
  public static FragmentLiveVideoScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLiveVideoScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params from XML are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveVideoScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_live_video_schedule and returns its binding, typed to this class.
    return ViewDataBinding.<FragmentLiveVideoScheduleBinding>inflateInternal(inflater, R.layout.fragment_live_video_schedule, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLiveVideoScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveVideoScheduleBinding>inflateInternal(inflater, R.layout.fragment_live_video_schedule, null, false, component);
  }

  public static FragmentLiveVideoScheduleBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated. The view must be the root of
    // fragment_live_video_schedule.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveVideoScheduleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the plain ViewDataBinding that the base bind returns.
    return (FragmentLiveVideoScheduleBinding)bind(component, view, R.layout.fragment_live_video_schedule);
  }
}
