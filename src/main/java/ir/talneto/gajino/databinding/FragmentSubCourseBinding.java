/*
 * Exposes the top-level ConstraintLayout of the fragment_sub_course layout as a typed field, with
 * static factories that inflate the layout or bind an existing view. It declares no variables, so
 * the binding carries views only. The concrete subclass supplies the root from slot 0 of its
 * mapped array.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public abstract class FragmentSubCourseBinding extends ViewDataBinding {
  /**
   * Set once by the concrete constructor and refers to the layout's top-level view.
   */
  @NonNull
  public final ConstraintLayout root;

  protected FragmentSubCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  /**
   * When attachToRoot is false, the parent only supplies layout params.
   */
  @NonNull
  public static FragmentSubCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated overloads take an explicit component; the others pass
   * DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  @NonNull
  public static FragmentSubCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSubCourseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sub_course, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSubCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentSubCourseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sub_course, null, false, component);
  }

  public static FragmentSubCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever ViewDataBinding.bind returns, so the view must come from fragment_sub_course.
   */
  @Deprecated
  public static FragmentSubCourseBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSubCourseBinding) ViewDataBinding.bind(component, view, R.layout.fragment_sub_course);
  }
}
