/*
 * Declares view references for the fragment_solve_exam layout, plus static factories that inflate
 * it or bind to an existing view. The constructor takes the root apart from the recycler and frame
 * layout, so a subclass can pass null for rootSolve. No bindable variables are declared, so the
 * binding only exposes views.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;

public abstract class FragmentSolveExamBinding extends ViewDataBinding {
  /**
   * Nullable because FragmentSolveExamBindingLandImpl passes null here and keeps its root in a
   * private field; check before use.
   */
  @Nullable
  public final RelativeLayout rootSolve;

  @NonNull
  public final RecyclerView solveExamRecycler;

  @NonNull
  public final FrameLayout solvePlayerFrameLayout;

  /**
   * The subclasses here pass zero for _localFieldCount because they watch no observable field.
   */
  protected FragmentSolveExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootSolve, RecyclerView solveExamRecycler,
      FrameLayout solvePlayerFrameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootSolve = rootSolve;
    this.solveExamRecycler = solveExamRecycler;
    this.solvePlayerFrameLayout = solvePlayerFrameLayout;
  }

  /**
   * Inflates fragment_solve_exam with the default component and casts the result to this type.
   */
  @NonNull
  public static FragmentSolveExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSolveExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSolveExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSolveExamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_solve_exam, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSolveExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentSolveExamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_solve_exam, null, false, component);
  }

  /**
   * The view must be the root of a fragment_solve_exam inflation for the cast to succeed.
   */
  public static FragmentSolveExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSolveExamBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSolveExamBinding) ViewDataBinding.bind(component, view, R.layout.fragment_solve_exam);
  }
}
