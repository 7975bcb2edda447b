/*
 * Declares the typed view references and the fragment and view model variables for the bookmark
 * chapter layout, and leaves both setters to a concrete subclass. The static inflate and bind
 * helpers without a component argument fill in DataBindingUtil's default component and forward to
 * the deprecated overloads. Those overloads inflate or bind R.layout.fragment_bookmark_chapter and
 * cast the result to this type. The getters return whatever the subclass setters last stored, or
 * null before any call.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import ir.talneto.gajino.R;

public abstract class FragmentBookmarkChapterBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView chapterRecyclerView;

  @NonNull
  public final ir.talneto.gajino.widget.ProgressLayout progressLayout;

  @NonNull
  public final android.view.View searchWidget;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView txtDescription;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView txtTitle;

  @Bindable
protected ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterFragment mFragment;

  @Bindable
protected ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterViewModel mViewModel;

  /**
   * The subclass passes each view already cast from its bindings array, and every field is set
   * only here; _localFieldCount tells the base class how many observable fields it may register.
   */
  protected FragmentBookmarkChapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.recyclerview.widget.RecyclerView chapterRecyclerView,
      ir.talneto.gajino.widget.ProgressLayout progressLayout, android.view.View searchWidget,
      androidx.appcompat.widget.AppCompatTextView txtDescription,
      androidx.appcompat.widget.AppCompatTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterRecyclerView = chapterRecyclerView;
    this.progressLayout = progressLayout;
    this.searchWidget = searchWidget;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  public abstract void setFragment(@Nullable ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterFragment Fragment);

  @Nullable
  public ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterViewModel ViewModel);

  @Nullable
  public ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBookmarkChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; attachToRoot decides whether
    // the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookmarkChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching the result anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookmarkChapterBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookmarkChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id tells inflateInternal what to inflate, and the ViewDataBinding it
    // returns is cast down to this class.
    return (FragmentBookmarkChapterBinding)inflateInternal(inflater, R.layout.fragment_bookmark_chapter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBookmarkChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and attachToRoot set to false.
    return (FragmentBookmarkChapterBinding)inflateInternal(inflater, R.layout.fragment_bookmark_chapter, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBookmarkChapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class wraps the given view before the cast.
    return (FragmentBookmarkChapterBinding)bind(component, view, R.layout.fragment_bookmark_chapter);
  }
}
