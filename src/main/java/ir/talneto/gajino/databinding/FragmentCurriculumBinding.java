/*
 * Holds typed references to the five views of the fragment_curriculum layout, two RecyclerViews
 * and a DiscreteScrollView among them. It also holds two bindable variables, a CurriculumFragment
 * and a CurriculumViewModel. Static inflate and bind factories pass the layout id to
 * ViewDataBinding, which builds the concrete subclass that implements both setters. Callers
 * inflate or bind, then may set the fragment and the view model.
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

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.curriculum.CurriculumFragment;
import ir.talneto.gajino.ui.curriculum.CurriculumViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public abstract class FragmentCurriculumBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView booksRecyclerView;

  @NonNull
  public final RecyclerView chaptersRecyclerView;

  /**
   * Typed as a DiscreteScrollView from the discretescrollview library rather than as a
   * RecyclerView.
   */
  @NonNull
  public final DiscreteScrollView eventsRecyclerView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final ProgressLayout progressLayout;

  /**
   * Null until setFragment is called. getFragment returns the last value stored here.
   */
  @Bindable
  protected CurriculumFragment mFragment;

  /**
   * Null until setViewModel is called. getViewModel returns the last value stored here.
   */
  @Bindable
  protected CurriculumViewModel mViewModel;

  protected FragmentCurriculumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView booksRecyclerView, RecyclerView chaptersRecyclerView,
      DiscreteScrollView eventsRecyclerView, AppCompatTextView label, ProgressLayout progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booksRecyclerView = booksRecyclerView;
    this.chaptersRecyclerView = chaptersRecyclerView;
    this.eventsRecyclerView = eventsRecyclerView;
    this.label = label;
    this.progressLayout = progressLayout;
  }

  public abstract void setFragment(@Nullable CurriculumFragment fragment);

  @Nullable
  public CurriculumFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable CurriculumViewModel viewModel);

  @Nullable
  public CurriculumViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCurriculumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<FragmentCurriculumBinding>inflateInternal(inflater, R.layout.fragment_curriculum, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates fragment_curriculum into the given parent and returns the binding
    // built for it.
    return ViewDataBinding.<FragmentCurriculumBinding>inflateInternal(inflater, R.layout.fragment_curriculum, root, attachToRoot, component);
  }

  public static FragmentCurriculumBinding bind(@NonNull View view) {
    // Binds a fragment_curriculum view that is already inflated, rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCurriculumBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding builds or finds for this view and layout id.
    return (FragmentCurriculumBinding)bind(component, view, R.layout.fragment_curriculum);
  }
}
