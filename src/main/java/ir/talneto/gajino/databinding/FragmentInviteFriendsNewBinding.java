/*
 * Declares the typed handle to the invite-friends layout. It holds nine view references fixed at
 * construction and two bindable variables, a view model and a fragment, which a concrete subclass
 * stores. Static inflate and bind methods create or attach an instance for
 * R.layout.fragment_invite_friends_new. The short overloads pass the default binding component to
 * the deprecated long overloads, which hand the work to ViewDataBinding. Callers inflate or bind
 * first, then set the variables.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import ir.talneto.gajino.ui.profile.invitefriendsnew.InviteFriendsNewFragment;
import ir.talneto.gajino.ui.profile.invitefriendsnew.InviteFriendsNewViewModel;

public abstract class FragmentInviteFriendsNewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final AppCompatButton getCurrentVoucherBtn;

  @NonNull
  public final AppCompatTextView inviteOtherFriendsBtn;

  @NonNull
  public final RecyclerView inviteRuleList;

  /**
   * Typed only as View, so a caller must cast it to reach any widget-specific API.
   */
  @NonNull
  public final View searchWidget;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Written only through the abstract setViewModel; getViewModel returns the last value stored,
   * which is null before any call.
   */
  @Bindable
  protected InviteFriendsNewViewModel viewModel;

  @Bindable
  protected InviteFriendsNewFragment fragment;

  /**
   * Every view arrives already resolved and is only stored, so each final view field stays fixed
   * for the life of the binding; the int is the count of observed fields passed on to
   * ViewDataBinding.
   */
  protected FragmentInviteFriendsNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomSheet, ScrollView content, AppCompatButton getCurrentVoucherBtn,
      AppCompatTextView inviteOtherFriendsBtn, RecyclerView inviteRuleList, View searchWidget,
      AppCompatTextView subtitle, AppCompatTextView title, AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.content = content;
    this.getCurrentVoucherBtn = getCurrentVoucherBtn;
    this.inviteOtherFriendsBtn = inviteOtherFriendsBtn;
    this.inviteRuleList = inviteRuleList;
    this.searchWidget = searchWidget;
    this.subtitle = subtitle;
    this.title = title;
    this.titleTextView = titleTextView;
  }

  public abstract void setViewModel(@Nullable InviteFriendsNewViewModel viewModel);

  @Nullable
  public InviteFriendsNewViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setFragment(@Nullable InviteFriendsNewFragment fragment);

  @Nullable
  public InviteFriendsNewFragment getFragment() {
    return fragment;
  }

  /**
   * With attachToRoot false, root still supplies layout parameters but the inflated tree is not
   * added to it; getRoot on the result gives the top view.
   */
  @NonNull
  public static FragmentInviteFriendsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the top view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static FragmentInviteFriendsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must have been inflated from fragment_invite_friends_new, because the lookup below is
   * keyed by that layout id.
   */
  public static FragmentInviteFriendsNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInviteFriendsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_invite_friends_new, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentInviteFriendsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_invite_friends_new, null, false, component);
  }

  @Deprecated
  public static FragmentInviteFriendsNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast narrows it to this type.
    return (FragmentInviteFriendsNewBinding)bind(component, view, R.layout.fragment_invite_friends_new);
  }
}
