/*
 * Declares the typed view handles for the fragment_note layout: two recyclers, a nested scroll
 * container and a ProgressLayout. It also holds the note fragment and view model as layout
 * variables. The static factories inflate that layout or bind an existing root and return this
 * type. A concrete subclass supplies the four views in constructor order and implements the
 * setters.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.note.NoteFragment;
import ir.talneto.gajino.ui.note.NoteViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public abstract class FragmentNoteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView booksRecyclerView;

  @NonNull
  public final RecyclerView chaptersRecyclerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressLayout progressLayout;

  /**
   * Null until setFragment is called on the subclass.
   */
  @Bindable
  protected NoteFragment mFragment;

  @Bindable
  protected NoteViewModel mViewModel;

  /**
   * The two RecyclerView parameters share a type, so swapping their order here or in the subclass
   * would compile but exchange booksRecyclerView and chaptersRecyclerView.
   */
  protected FragmentNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView booksRecyclerView, RecyclerView chaptersRecyclerView,
      NestedScrollView nestedScrollView, ProgressLayout progressLayout) {
    // The base class takes the component, the root and the observable field count before the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.booksRecyclerView = booksRecyclerView;
    this.chaptersRecyclerView = chaptersRecyclerView;
    this.nestedScrollView = nestedScrollView;
    this.progressLayout = progressLayout;
  }

  public abstract void setFragment(@Nullable NoteFragment fragment);

  @Nullable
  public NoteFragment getFragment() {
    // Returns the last stored fragment, or null.
    return mFragment;
  }

  public abstract void setViewModel(@Nullable NoteViewModel viewModel);

  @Nullable
  public NoteViewModel getViewModel() {
    // Returns the last stored view model, or null.
    return mViewModel;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so root layout params from XML are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_note and returns its binding typed to this class.
    return ViewDataBinding.<FragmentNoteBinding>inflateInternal(inflater, R.layout.fragment_note, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNoteBinding>inflateInternal(inflater, R.layout.fragment_note, null, false, component);
  }

  public static FragmentNoteBinding bind(@NonNull View view) {
    // The given view must be the root of fragment_note.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the plain ViewDataBinding that the base bind returns.
    return (FragmentNoteBinding)bind(component, view, R.layout.fragment_note);
  }
}
