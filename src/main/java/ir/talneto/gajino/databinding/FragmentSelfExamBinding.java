/*
 * Declares typed view references and two bindable variables for the fragment_self_exam layout,
 * plus static factories that inflate that layout or attach to a view already inflated from it.
 * Each factory passes the layout id to ViewDataBinding, which creates the concrete subclass. That
 * subclass's constructor fills every final view field once, so the fields stay fixed for the life
 * of the binding. The fragment and view model live in protected fields that the subclass setters
 * write and the getters here read back.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.selfexam.SelfExamFragment;
import ir.talneto.gajino.ui.selfexam.SelfExamViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public abstract class FragmentSelfExamBinding extends ViewDataBinding {
  /**
   * Holds the view whose id is book_selectionLayout; the concrete constructor takes it from that
   * id's slot.
   */
  @NonNull
  public final RecyclerView booksRecyclerView;

  /**
   * Holds the view whose id is buttonDialogText, as mapped by the concrete constructor.
   */
  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final Button buttonStart;

  @NonNull
  public final RecyclerView chaptersRecyclerView;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final AppCompatTextView countTitleTextView;

  @NonNull
  public final AppCompatImageButton decreaseImageButton;

  @NonNull
  public final RelativeLayout freemiumBox;

  @NonNull
  public final FrameLayout guideContainer;

  @NonNull
  public final AppCompatImageButton increaseImageButton;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final ConstraintLayout nestedConstraintLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBarSend;

  @NonNull
  public final ProgressLayout progressLayout;

  /**
   * The only view whose content the binding writes: it shows the view model's question count as
   * text.
   */
  @NonNull
  public final AppCompatEditText questionCountEditText;

  @NonNull
  public final CoordinatorLayout selfRoot;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Written by setFragment and read by getFragment; null until a fragment is set.
   */
  @Bindable
  protected SelfExamFragment fragment;

  /**
   * Written by setViewModel, which also marks the binding dirty so the count is redrawn; null
   * until set.
   */
  @Bindable
  protected SelfExamViewModel viewModel;

  /**
   * Called only by the concrete subclass with views already cast from its slot array;
   * _localFieldCount is the number of observable fields the binding may watch, and the subclass
   * passes one.
   */
  protected FragmentSelfExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView booksRecyclerView, FrameLayout bottomSheet, Button buttonCancel,
      ConstraintLayout buttonLayout, Button buttonStart, RecyclerView chaptersRecyclerView,
      LinearLayout countLayout, AppCompatTextView countTitleTextView,
      AppCompatImageButton decreaseImageButton, RelativeLayout freemiumBox,
      FrameLayout guideContainer, AppCompatImageButton increaseImageButton, AppCompatTextView label,
      ConstraintLayout nestedConstraintLayout, NestedScrollView nestedScrollView,
      ProgressBar progressBarSend, ProgressLayout progressLayout,
      AppCompatEditText questionCountEditText, CoordinatorLayout selfRoot,
      AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booksRecyclerView = booksRecyclerView;
    this.bottomSheet = bottomSheet;
    this.buttonCancel = buttonCancel;
    this.buttonLayout = buttonLayout;
    this.buttonStart = buttonStart;
    this.chaptersRecyclerView = chaptersRecyclerView;
    this.countLayout = countLayout;
    this.countTitleTextView = countTitleTextView;
    this.decreaseImageButton = decreaseImageButton;
    this.freemiumBox = freemiumBox;
    this.guideContainer = guideContainer;
    this.increaseImageButton = increaseImageButton;
    this.label = label;
    this.nestedConstraintLayout = nestedConstraintLayout;
    this.nestedScrollView = nestedScrollView;
    this.progressBarSend = progressBarSend;
    this.progressLayout = progressLayout;
    this.questionCountEditText = questionCountEditText;
    this.selfRoot = selfRoot;
    this.titleTextView = titleTextView;
  }

  /**
   * The subclass only stores the value and schedules no rebind.
   */
  public abstract void setFragment(@Nullable SelfExamFragment fragment);

  @Nullable
  public SelfExamFragment getFragment() {
    return fragment;
  }

  /**
   * The subclass stores the value, sets a dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable SelfExamViewModel viewModel);

  @Nullable
  public SelfExamViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default binding component; when attachToRoot is true, the inflated view is added to
   * root.
   */
  @NonNull
  public static FragmentSelfExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so no container layout params apply.
   */
  @NonNull
  public static FragmentSelfExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_self_exam, then casts the binding that ViewDataBinding creates for
   * it to this type.
   */
  @Deprecated
  @NonNull
  public static FragmentSelfExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSelfExamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_self_exam, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSelfExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentSelfExamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_self_exam, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_self_exam; any other view makes the cast fail.
   */
  public static FragmentSelfExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelfExamBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSelfExamBinding) ViewDataBinding.bind(component, view, R.layout.fragment_self_exam);
  }
}
