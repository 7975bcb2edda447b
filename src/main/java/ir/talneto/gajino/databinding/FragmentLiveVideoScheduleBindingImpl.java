/*
 * Concrete binding for fragment_live_video_schedule. It maps the view tree into the parent's six
 * view fields and keeps a dirty flag that only reports whether a rebind is pending. Construction
 * runs mapBindings and casts each slot into the parent constructor, then invalidates everything.
 * executeBindings clears the flag without touching any view. The fragment and view model setters
 * store their values only.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.livevideo.livevideoschedule.LiveVideoScheduleFragment;
import ir.talneto.gajino.ui.livevideo.livevideoschedule.LiveVideoScheduleViewModel;

public class FragmentLiveVideoScheduleBindingImpl extends FragmentLiveVideoScheduleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because the layout includes no other binding layouts.
    sIncludes = null;
    // Slot 0 is reserved for the root, so the six ids occupy slots 1 through 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.label, 3);
    sViewsWithIds.put(R.id.layout_empty, 4);
    sViewsWithIds.put(R.id.layout_schedule, 5);
    sViewsWithIds.put(R.id.live_recyclerview, 6);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits are set until invalidateAll replaces the value with 4L in the constructor.
   */
  private long mDirtyFlags = -1L;

  public FragmentLiveVideoScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 7 is the root plus six id slots, so indices 0 to 6 are valid.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentLiveVideoScheduleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable fields are tracked. Slots must match the table: slot 2 is registered for
    // content and is cast to ScrollView, and slot 1 is the toolbar, passed as a plain View.
    super(bindingComponent, root, 0
        , (android.widget.ScrollView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.view.View) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag after mapping. setRootTag then links this binding to the root
    // for later lookups.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so that hasPendingBindings is true until
    // executeBindings clears it.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because there are no observed fields whose changes could require a rebind.
    return false;
  }

  @Override
  public void setFragment(@Nullable LiveVideoScheduleFragment Fragment) {
    // Stores the value without setting a dirty bit or requesting a rebind.
    this.mFragment = Fragment;
  }

  @Override
  public void setViewModel(@Nullable LiveVideoScheduleViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 4 is the fragment variable, 7 the view model variable
      if (4 == variableId) {
          setFragment((LiveVideoScheduleFragment) variable);
      }
      else if (7 == variableId) {
          setViewModel((LiveVideoScheduleViewModel) variable);
      }
      else {
          // Unrecognised ids return false and change nothing. A wrong object type for id 4 or 7
          // throws a ClassCastException.
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only resets the pending state. No view is updated.
        mDirtyFlags = 0;
    }
  }
}
