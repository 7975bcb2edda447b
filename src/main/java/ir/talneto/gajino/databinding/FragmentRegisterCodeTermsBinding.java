/*
 * Declares the typed view handle for the register-code terms layout: seven views found by id, plus
 * two bindable slots. One slot holds the fragment that reacts to the accept button, and the other
 * holds the view model whose data fills the texts. Subclasses supply the setters, so storing a
 * value and scheduling the redraw happen there, while the getters here only return the stored
 * field. Every static inflate and bind method resolves to the fragment_register_code_terms layout,
 * and the shorter forms fill in the default binding component.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeTermsFragment;
import ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeViewModel;
import ir.talneto.gajino.widget.JustifiedTextView;
import ir.talneto.gajino.widget.ProgressLayout;

/**
 * Instances come from the static inflate and bind methods below, which return the concrete
 * subclass that the data binding library associates with this layout.
 */
public abstract class FragmentRegisterCodeTermsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAcceptTerms;

  @NonNull
  public final AppCompatImageView imgView;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ProgressLayout progress;

  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final AppCompatTextView txtCandidateCode;

  @NonNull
  public final JustifiedTextView txtContent;

  /**
   * Changed only through setDialog and may be null, in which case a tap on the accept button does
   * nothing in the subclass click handler.
   */
  @Bindable
  protected RegisterCodeTermsFragment mDialog;

  @Bindable
  protected RegisterCodeViewModel mViewModel;

  /**
   * Receives views already located in the inflated hierarchy; _localFieldCount is how many
   * observable fields the subclass tracks, which is three for this layout.
   */
  protected FragmentRegisterCodeTermsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnAcceptTerms, AppCompatImageView imgView,
      NestedScrollView nsvContent, ProgressLayout progress, LinearLayout rlContent,
      AppCompatTextView txtCandidateCode, JustifiedTextView txtContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAcceptTerms = btnAcceptTerms;
    this.imgView = imgView;
    this.nsvContent = nsvContent;
    this.progress = progress;
    this.rlContent = rlContent;
    this.txtCandidateCode = txtCandidateCode;
    this.txtContent = txtContent;
  }

  public abstract void setDialog(@Nullable RegisterCodeTermsFragment dialog);

  @Nullable
  public RegisterCodeTermsFragment getDialog() {
    return mDialog;
  }

  public abstract void setViewModel(@Nullable RegisterCodeViewModel viewModel);

  @Nullable
  public RegisterCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRegisterCodeTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() so any binding adapters registered on the
    // default component apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegisterCodeTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterCodeTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRegisterCodeTermsBinding>inflateInternal(inflater, R.layout.fragment_register_code_terms, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterCodeTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentRegisterCodeTermsBinding>inflateInternal(inflater, R.layout.fragment_register_code_terms, null, false, component);
  }

  public static FragmentRegisterCodeTermsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterCodeTermsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding class registered for fragment_register_code_terms and casts it; the
    // view is expected to be the root of that layout.
    return (FragmentRegisterCodeTermsBinding)bind(component, view, R.layout.fragment_register_code_terms);
  }
}
