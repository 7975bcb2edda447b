/*
 * Concrete binding for the planning today-detail layout: it maps the inflated hierarchy into an
 * eight-slot array, hands slots 1 to 7 to the parent's view fields, and keeps slot 0, the root
 * LinearLayout, for itself. It registers no observable fields, and its variable setters only store
 * references. executeBindings does nothing but clear the dirty flags, so a binding pass never
 * changes the state of any view.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.planningservice.planningserviceTodayDetail.PlanningServiceTodayDetailFragment;
import ir.talneto.gajino.ui.planningservice.planningserviceTodayDetail.PlanningServiceTodayDetailViewModel;
import ir.talneto.gajino.widget.CustomPlanningLineProgressChart;

public class FragmentPlanningServiceTodayDetailBindingImpl extends FragmentPlanningServiceTodayDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each resource id to its slot in the array that mapBindings fills; for example,
    // R.id.chart lands in slot 5, which the constructor casts to CustomPlanningLineProgressChart.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_widget, 1);
    sViewsWithIds.put(R.id.nestedScroll, 2);
    sViewsWithIds.put(R.id.planning_date_txt, 3);
    sViewsWithIds.put(R.id.linear_chart, 4);
    sViewsWithIds.put(R.id.chart, 5);
    sViewsWithIds.put(R.id.progress_bar, 6);
    sViewsWithIds.put(R.id.planning_lesson_list, 7);
  }
  /**
   * Starts with all bits set, and invalidateAll in the constructor narrows it to 0x4; any non-zero
   * value makes hasPendingBindings report true.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentPlanningServiceTodayDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the slot count: slot 0 for the root plus the seven ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentPlanningServiceTodayDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields means nothing is observed, which matches onFieldChange always returning
    // false.
    super(bindingComponent, root, 0
        , (CustomPlanningLineProgressChart) bindings[5]
        , (RelativeLayout) bindings[4]
        , (NestedScrollView) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (ProgressBar) bindings[6]
        , (View) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the only bit this class ever sets; it marks a full rebind.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 4 and 7 route to setFragment and setViewModel; any other id leaves both variables
    // untouched and returns false.
    if (4 == variableId) {
      setFragment((PlanningServiceTodayDetailFragment) variable);
    }
    else if (7 == variableId) {
      setViewModel((PlanningServiceTodayDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable PlanningServiceTodayDetailFragment Fragment) {
    // Only stores the reference: no dirty bit is set and no rebind is requested, and
    // executeBindings reads neither variable.
    this.fragment = Fragment;
  }
  @Override
  public void setViewModel(@Nullable PlanningServiceTodayDetailViewModel ViewModel) {
    this.viewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local observable fields exist (the count passed to super is 0), so no field change can
    // trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass; hasPendingBindings then returns false until
        // invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
}
