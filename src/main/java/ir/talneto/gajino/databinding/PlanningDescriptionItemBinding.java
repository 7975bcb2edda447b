/*
 * Holds typed references to the eight views of the planning_description_item layout and offers
 * static ways to inflate that layout or attach to a view already inflated from it. Every bind and
 * inflate overload ends in one of two ViewDataBinding calls, bind or inflateInternal, with
 * R.layout.planning_description_item, so the library can build the concrete subclass registered
 * for that layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The view fields are final and set once in the
 * constructor, so a binding keeps pointing at the views it was created with.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public abstract class PlanningDescriptionItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView circle;

  @NonNull
  public final AppCompatTextView descriptionTxt;

  @NonNull
  public final AppCompatImageView line;

  @NonNull
  public final RelativeLayout showBookBtn;

  @NonNull
  public final AppCompatButton showResultExamBtn;

  @NonNull
  public final RelativeLayout showVideoBtn;

  @NonNull
  public final AppCompatButton startExamBtn;

  @NonNull
  public final AppCompatTextView titleTxt;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected PlanningDescriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView circle, AppCompatTextView descriptionTxt, AppCompatImageView line,
      RelativeLayout showBookBtn, AppCompatButton showResultExamBtn, RelativeLayout showVideoBtn,
      AppCompatButton startExamBtn, AppCompatTextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circle = circle;
    this.descriptionTxt = descriptionTxt;
    this.line = line;
    this.showBookBtn = showBookBtn;
    this.showResultExamBtn = showResultExamBtn;
    this.showVideoBtn = showVideoBtn;
    this.startExamBtn = startExamBtn;
    this.titleTxt = titleTxt;
  }

  /**
   * Wraps an existing view instead of inflating one; the view is expected to come from
   * planning_description_item.
   */
  public static PlanningDescriptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlanningDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlanningDescriptionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library returns the binding subclass registered for this layout
    // id.
    return (PlanningDescriptionItemBinding)ViewDataBinding.bind(component, view, R.layout.planning_description_item);
  }

  @Deprecated
  @NonNull
  public static PlanningDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters for the new view.
    return (PlanningDescriptionItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.planning_description_item, root, attachToRoot, component);
  }

  @NonNull
  public static PlanningDescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlanningDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means the root view's layout_ attributes are not turned into layout
    // parameters here; the overload taking a ViewGroup keeps them.
    return (PlanningDescriptionItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.planning_description_item, null, false, component);
  }
}
