/*
 * Declares the typed view handles and the two layout variables for the fragment_live_video layout,
 * and provides static factories that inflate or bind that layout. A concrete subclass receives the
 * mapped views in constructor order and implements the two setters. The inflate and bind factories
 * either inflate the layout or wrap an already inflated root view. Both paths return an instance
 * typed as this class. Callers reach the views through the public final fields and hand in the
 * fragment and view model through the abstract setters.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.livevideo.LiveVideoFragment;
import ir.talneto.gajino.ui.livevideo.LiveVideoViewModel;

public abstract class FragmentLiveVideoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout alertDisableChat;

  @NonNull
  public final AppCompatImageButton btnSend;

  @NonNull
  public final RelativeLayout chatLayout;

  @NonNull
  public final RecyclerView chatRecycler;

  /**
   * disableBtnSend and disableTxtInput are separate view instances from btnSend and txtInput. Code
   * that reads or changes the chat input must pick the row it means, because changing one pair
   * leaves the other untouched.
   */
  @NonNull
  public final AppCompatImageButton disableBtnSend;

  @NonNull
  public final RelativeLayout disableInputLayout;

  @NonNull
  public final AppCompatEditText disableTxtInput;

  @NonNull
  public final RelativeLayout enableInputLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final AppCompatImageView imgCloseLive;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final FrameLayout playerFrameLayout;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final AppCompatTextView txtAlert;

  @NonNull
  public final AppCompatEditText txtInput;

  @NonNull
  public final AppCompatTextView txtLiveTitle;

  @NonNull
  public final AppCompatTextView txtViewCount;

  /**
   * Null until setFragment is called on the subclass. Reads go through getFragment, which returns
   * whatever value was last stored.
   */
  @Bindable
  protected LiveVideoFragment mFragment;

  @Bindable
  protected LiveVideoViewModel mViewModel;

  /**
   * The view parameters must keep this exact order, because the subclass passes views cast from a
   * positional array. Swapping two parameters of the same type, for example two RelativeLayouts,
   * still compiles and runs but wires each field to the wrong view. Swapping parameters of
   * different types fails with a ClassCastException at construction.
   */
  protected FragmentLiveVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout alertDisableChat, AppCompatImageButton btnSend, RelativeLayout chatLayout,
      RecyclerView chatRecycler, AppCompatImageButton disableBtnSend,
      RelativeLayout disableInputLayout, AppCompatEditText disableTxtInput,
      RelativeLayout enableInputLayout, RelativeLayout headerLayout,
      AppCompatImageView imgCloseLive, RelativeLayout inputLayout, FrameLayout playerFrameLayout,
      ConstraintLayout playerLayout, AppCompatTextView txtAlert, AppCompatEditText txtInput,
      AppCompatTextView txtLiveTitle, AppCompatTextView txtViewCount) {
    // The base class stores the component, the root and the observable field count before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertDisableChat = alertDisableChat;
    this.btnSend = btnSend;
    this.chatLayout = chatLayout;
    this.chatRecycler = chatRecycler;
    this.disableBtnSend = disableBtnSend;
    this.disableInputLayout = disableInputLayout;
    this.disableTxtInput = disableTxtInput;
    this.enableInputLayout = enableInputLayout;
    this.headerLayout = headerLayout;
    this.imgCloseLive = imgCloseLive;
    this.inputLayout = inputLayout;
    this.playerFrameLayout = playerFrameLayout;
    this.playerLayout = playerLayout;
    this.txtAlert = txtAlert;
    this.txtInput = txtInput;
    this.txtLiveTitle = txtLiveTitle;
    this.txtViewCount = txtViewCount;
  }

  /**
   * Implemented by the subclass, which only stores the value in mFragment.
   */
  public abstract void setFragment(@Nullable LiveVideoFragment fragment);

  @Nullable
  public LiveVideoFragment getFragment() {
    // Returns null if no fragment has been set yet, or if null was the last value passed.
    return mFragment;
  }

  public abstract void setViewModel(@Nullable LiveVideoViewModel viewModel);

  @Nullable
  public LiveVideoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Non-deprecated entry point that supplies the default binding component to the four-argument
   * overload.
   */
  @NonNull
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_live_video and returns the binding built for that
    // layout, already typed to this class.
    return ViewDataBinding.<FragmentLiveVideoBinding>inflateInternal(inflater, R.layout.fragment_live_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveVideoBinding>inflateInternal(inflater, R.layout.fragment_live_video, null, false, component);
  }

  /**
   * For a view that is already inflated: it must be the root of the fragment_live_video layout for
   * the binding to match.
   */
  public static FragmentLiveVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (FragmentLiveVideoBinding)bind(component, view, R.layout.fragment_live_video);
  }
}
