/*
 * Gives typed access to the four views with ids in fragment_enter_online_exam: a slider-dot row, a
 * content container, a toolbar view and a CustomViewPager. It also offers static ways to create
 * it. The inflate overloads build the tree from the layout resource, and the bind overloads wrap a
 * tree already inflated from it. A subclass passes the views to the protected constructor, which
 * stores them unchanged. The class declares no variables, so it has no setter.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.widget.CustomViewPager;

public abstract class FragmentEnterOnlineExamBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSliderDots;

  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final View toolbar;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Each argument is stored as given in a final field, so the caller must pass views that match
   * the layout.
   */
  protected FragmentEnterOnlineExamBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llSliderDots, LinearLayout rlContent, View toolbar,
      CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSliderDots = llSliderDots;
    this.rlContent = rlContent;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. Otherwise, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentEnterOnlineExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnterOnlineExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterOnlineExamBinding>inflateInternal(inflater, R.layout.fragment_enter_online_exam, root, attachToRoot, component);
  }

  /**
   * The same as calling with a null root and attachToRoot false, as the deprecated overload below
   * shows.
   */
  @NonNull
  public static FragmentEnterOnlineExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnterOnlineExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterOnlineExamBinding>inflateInternal(inflater, R.layout.fragment_enter_online_exam, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_enter_online_exam tree instead of inflating a new one.
   */
  public static FragmentEnterOnlineExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterOnlineExamBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEnterOnlineExamBinding)bind(component, view, R.layout.fragment_enter_online_exam);
  }
}
