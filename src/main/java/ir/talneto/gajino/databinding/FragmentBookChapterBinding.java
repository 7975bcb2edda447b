/*
 * Holds typed references to the views of the fragment_book_chapter layout and to two bindable
 * variables, a BookChapterViewModel and a BookChapterFragment. Every static inflate or bind method
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_book_chapter. That call builds the concrete subclass, which hands the
 * looked-up views to the protected constructor. A caller then sets the variables through the
 * abstract setters and reads them back through the getters, which return null until a setter has
 * run.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.bookchapter.BookChapterFragment;
import ir.talneto.gajino.ui.bookchapter.BookChapterViewModel;
import ir.talneto.gajino.widget.CustomLikeDislike;
import ir.talneto.gajino.widget.CustomProblemReport;
import ir.talneto.gajino.widget.ProgressLayout;

/**
 * Abstract so that the subclass decides what setting a variable does; this class only keeps the
 * view references and the two variable fields.
 */
public abstract class FragmentBookChapterBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout authorsLayout;

  @NonNull
  public final AppCompatTextView authorsTxt;

  @NonNull
  public final ConstraintLayout bookSummaryLayout;

  @NonNull
  public final AppCompatTextView bookTitleTxt;

  @NonNull
  public final RecyclerView chapterRecyclerView;

  @NonNull
  public final FrameLayout frmImg;

  @NonNull
  public final AppCompatTextView gradeFieldTxt;

  @NonNull
  public final ImageView imgBookCover;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final CustomLikeDislike likeDislike;

  @NonNull
  public final CustomProblemReport problemReport;

  @NonNull
  public final ProgressLayout progressLayout;

  /**
   * Typed only as View, so anything inside the search widget has to be reached by the caller
   * through a lookup or a cast.
   */
  @NonNull
  public final View searchWidget;

  @NonNull
  public final AppCompatTextView seriesTxt;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it unchanged, including null.
   */
  @Bindable
  protected BookChapterViewModel bookChapterViewModel;

  @Bindable
  protected BookChapterFragment bookChapterFragment;

  /**
   * Stores each view, already found in the inflated tree, in a final field, so every field is
   * assigned once here and never replaced. _localFieldCount goes to the superclass as the number
   * of observable fields the subclass watches.
   */
  protected FragmentBookChapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout authorsLayout, AppCompatTextView authorsTxt,
      ConstraintLayout bookSummaryLayout, AppCompatTextView bookTitleTxt,
      RecyclerView chapterRecyclerView, FrameLayout frmImg, AppCompatTextView gradeFieldTxt,
      ImageView imgBookCover, AppCompatTextView label, CustomLikeDislike likeDislike,
      CustomProblemReport problemReport, ProgressLayout progressLayout, View searchWidget,
      AppCompatTextView seriesTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorsLayout = authorsLayout;
    this.authorsTxt = authorsTxt;
    this.bookSummaryLayout = bookSummaryLayout;
    this.bookTitleTxt = bookTitleTxt;
    this.chapterRecyclerView = chapterRecyclerView;
    this.frmImg = frmImg;
    this.gradeFieldTxt = gradeFieldTxt;
    this.imgBookCover = imgBookCover;
    this.label = label;
    this.likeDislike = likeDislike;
    this.problemReport = problemReport;
    this.progressLayout = progressLayout;
    this.searchWidget = searchWidget;
    this.seriesTxt = seriesTxt;
  }

  public abstract void setViewModel(@Nullable BookChapterViewModel viewModel);

  public abstract void setFragment(@Nullable BookChapterFragment fragment);

  @Nullable
  public BookChapterViewModel getViewModel() {
    return bookChapterViewModel;
  }

  @Nullable
  public BookChapterFragment getFragment() {
    return bookChapterFragment;
  }

  @NonNull
  public static FragmentBookChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument overload; with
    // a parent and attachToRoot true the root view is added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root belongs to no ViewGroup
    // and the caller must add it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookChapterBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout instead of inflating a new tree,
    // using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the base binding type, so the explicit type argument makes the
    // result usable as this abstract class.
    return ViewDataBinding.<FragmentBookChapterBinding>inflateInternal(inflater, R.layout.fragment_book_chapter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBookChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBookChapterBinding>inflateInternal(inflater, R.layout.fragment_book_chapter, null, false, component);
  }

  @Deprecated
  public static FragmentBookChapterBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast is needed; it holds only when the
    // binding built for this layout id extends this class.
    return (FragmentBookChapterBinding)bind(component, view, R.layout.fragment_book_chapter);
  }
}
