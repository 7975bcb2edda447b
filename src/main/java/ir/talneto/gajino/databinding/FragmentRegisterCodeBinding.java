/*
 * Gives typed access to the register-code layout: eight final view references, one bindable
 * RegisterCodeViewModel, and static factories that inflate or bind
 * R.layout.fragment_register_code. Every inflate overload ends in ViewDataBinding.inflateInternal,
 * and every bind overload ends in ViewDataBinding.bind with the same layout id. The shorter
 * overloads fill in DataBindingUtil.getDefaultComponent(). setViewModel is abstract, and the
 * subclass decides how a new model reaches the views.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeViewModel;
import ir.talneto.gajino.widget.JustifiedTextView;

public abstract class FragmentRegisterCodeBinding extends ViewDataBinding {
  /**
   * View references resolved from the inflated layout; the constructor assigns each one once, and
   * they never change afterwards.
   */
  @NonNull
  public final JustifiedTextView appCompatTextView;

  @NonNull
  public final AppCompatTextView btnDoesntHaveCode;

  @NonNull
  public final AppCompatTextView btnRegisterNationalId;

  /**
   * Input for the candidate code; the subclass ties its text to the view model in both directions.
   */
  @NonNull
  public final AppCompatEditText edtCode;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Error label whose text and visibility the subclass drives from the view model's LiveData.
   */
  @NonNull
  public final AppCompatTextView txtError;

  /**
   * Null until setViewModel is called; getViewModel returns that raw reference.
   */
  @Bindable
  protected RegisterCodeViewModel viewModel;

  /**
   * Views arrive already resolved and cast by the subclass; this constructor only stores them.
   */
  protected FragmentRegisterCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JustifiedTextView appCompatTextView, AppCompatTextView btnDoesntHaveCode,
      AppCompatTextView btnRegisterNationalId, AppCompatEditText edtCode,
      AppCompatImageView imageView2, AppCompatImageView imageView3,
      NestedScrollView nestedScrollView, AppCompatTextView txtError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView = appCompatTextView;
    this.btnDoesntHaveCode = btnDoesntHaveCode;
    this.btnRegisterNationalId = btnRegisterNationalId;
    this.edtCode = edtCode;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.nestedScrollView = nestedScrollView;
    this.txtError = txtError;
  }

  public abstract void setViewModel(@Nullable RegisterCodeViewModel viewModel);

  @Nullable
  public RegisterCodeViewModel getViewModel() {
    return viewModel;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static FragmentRegisterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_register_code, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so attaching the returned root view is left to the caller.
   */
  @NonNull
  public static FragmentRegisterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_register_code, null, false, component);
  }

  /**
   * For a view already inflated from this layout; it wraps that view using the default component.
   */
  public static FragmentRegisterCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRegisterCodeBinding)ViewDataBinding.bind(component, view, R.layout.fragment_register_code);
  }
}
