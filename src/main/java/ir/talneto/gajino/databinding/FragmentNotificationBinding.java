/*
 * Holds the views and the two bindable variables for the fragment_notification layout, and offers
 * static entry points that either inflate that layout or attach to a view that is already
 * inflated. Each factory without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload. That overload
 * passes R.layout.fragment_notification to the ViewDataBinding helpers. The concrete subclass
 * supplies the two setters.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.notification.NotificationFragment;
import ir.talneto.gajino.ui.notification.NotificationViewModel;

public abstract class FragmentNotificationBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView content;

  @NonNull
  public final RecyclerView notificationRecycler;

  @NonNull
  public final View searchWidget;

  @Bindable
  protected NotificationViewModel viewModel;

  @Bindable
  protected NotificationFragment fragment;

  /**
   * Subclasses pass in views they have already looked up from the layout, and the three final
   * fields are set once here.
   */
  protected FragmentNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView content, RecyclerView notificationRecycler, View searchWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.notificationRecycler = notificationRecycler;
    this.searchWidget = searchWidget;
  }

  public abstract void setViewModel(@Nullable NotificationViewModel viewModel);

  public abstract void setFragment(@Nullable NotificationFragment fragment);

  /**
   * Returns the last value stored by setFragment, which is null until the owner sets one.
   */
  @Nullable
  public NotificationFragment getFragment() {
    return fragment;
  }

  @Nullable
  public NotificationViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the returned root view is detached and the
    // caller must add it to a container itself.
    return ViewDataBinding.<FragmentNotificationBinding>inflateInternal(inflater, R.layout.fragment_notification, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationBinding>inflateInternal(inflater, R.layout.fragment_notification, root, attachToRoot, component);
  }

  public static FragmentNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base lookup which binding type to build for view, and the result is
    // cast to this class.
    return (FragmentNotificationBinding)bind(component, view, R.layout.fragment_notification);
  }
}
