/*
 * Declares typed references to the ten views of the change-package layout, plus the single
 * bindable view model. The views are a toolbar, an action button, and a grade row and a field row,
 * each with a container, a text view, a progress bar and an arrow image. The setter is left to a
 * subclass, which also drives the views from the model. The static inflate and bind helpers
 * without a component supply DataBindingUtil's default component and reach the deprecated
 * overloads. Those overloads work on R.layout.fragment_change_package and cast the result to this
 * type.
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

public abstract class FragmentChangePackageBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button action;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView fieldArrowImageView;

  @NonNull
  public final android.widget.RelativeLayout fieldLayout;

  @NonNull
  public final android.widget.ProgressBar fieldProgressBar;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView fieldTextView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView gradeArrowImageView;

  @NonNull
  public final android.widget.RelativeLayout gradeLayout;

  @NonNull
  public final android.widget.ProgressBar gradeProgressBar;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView gradeTextView;

  @NonNull
  public final ir.talneto.gajino.widget.ToolBar toolbar;

  @Bindable
protected ir.talneto.gajino.ui.profile.changepackage.ChangePackageViewModel mViewModel;

  /**
   * Called by the subclass with each view already cast from its bindings slot; every view field is
   * final and assigned only here.
   */
  protected FragmentChangePackageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button action, androidx.appcompat.widget.AppCompatImageView fieldArrowImageView,
      android.widget.RelativeLayout fieldLayout, android.widget.ProgressBar fieldProgressBar,
      androidx.appcompat.widget.AppCompatTextView fieldTextView,
      androidx.appcompat.widget.AppCompatImageView gradeArrowImageView,
      android.widget.RelativeLayout gradeLayout, android.widget.ProgressBar gradeProgressBar,
      androidx.appcompat.widget.AppCompatTextView gradeTextView,
      ir.talneto.gajino.widget.ToolBar toolbar) {
    // _localFieldCount sizes the base class's store of observed fields, and the subclass passes 4
    // for its four LiveData values.
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.fieldArrowImageView = fieldArrowImageView;
    this.fieldLayout = fieldLayout;
    this.fieldProgressBar = fieldProgressBar;
    this.fieldTextView = fieldTextView;
    this.gradeArrowImageView = gradeArrowImageView;
    this.gradeLayout = gradeLayout;
    this.gradeProgressBar = gradeProgressBar;
    this.gradeTextView = gradeTextView;
    this.toolbar = toolbar;
  }

  /**
   * The subclass implementation also marks the bindings dirty and requests a rebind, so a new
   * model refreshes the views.
   */
  public abstract void setViewModel(@Nullable ir.talneto.gajino.ui.profile.changepackage.ChangePackageViewModel ViewModel);

  @Nullable
  public ir.talneto.gajino.ui.profile.changepackage.ChangePackageViewModel getViewModel() {
    // Returns what the last setViewModel call stored, or null before any call.
    return mViewModel;
  }

  @NonNull
  public static FragmentChangePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChangePackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChangePackageBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal what to inflate, and the result is cast down to this
    // class.
    return (FragmentChangePackageBinding)inflateInternal(inflater, R.layout.fragment_change_package, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentChangePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and no attaching.
    return (FragmentChangePackageBinding)inflateInternal(inflater, R.layout.fragment_change_package, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentChangePackageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class used to wrap the view.
    return (FragmentChangePackageBinding)bind(component, view, R.layout.fragment_change_package);
  }
}
