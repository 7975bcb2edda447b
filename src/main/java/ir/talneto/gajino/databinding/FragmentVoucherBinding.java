/*
 * Declares the typed view fields and the two bindable variables of the fragment_voucher layout,
 * along with static entry points that inflate or bind that layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_voucher, and bind ends in
 * ViewDataBinding.bind with the same layout id; both produce a subclass instance. Subclasses must
 * store the fragment and view model in setFragment and setViewModel so the getters can read them
 * back.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.voucher.VoucherFragment;
import ir.talneto.gajino.ui.voucher.VoucherViewModel;

public abstract class FragmentVoucherBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView content;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Typed as plain View, so callers must cast before using anything beyond View methods.
   */
  @NonNull
  public final View searchWidget;

  @NonNull
  public final RecyclerView voucherList;

  @Bindable
  protected VoucherFragment fragment;

  @Bindable
  protected VoucherViewModel viewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
   * already found and cast.
   */
  protected FragmentVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView content, ProgressBar progressbar, View searchWidget, RecyclerView voucherList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.progressbar = progressbar;
    this.searchWidget = searchWidget;
    this.voucherList = voucherList;
  }

  public abstract void setFragment(@Nullable VoucherFragment fragment);

  @Nullable
  public VoucherFragment getFragment() {
    return this.fragment;
  }

  public abstract void setViewModel(@Nullable VoucherViewModel viewModel);

  @Nullable
  public VoucherViewModel getViewModel() {
    return this.viewModel;
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so this matches the four-argument form called
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVoucherBinding>inflateInternal(inflater, R.layout.fragment_voucher, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<FragmentVoucherBinding>inflateInternal(inflater, R.layout.fragment_voucher, null, false, component);
  }

  public static FragmentVoucherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoucherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_voucher; the layout id tells bind which
    // binding class to build.
    return (FragmentVoucherBinding)bind(component, view, R.layout.fragment_voucher);
  }
}
