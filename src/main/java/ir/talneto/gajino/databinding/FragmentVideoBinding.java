/*
 * Gives typed access to the views of the fragment_video layout and holds a VideoViewModel
 * variable. Instances come from inflating that layout or from binding a view that is already
 * inflated. Subclasses supply the view wiring through the protected constructor and implement
 * setViewModel. Every inflate and bind overload ends in the library's inflateInternal or bind with
 * R.layout.fragment_video, and that call supplies the concrete subclass.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.video.VideoViewModel;
import ir.talneto.gajino.widget.LineEditText;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.VideoFeedbackView;

public abstract class FragmentVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout playerFrameLayout;

  @Nullable
  public final VideoFeedbackView feedbackLayout;

  @Nullable
  public final LinearLayout llParent;

  @Nullable
  public final NestedScrollView noteScroll;

  @Nullable
  public final LineEditText noteText;

  @Nullable
  public final ScrollView scrollView;

  @Nullable
  public final ProgressLayout videoProgress;

  @Bindable
  protected VideoViewModel viewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass tracks: 4 in
   * FragmentVideoBindingImpl and 0 in FragmentVideoBindingLandImpl.
   */
  protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoFeedbackView feedbackLayout, LinearLayout llParent, NestedScrollView noteScroll,
      LineEditText noteText, FrameLayout playerFrameLayout, ScrollView scrollView,
      ProgressLayout videoProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackLayout = feedbackLayout;
    this.llParent = llParent;
    this.noteScroll = noteScroll;
    this.noteText = noteText;
    this.playerFrameLayout = playerFrameLayout;
    this.scrollView = scrollView;
    this.videoProgress = videoProgress;
  }

  public abstract void setViewModel(@Nullable VideoViewModel viewModel);

  @Nullable
  public VideoViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the hierarchy is created detached from any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, null, false, bindingComponent);
  }

  public static FragmentVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Maps an already inflated fragment_video hierarchy onto a binding, and the cast narrows the
    // library's general result to this type.
    return (FragmentVideoBinding)bind(bindingComponent, view, R.layout.fragment_video);
  }
}
