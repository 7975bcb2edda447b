/*
 * Concrete binding for fragment_live_video that maps the inflated view tree into the parent's
 * typed view fields and tracks whether a rebind is pending. The constructor walks the tree once
 * with mapBindings, guided by the id-to-slot table. It then casts each slot into the parent
 * constructor. Finally it marks everything dirty so that a rebind is requested. executeBindings
 * only clears the dirty flags and applies nothing to the views. The fragment and view model are
 * stored when set but are not read here.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.livevideo.LiveVideoFragment;
import ir.talneto.gajino.ui.livevideo.LiveVideoViewModel;

public class FragmentLiveVideoBindingImpl extends FragmentLiveVideoBinding {

  /**
   * Null because this layout includes no other binding layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids here
    // fill slots 1 through 17.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.alert_disable_chat, 9);
    sViewsWithIds.put(R.id.btn_send, 14);
    sViewsWithIds.put(R.id.chat_layout, 7);
    sViewsWithIds.put(R.id.chat_recycler, 8);
    sViewsWithIds.put(R.id.disable_btn_send, 17);
    sViewsWithIds.put(R.id.disable_input_layout, 15);
    sViewsWithIds.put(R.id.disable_txt_input, 16);
    sViewsWithIds.put(R.id.enable_input_layout, 12);
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.img_close_live, 3);
    sViewsWithIds.put(R.id.input_layout, 11);
    sViewsWithIds.put(R.id.playerFrameLayout, 6);
    sViewsWithIds.put(R.id.playerLayout, 5);
    sViewsWithIds.put(R.id.txt_alert, 10);
    sViewsWithIds.put(R.id.txt_input, 13);
    sViewsWithIds.put(R.id.txt_live_title, 2);
    sViewsWithIds.put(R.id.txt_view_count, 4);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Starts with every bit set until invalidateAll replaces the value with 4L during construction.
   * Any nonzero value counts as pending.
   */
  private long mDirtyFlags = -1L;

  public FragmentLiveVideoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 18 equals the root plus the 17 id slots. A slot at or past the size would be
    // out of range for mapBindings.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private FragmentLiveVideoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A localFieldCount of 0 means no observable fields are tracked. Each cast slot must match the
    // table, for example slot 9 is registered for alert_disable_chat and becomes alertDisableChat.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[14]
        , (android.widget.RelativeLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[17]
        , (android.widget.RelativeLayout) bindings[15]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[16]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.FrameLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the plain tag on the root after mapBindings has read it. setRootTag then associates
    // this binding with the root so that later lookups find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flags and requests a rebind, so that hasPendingBindings reports true until
    // executeBindings runs.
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
        // A single nonzero bit is enough, because only the zero and nonzero states are ever
        // tested.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, every change notification is ignored and no rebind is triggered.
    return false;
  }

  @Override
  public void setFragment(@Nullable LiveVideoFragment Fragment) {
    // Only stores the value. No dirty bit is set and no rebind is requested.
    this.mFragment = Fragment;
  }

  @Override
  public void setViewModel(@Nullable LiveVideoViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 4 is the fragment variable, 7 the view model variable
      if (4 == variableId) {
          setFragment((LiveVideoFragment) variable);
      }
      else if (7 == variableId) {
          setViewModel((LiveVideoViewModel) variable);
      }
      else {
          // Unknown ids leave both variables untouched and return false. A known id with an object
          // of the wrong type throws a ClassCastException.
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags ends the pending state. No expression is evaluated, so the views keep
        // their current content.
        mDirtyFlags = 0;
    }
  }
}
