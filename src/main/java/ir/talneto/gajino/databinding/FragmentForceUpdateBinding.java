/*
 * Declares the view references and the two bindable variables of the force-update layout, along
 * with the static factories that create its binding. The overloads without a component call the
 * ones that take DataBindingUtil.getDefaultComponent(), and those cast the result of
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind on R.layout.fragment_force_update. A
 * concrete subclass hands the view instances in through the constructor and implements setFragment
 * and setViewModel.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.forceupdate.ForceUpdateFragment;
import ir.talneto.gajino.ui.forceupdate.ForceUpdateViewModel;

public abstract class FragmentForceUpdateBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView content;

  @NonNull
  public final AppCompatTextView currentVersion;

  @NonNull
  public final AppCompatButton iRealizedBtn;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView newVersion;

  @NonNull
  public final RelativeLayout notUpdateTag;

  /**
   * Typed as a plain View, so callers get no widget-specific methods from this field.
   */
  @NonNull
  public final View searchWidget;

  @NonNull
  public final AppCompatButton updateBtn;

  @NonNull
  public final RecyclerView updateItemRecycler;

  @NonNull
  public final RelativeLayout updatedTag;

  /**
   * Written only by the subclass setters; both getters return the last value set, or null before
   * any call.
   */
  @Bindable
  protected ForceUpdateFragment mFragment;

  @Bindable
  protected ForceUpdateViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the view arguments
   * are assigned as given.
   */
  protected FragmentForceUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView content, AppCompatTextView currentVersion, AppCompatButton iRealizedBtn,
      AppCompatTextView label, AppCompatTextView newVersion, RelativeLayout notUpdateTag,
      View searchWidget, AppCompatButton updateBtn, RecyclerView updateItemRecycler,
      RelativeLayout updatedTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.currentVersion = currentVersion;
    this.iRealizedBtn = iRealizedBtn;
    this.label = label;
    this.newVersion = newVersion;
    this.notUpdateTag = notUpdateTag;
    this.searchWidget = searchWidget;
    this.updateBtn = updateBtn;
    this.updateItemRecycler = updateItemRecycler;
    this.updatedTag = updatedTag;
  }

  public abstract void setFragment(@Nullable ForceUpdateFragment Fragment);

  @Nullable
  public ForceUpdateFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable ForceUpdateViewModel ViewModel);

  @Nullable
  public ForceUpdateViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true the inflated view is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a hierarchy.
   */
  @NonNull
  public static FragmentForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while fragment_force_update is bound by a subclass of this class.
    return (FragmentForceUpdateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_force_update, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentForceUpdateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_force_update, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentForceUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForceUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentForceUpdateBinding)ViewDataBinding.bind(component, view, R.layout.fragment_force_update);
  }
}
