/*
 * Holds typed references to the four views of the fragment_bookmark layout, with a bindable
 * BookmarkViewModel and BookmarkFragment. The static inflate and bind methods resolve
 * R.layout.fragment_bookmark through ViewDataBinding, which builds the concrete subclass and
 * passes the found views to the protected constructor. The variables are set through the abstract
 * setters and read back through the getters, which return null until set.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.bookmark.BookmarkFragment;
import ir.talneto.gajino.ui.bookmark.BookmarkViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

/**
 * Abstract so that the subclass decides what setting a variable does; this class stores the views
 * and the variable fields.
 */
public abstract class FragmentBookmarkBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bookmarRecyclerView;

  @NonNull
  public final ProgressLayout progressLayout;

  /**
   * Typed only as View, so its contents are reached by the caller through a lookup or a cast.
   */
  @NonNull
  public final View searchWidget;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Written by the subclass's setViewModel and returned unchanged, null included, by getViewModel.
   */
  @Bindable
  protected BookmarkViewModel bookmarkViewModel;

  @Bindable
  protected BookmarkFragment bookmarkFragment;

  /**
   * Stores each already found view in a final field, so every field is assigned exactly once;
   * _localFieldCount goes to the superclass as the number of observable fields watched.
   */
  protected FragmentBookmarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bookmarRecyclerView, ProgressLayout progressLayout, View searchWidget,
      AppCompatTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarRecyclerView = bookmarRecyclerView;
    this.progressLayout = progressLayout;
    this.searchWidget = searchWidget;
    this.txtTitle = txtTitle;
  }

  public abstract void setViewModel(@Nullable BookmarkViewModel viewModel);

  public abstract void setFragment(@Nullable BookmarkFragment fragment);

  @Nullable
  public BookmarkViewModel getViewModel() {
    return bookmarkViewModel;
  }

  @Nullable
  public BookmarkFragment getFragment() {
    return bookmarkFragment;
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload; with attachToRoot
    // true the root view is added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must place the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookmarkBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookmarkBinding>inflateInternal(inflater, R.layout.fragment_bookmark, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBookmarkBinding>inflateInternal(inflater, R.layout.fragment_bookmark, null, false, component);
  }

  @Deprecated
  public static FragmentBookmarkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type; it holds only when
    // the binding made for this layout id extends this class.
    return (FragmentBookmarkBinding)bind(component, view, R.layout.fragment_bookmark);
  }
}
