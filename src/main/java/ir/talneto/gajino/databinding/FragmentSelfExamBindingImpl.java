/*
 * Binds the fragment_self_exam layout to its views and keeps the question-count field in step with
 * the view model. The constructor maps the inflated tree into a 20-slot array, casts each slot
 * into the parent's view fields and schedules a first bind. mDirtyFlags records what changed: bit
 * 1 when the observed questionCount LiveData reports a change, bit 4 when a view model is set, and
 * bit 8 after invalidateAll. executeBindings consumes those bits, registers the LiveData again and
 * writes its value as text into questionCountEditText.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.selfexam.SelfExamFragment;
import ir.talneto.gajino.ui.selfexam.SelfExamViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public class FragmentSelfExamBindingImpl extends FragmentSelfExamBinding {

  /**
   * No included layouts, so mapBindings has none to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots 2 through 19; slot 0 is the root and slot 1 the edit text, which
    // mapBindings finds by their tags instead of ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nestedConstraintLayout, 2);
    sViewsWithIds.put(R.id.nestedScrollView, 3);
    sViewsWithIds.put(R.id.freemium_box, 4);
    sViewsWithIds.put(R.id.label, 5);
    sViewsWithIds.put(R.id.book_selectionLayout, 6);
    sViewsWithIds.put(R.id.chaptersRecyclerView, 7);
    sViewsWithIds.put(R.id.guide_container, 8);
    sViewsWithIds.put(R.id.progressLayout, 9);
    sViewsWithIds.put(R.id.buttonDialogText, 10);
    sViewsWithIds.put(R.id.titleTextView, 11);
    sViewsWithIds.put(R.id.countTitleTextView, 12);
    sViewsWithIds.put(R.id.countLayout, 13);
    sViewsWithIds.put(R.id.increaseImageButton, 14);
    sViewsWithIds.put(R.id.decreaseImageButton, 15);
    sViewsWithIds.put(R.id.buttonLayout, 16);
    sViewsWithIds.put(R.id.buttonCancel, 17);
    sViewsWithIds.put(R.id.buttonStart, 18);
    sViewsWithIds.put(R.id.progressBarSend, 19);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the constructor's
   * invalidateAll narrows the flags to 8.
   */
  private long mDirtyFlags = -1L;

  public FragmentSelfExamBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 20 is the slot count: one per mapped view, indices 0 through 19.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private FragmentSelfExamBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reserves one local field, id 0, for the questionCount LiveData.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[6]
        , (FrameLayout) bindings[10]
        , (Button) bindings[17]
        , (ConstraintLayout) bindings[16]
        , (Button) bindings[18]
        , (RecyclerView) bindings[7]
        , (LinearLayout) bindings[13]
        , (AppCompatTextView) bindings[12]
        , (AppCompatImageButton) bindings[15]
        , (RelativeLayout) bindings[4]
        , (FrameLayout) bindings[8]
        , (AppCompatImageButton) bindings[14]
        , (AppCompatTextView) bindings[5]
        , (ConstraintLayout) bindings[2]
        , (NestedScrollView) bindings[3]
        , (ProgressBar) bindings[19]
        , (ProgressLayout) bindings[9]
        , (AppCompatEditText) bindings[1]
        , (CoordinatorLayout) bindings[0]
        , (AppCompatTextView) bindings[11]
        );
    // Clears the tags that mapBindings used to locate these views; setRootTag then stores this
    // binding on the root.
    this.questionCountEditText.setTag(null);
    this.selfRoot.setTag(null);
    setRootTag(root);
    // Schedules the first bind so the count appears once a view model is present.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 8 is the invalidate-all bit and is part of the 0xd mask in executeBindings, so the next
        // pass reads the count again.
        mDirtyFlags = 8L;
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
    // Id 4 goes to setFragment and id 7 to setViewModel; any other id returns false, telling the
    // caller this layout has no such variable.
    if (4 == variableId) {
      setFragment((ir.talneto.gajino.ui.selfexam.SelfExamFragment) variable);
    }
    else if (7 == variableId) {
      setViewModel((ir.talneto.gajino.ui.selfexam.SelfExamViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable SelfExamFragment Fragment) {
    // Only stores the reference; executeBindings reads nothing from the fragment.
    this.fragment = Fragment;
  }

  @Override
  public void setViewModel(@Nullable SelfExamViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 4 marks a new view model, which the 0xd mask in executeBindings picks up.
      mDirtyFlags |= 4L;
    }
    // Notifies listeners of variable id 7 before the rebind request.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the questionCount LiveData registered in executeBindings; other ids are
    // ignored.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelQuestionCount((LiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelQuestionCount(LiveData<Integer> ViewModelQuestionCount, int fieldId) {
    // Field id 0 means the value as a whole changed, so bit 1 is set and true is returned so the
    // base class schedules a rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the lock, so a change that arrives during binding sets a
    // fresh bit for another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelQuestionCountToString = null;
    ir.talneto.gajino.ui.selfexam.SelfExamViewModel viewModel = this.viewModel;
    java.lang.Integer viewModelQuestionCountGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Integer> viewModelQuestionCount = null;

    // 0xd covers bits 1, 4 and 8. Example: after setViewModel alone the flags are 4, and 4 & 13 =
    // 4, so this branch runs.
    if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.questionCount
                    viewModelQuestionCount = viewModel.getQuestionCount();
                }
        // Runs even when the view model is null, so setting null drops the observer on the earlier
        // LiveData. LiveData updates arrive only while the binding has a lifecycle owner.
        updateLiveDataRegistration(0, viewModelQuestionCount);

                if (viewModelQuestionCount != null) {
                    // read viewModel.questionCount.getValue()
                    viewModelQuestionCountGetValue = viewModelQuestionCount.getValue();
                }

                // A null view model, LiveData or value leaves the text null; a value of 12 becomes
                // "12".
                if (viewModelQuestionCountGetValue != null) {
                    // read viewModel.questionCount.getValue().toString()
                    viewModelQuestionCountToString = viewModelQuestionCountGetValue.toString();
                }
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // The adapter skips the write when the text already matches, so an equal value leaves the
        // field's text and cursor as they are.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionCountEditText, viewModelQuestionCountToString);
    }
  }
}
