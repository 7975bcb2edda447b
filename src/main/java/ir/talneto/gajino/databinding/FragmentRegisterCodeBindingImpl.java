/*
 * Concrete binding for the register-code screen, linking a RegisterCodeViewModel to the layout in
 * both directions. Four LiveData values of the view model (toast message, error text,
 * request-in-progress flag and error-visibility flag) are registered as local fields 0 to 3. A
 * change to any of them, a new view model, or invalidateAll sets bits in mDirtyFlags and schedules
 * executeBindings, which reads only the values whose bits are set and pushes them into the views.
 * Typing in edtCode flows back through an InverseBindingListener to setCandidateCode, and two
 * click forwarders send button taps to the view model through _internalCallbackOnClick.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.generated.callback.OnClickListener;
import ir.talneto.gajino.ui.BindingAdaptersKt;
import ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeViewModel;
import ir.talneto.gajino.widget.JustifiedTextView;

public class FragmentRegisterCodeBindingImpl extends FragmentRegisterCodeBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only these four views are located by id into slots 7 to 10; slots 0 to 6 hold the views that
    // carry bound attributes.
    sViewsWithIds.put(R.id.nestedScrollView, 7);
    sViewsWithIds.put(R.id.appCompatTextView, 8);
    sViewsWithIds.put(R.id.imageView2, 9);
    sViewsWithIds.put(R.id.imageView3, 10);
  }
  /**
   * Bound views with no public field: the root card receives the toast message, while mboundView1
   * and mboundView6 swap visibility with the request flag.
   */
  @NonNull
  private final MaterialCardView mboundView0;
  @NonNull
  private final ConstraintLayout mboundView1;
  @NonNull
  private final LinearLayout mboundView6;
  /**
   * Click forwarders built in the constructor: mCallback3 carries source id 2 and mCallback2
   * carries source id 1, and _internalCallbackOnClick switches on these ids.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  /**
   * Toast value applied on the previous pass, handed to the adapter together with the new value.
   */
  private String mOldViewModelToastMessageGetValue;
  /**
   * Bits: 0x1 toast message, 0x2 error text, 0x4 request flag, 0x8 error-visibility flag, 0x10
   * view model replaced, 0x20 full invalidation; the value is -1 until the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;
  /**
   * Called for each text change in edtCode once setTextWatcher has installed it; with no view
   * model set, the typed text is not stored anywhere.
   */
  private InverseBindingListener edtCodeandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.candidateCode
      String viewModelCandidateCode = TextViewBindingAdapter.getTextString(edtCode);
      RegisterCodeViewModel viewModel = FragmentRegisterCodeBindingImpl.this.viewModel;
      if (viewModel != null) {
        viewModel.setCandidateCode(viewModelCandidateCode);
      }
    }
  };

  public FragmentRegisterCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: 0 to 6 for the bound views and 7 to 10 for the ids listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentRegisterCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of LiveData fields this binding can observe, matching registration ids 0 to
    // 3 in executeBindings.
    super(bindingComponent, root, 4
        , (JustifiedTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.core.widget.NestedScrollView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
    // These views are already held in the slot array, so their tags are cleared here.
    this.btnDoesntHaveCode.setTag(null);
    this.btnRegisterNationalId.setTag(null);
    this.edtCode.setTag(null);
    this.mboundView0 = (MaterialCardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView6 = (LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.txtError.setTag(null);
    setRootTag(root);
    // Created before invalidateAll so that the first pass, running under bit 0x20, can attach them
    // to the buttons.
    mCallback3 = new OnClickListener(this, 2);
    mCallback2 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is inside every mask tested in executeBindings, so a full pass reads every value;
        // the listeners are wired only under this bit.
        mDirtyFlags = 0x20L;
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
    // Only id 7 is accepted; any other id changes nothing and returns false.
    if (7 == variableId) {
      setViewModel((RegisterCodeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RegisterCodeViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x10 is part of every read mask, so the next pass fetches all four LiveData objects from
      // the new model, re-registers them and rereads candidateCode.
      mDirtyFlags |= 0x10L;
    }
    // Tells observers of this binding that variable 7 changed, before the rebind is scheduled.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration; for example, slot 2 is the
    // in-progress flag and leads to bit 0x4.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelToastMessage((MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelRegisterCodeErrorText((MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelIsRequestInprogress((MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelShowCandidateCodeError((MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelToastMessage(MutableLiveData<java.lang.String> ViewModelToastMessage, int fieldId) {
    // Only fieldId 0 is acted on; returning true tells the base class the change matters, and it
    // then requests a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelRegisterCodeErrorText(MutableLiveData<java.lang.String> ViewModelRegisterCodeErrorText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsRequestInprogress(MutableLiveData<java.lang.Boolean> ViewModelIsRequestInprogress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelShowCandidateCodeError(MutableLiveData<java.lang.Boolean> ViewModelShowCandidateCodeError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and reset under the lock, so a change that arrives during this pass sets
    // fresh bits and gets its own pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String viewModelToastMessageGetValue = null;
    java.lang.String viewModelRegisterCodeErrorTextGetValue = null;
    boolean viewModelIsRequestInprogressGetValue = false;
    int viewModelIsRequestInProgress2GoneViewVisibile = 0;
    java.lang.String viewModelCandidateCode = null;
    int viewModelShowCandidateCodeError2VISIBLEGONE = 0;
    java.lang.Boolean viewModelIsRequestInprogressGetValue1 = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelToastMessage = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelRegisterCodeErrorText = null;
    int viewModelIsRequestInProgress2VISIBLEGONE = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRequestInprogress = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowCandidateCodeError = null;
    java.lang.Boolean viewModelShowCandidateCodeErrorGetValue = null;
    ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeViewModel viewModel = this.viewModel;
    boolean isRequestInProgress2 = false;

    // 0x3f is the union of all six input bits; when none is set, no value is read and no view is
    // touched.
    if ((dirtyFlags & 0x3fL) != 0) {


        // 0x31 covers toast change, view model replaced and full invalidation; a toast update
        // alone sets 0x1, so only this read and its adapter call run.
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
                // read viewModel.toastMessage
                viewModelToastMessage = viewModel.getToastMessage();
            }
            // Registering under slot 0 moves observation to the current LiveData, or drops it when
            // the model is null, so a replaced model's changes stop reaching this binding.
            updateLiveDataRegistration(0, viewModelToastMessage);


            if (viewModelToastMessage != null) {
                // read viewModel.toastMessage.getValue()
                viewModelToastMessageGetValue = viewModelToastMessage.getValue();
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModel != null) {
                // read viewModel.registerCodeErrorText
                viewModelRegisterCodeErrorText = viewModel.getRegisterCodeErrorText();
            }
            updateLiveDataRegistration(1, viewModelRegisterCodeErrorText);


            if (viewModelRegisterCodeErrorText != null) {
                // read viewModel.registerCodeErrorText.getValue()
                viewModelRegisterCodeErrorTextGetValue = viewModelRegisterCodeErrorText.getValue();
            }
        }
        // The request flag drives five views, so it is read and unboxed once here.
        if ((dirtyFlags & 0x34L) != 0) {
            if (viewModel != null) {
                // read viewModel.isRequestInprogress
                viewModelIsRequestInprogress = viewModel.getIsRequestInprogress();
            }
            updateLiveDataRegistration(2, viewModelIsRequestInprogress);


            if (viewModelIsRequestInprogress != null) {
                // read viewModel.isRequestInprogress.getValue()
                viewModelIsRequestInprogressGetValue1 = viewModelIsRequestInprogress.getValue();
            }


            // safeUnbox turns a null value into false, so a LiveData with no value yet leaves the
            // form visible and enabled.
            viewModelIsRequestInprogressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRequestInprogressGetValue1);
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelIsRequestInprogressGetValue) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.isRequestInprogress ? View.VISIBLE : View.GONE
                viewModelIsRequestInProgress2VISIBLEGONE = ((viewModelIsRequestInprogressGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isRequestInprogress ? View.GONE : View.VISIBLE
                viewModelIsRequestInProgress2GoneViewVisibile = ((viewModelIsRequestInprogressGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                // read !viewModel.isRequestInprogress
                isRequestInProgress2 = !viewModelIsRequestInprogressGetValue;
        }
        // candidateCode is read as a plain value rather than LiveData, so only a new view model or
        // a full invalidation refreshes the field; user edits come back through the inverse
        // listener.
        if ((dirtyFlags & 0x30L) != 0) {
            if (viewModel != null) {
                // read viewModel.candidateCode
                viewModelCandidateCode = viewModel.getCandidateCode();
            }
        }
        // The unboxed error flag is stored in the same boolean local that held the request flag;
        // the request-derived values were already computed above, so they keep their results.
        if ((dirtyFlags & 0x38L) != 0) {
            if (viewModel != null) {
                // read viewModel.showCandidateCodeError
                viewModelShowCandidateCodeError = viewModel.getShowCandidateCodeError();
            }
            updateLiveDataRegistration(3, viewModelShowCandidateCodeError);


            if (viewModelShowCandidateCodeError != null) {
                // read viewModel.showCandidateCodeError.getValue()
                viewModelShowCandidateCodeErrorGetValue = viewModelShowCandidateCodeError.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showCandidateCodeError.getValue())
            viewModelIsRequestInprogressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowCandidateCodeErrorGetValue);
            if((dirtyFlags & 0x38L) != 0) {
                if(viewModelIsRequestInprogressGetValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showCandidateCodeError.getValue()) ? View.VISIBLE : View.GONE
                viewModelShowCandidateCodeError2VISIBLEGONE = ((viewModelIsRequestInprogressGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // Example: in-progress true disables both buttons and the input, sets mboundView1 to GONE and
    // sets mboundView6 to VISIBLE; false reverses all five.
    if ((dirtyFlags & 0x34L) != 0) {

        this.btnDoesntHaveCode.setEnabled(isRequestInProgress2);
        this.btnRegisterNationalId.setEnabled(isRequestInProgress2);
        this.edtCode.setEnabled(isRequestInProgress2);
        this.mboundView1.setVisibility(viewModelIsRequestInProgress2GoneViewVisibile);
        this.mboundView6.setVisibility(viewModelIsRequestInProgress2VISIBLEGONE);
    }
    // Listeners are attached only under the full-invalidation bit, so after the constructor's
    // first pass they stay in place across view-model swaps.
    if ((dirtyFlags & 0x20L) != 0) {

        BindingAdaptersKt.setOnSingleClickListener(this.btnDoesntHaveCode, mCallback3);
        this.btnRegisterNationalId.setOnClickListener(mCallback2);
        // Only the inverse listener is passed as a hook, so each text change in edtCode reaches
        // edtCodeandroidTextAttrChanged.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtCodeandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x30L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtCode, viewModelCandidateCode);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        // The adapter receives both the previous and the current toast values; the previous value
        // is advanced only at the end of this method.
        ir.talneto.gajino.ui.BindingAdaptersKt.setMToastMessage(this.mboundView0, mOldViewModelToastMessageGetValue, viewModelToastMessageGetValue);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtError, viewModelRegisterCodeErrorTextGetValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        // Error visibility follows showCandidateCodeError alone, independent of the error text set
        // just above.
        this.txtError.setVisibility(viewModelShowCandidateCodeError2VISIBLEGONE);
    }
    if ((dirtyFlags & 0x31L) != 0) {
            // Saved last, so that on the next pass the adapter sees this pass's value as the old
            // one.
            this.mOldViewModelToastMessageGetValue = viewModelToastMessageGetValue;
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    RegisterCodeViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    switch(sourceId) {
      case 2: {
        // viewModel.doesNotHaveCandidateCode()
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap made while no view model is bound does nothing.
        if (viewModelJavaLangObjectNull) {



            viewModel.doesNotHaveCandidateCode();
        }
        break;
      }
      case 1: {
        // viewModel.onValidateCandidateCode()
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onValidateCandidateCode();
        }
        break;
      }
    }
  }
}
