/*
 * Holds typed references to the eleven views of the planning_item layout, among them an
 * ExpandableLayout from net.cachapa.expandablelayout, a ProgressBar and a nested RecyclerView, and
 * offers static ways to inflate the layout or attach to an existing view. The bind and inflate
 * overloads all end in ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.planning_item, and the library returns the concrete subclass registered for that
 * layout. Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The
 * fields are final, so each binding stays tied to the views it was built with.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class PlanningItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView checkImg;

  @NonNull
  public final AppCompatTextView descriptionMinTxt;

  @NonNull
  public final AppCompatTextView detail;

  @NonNull
  public final ProgressBar doneProgressBar;

  @NonNull
  public final ExpandableLayout expandLayout;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final RelativeLayout layoutPlanItem;

  @NonNull
  public final AppCompatImageView line;

  @NonNull
  public final RecyclerView planningLessonItemList;

  @NonNull
  public final AppCompatTextView timeTxt;

  @NonNull
  public final AppCompatTextView titleTxt;

  /**
   * Receives views the subclass already found by id; _localFieldCount is the number of observable
   * fields the base class must track.
   */
  protected PlanningItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView checkImg, AppCompatTextView descriptionMinTxt,
      AppCompatTextView detail, ProgressBar doneProgressBar, ExpandableLayout expandLayout,
      AppCompatImageView infoIcon, RelativeLayout layoutPlanItem, AppCompatImageView line,
      RecyclerView planningLessonItemList, AppCompatTextView timeTxt, AppCompatTextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImg = checkImg;
    this.descriptionMinTxt = descriptionMinTxt;
    this.detail = detail;
    this.doneProgressBar = doneProgressBar;
    this.expandLayout = expandLayout;
    this.infoIcon = infoIcon;
    this.layoutPlanItem = layoutPlanItem;
    this.line = line;
    this.planningLessonItemList = planningLessonItemList;
    this.timeTxt = timeTxt;
    this.titleTxt = titleTxt;
  }

  /**
   * Attaches to a view already inflated from planning_item instead of creating a new one.
   */
  public static PlanningItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlanningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlanningItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library returns the binding subclass registered for this layout
    // id.
    return (PlanningItemBinding)ViewDataBinding.bind(component, view, R.layout.planning_item);
  }

  @Deprecated
  @NonNull
  public static PlanningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters for the new view.
    return (PlanningItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.planning_item, root, attachToRoot, component);
  }

  @NonNull
  public static PlanningItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the overload it reaches inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlanningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root's layout_ attributes are not turned into layout parameters here;
    // the overload taking a ViewGroup keeps them.
    return (PlanningItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.planning_item, null, false, component);
  }
}
