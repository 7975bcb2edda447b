/*
 * Gives typed access to the two id-bearing views of the fragment_video_service_category_type_1_sub
 * layout: a chapter list and a search widget. It also holds a bindable view model and a bindable
 * fragment for the layout to use. Instances come from the static inflate and bind methods. These
 * forward to ViewDataBinding.inflateInternal, or to ViewDataBinding.bind, with this layout id and
 * cast the result to this type. The concrete subclass implements both setters, and the getters
 * return the last value stored, or null before any set.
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
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.videoservicetypeonesublist.VideoServiceCategoryTypeOneSubFragment;
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.videoservicetypeonesublist.VideoServiceCategoryTypeOneSubViewModel;
import ir.talneto.gajino.util.AnimatedRecyclerView;

/**
 * View fields are final and set only in the constructor, so they keep pointing at the same views
 * for the life of the binding.
 */
public abstract class FragmentVideoServiceCategoryType1SubBinding extends ViewDataBinding {
  @Bindable
  protected VideoServiceCategoryTypeOneSubViewModel mViewModel;

  @Bindable
  protected VideoServiceCategoryTypeOneSubFragment mFragment;

  @NonNull
  public final AnimatedRecyclerView chapterRecyclerView;

  @NonNull
  public final View searchWidget;

  /**
   * The views are found by the subclass and passed in positionally, so the argument order must
   * match these two parameters.
   */
  protected FragmentVideoServiceCategoryType1SubBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AnimatedRecyclerView chapterRecyclerView, View searchWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterRecyclerView = chapterRecyclerView;
    this.searchWidget = searchWidget;
  }

  public abstract void setViewModel(@Nullable VideoServiceCategoryTypeOneSubViewModel viewModel);

  @Nullable
  public VideoServiceCategoryTypeOneSubViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable VideoServiceCategoryTypeOneSubFragment fragment);

  @Nullable
  public VideoServiceCategoryTypeOneSubFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentVideoServiceCategoryType1SubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument fill in DataBindingUtil.getDefaultComponent(), which
    // is null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoServiceCategoryType1SubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is unattached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVideoServiceCategoryType1SubBinding bind(@NonNull View view) {
    // Expects a view inflated from this layout, and wraps it instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoServiceCategoryType1SubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is valid because inflateInternal creates the binding class mapped to this layout
    // id.
    return (FragmentVideoServiceCategoryType1SubBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_service_category_type_1_sub, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoServiceCategoryType1SubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentVideoServiceCategoryType1SubBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_service_category_type_1_sub, null, false, component);
  }

  @Deprecated
  public static FragmentVideoServiceCategoryType1SubBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the static ViewDataBinding.bind with the layout id to build the binding over an
    // existing view.
    return (FragmentVideoServiceCategoryType1SubBinding)bind(component, view, R.layout.fragment_video_service_category_type_1_sub);
  }
}
