/*
 * Gives typed access to the views of the fragment_video_service_category layout, plus two bindable
 * variables, a view model and a fragment, that the layout can read. Callers get an instance from
 * one of the static inflate or bind methods. Each of these resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id and returns the
 * concrete subclass, which implements the two setters. The getters return whatever the last setter
 * stored, so they stay null until setViewModel or setFragment has been called.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.VideoServiceCategoryFragment;
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.VideoServiceCategoryViewModel;
import ir.talneto.gajino.util.AnimatedRecyclerView;

/**
 * Abstract so that a concrete subclass can supply the variable setters; the three view fields are
 * assigned once in the constructor and cannot change afterwards.
 */
public abstract class FragmentVideoServiceCategoryBinding extends ViewDataBinding {
  @Bindable
  protected VideoServiceCategoryViewModel mViewModel;

  @Bindable
  protected VideoServiceCategoryFragment mFragment;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AnimatedRecyclerView recyclerView;

  @NonNull
  public final View searchWidget;

  /**
   * The subclass has already located these views; the local field count tells the base class how
   * many observable fields this binding watches.
   */
  protected FragmentVideoServiceCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, AnimatedRecyclerView recyclerView, View searchWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchWidget = searchWidget;
  }

  public abstract void setViewModel(@Nullable VideoServiceCategoryViewModel viewModel);

  @Nullable
  public VideoServiceCategoryViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable VideoServiceCategoryFragment fragment);

  @Nullable
  public VideoServiceCategoryFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentVideoServiceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was installed through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoServiceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached anywhere and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to a view that is already inflated, so the view should be the root of this same layout.
   */
  public static FragmentVideoServiceCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoServiceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal creates the binding class registered for the given
    // layout id.
    return (FragmentVideoServiceCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_service_category, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoServiceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentVideoServiceCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_service_category, null, false, component);
  }

  @Deprecated
  public static FragmentVideoServiceCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVideoServiceCategoryBinding)bind(component, view, R.layout.fragment_video_service_category);
  }
}
