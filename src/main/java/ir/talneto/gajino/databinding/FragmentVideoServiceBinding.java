/*
 * Exposes the four views of fragment_video_service and two @Bindable variables, a
 * VideoServiceFragment and a VideoServiceViewModel, which a subclass stores through its setters.
 * Instances come from the static inflate overloads, which inflate R.layout.fragment_video_service,
 * or from bind on an already inflated view. The overloads that take no bindingComponent pass
 * DataBindingUtil's default component.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.videoservicenew.VideoServiceFragment;
import ir.talneto.gajino.ui.videoservicenew.VideoServiceViewModel;
import ir.talneto.gajino.util.AnimatedRecyclerView;
import ir.talneto.gajino.widget.CustomFreemiumBox;

public abstract class FragmentVideoServiceBinding extends ViewDataBinding {
  @Bindable
  protected VideoServiceFragment fragment;

  @Bindable
  protected VideoServiceViewModel viewModel;

  /**
   * All four view fields are non-null, because FragmentVideoServiceBindingImpl casts each of them
   * from a fixed bindings slot.
   */
  @NonNull
  public final CustomFreemiumBox freemiumBox;

  @NonNull
  public final AnimatedRecyclerView recyclerView;

  @NonNull
  public final View searchWidget;

  @NonNull
  public final View viewGradient;

  /**
   * _localFieldCount is the number of observed slots, and FragmentVideoServiceBindingImpl passes
   * 0.
   */
  protected FragmentVideoServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFreemiumBox freemiumBox, AnimatedRecyclerView recyclerView, View searchWidget,
      View viewGradient) {
    super(_bindingComponent, _root, _localFieldCount);
    this.freemiumBox = freemiumBox;
    this.recyclerView = recyclerView;
    this.searchWidget = searchWidget;
    this.viewGradient = viewGradient;
  }

  public abstract void setFragment(@Nullable VideoServiceFragment fragment);

  @Nullable
  public VideoServiceFragment getFragment() {
    return fragment;
  }

  public abstract void setViewModel(@Nullable VideoServiceViewModel viewModel);

  @Nullable
  public VideoServiceViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentVideoServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentVideoServiceBinding>inflateInternal(inflater, R.layout.fragment_video_service, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with false creates the hierarchy detached from any container.
    return ViewDataBinding.<FragmentVideoServiceBinding>inflateInternal(inflater, R.layout.fragment_video_service, null, false, bindingComponent);
  }

  public static FragmentVideoServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoServiceBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentVideoServiceBinding)bind(bindingComponent, view, R.layout.fragment_video_service);
  }
}
