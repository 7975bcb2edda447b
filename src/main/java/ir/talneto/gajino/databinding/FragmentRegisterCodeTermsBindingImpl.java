/*
 * Keeps the register-code terms screen in step with its view model and forwards the accept-button
 * tap to the fragment. Setting the dialog or the view model, or a change in one of the three
 * observed LiveData values, sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits and touches only the views whose inputs changed. Each LiveData is
 * fetched again from the view model during binding and registered under a fixed slot, so replacing
 * the view model moves observation to the new one.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;

public class FragmentRegisterCodeTermsBindingImpl extends FragmentRegisterCodeTermsBinding implements ir.talneto.gajino.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no bound expression get array slots 6 and 7, after the six
        // tagged views in slots 0 to 5, which is why mapBindings is asked for 8 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 6);
        sViewsWithIds.put(R.id.nsv_content, 7);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentRegisterCodeTermsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 8-entry array indexed by view tag
        // or by the sViewsWithIds table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterCodeTermsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves the three LiveData observer slots used by updateLiveDataRegistration and
        // dispatched in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (ir.talneto.gajino.widget.ProgressLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (ir.talneto.gajino.widget.JustifiedTextView) bindings[3]
            );
        // Clearing the tags after mapping removes the markers used to locate the views; the root
        // instead receives this binding through setRootTag.
        this.btnAcceptTerms.setTag(null);
        this.imgView.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        this.txtCandidateCode.setTag(null);
        this.txtContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ir.talneto.gajino.generated.callback.OnClickListener(this, 1);
        // Leaves only bit 0x20 set, and every mask in executeBindings includes it, so the first
        // pass binds all views and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x20 alone already selects every
                // binding branch.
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
        // Ids 2 and 7 are the same ids the setters pass to notifyPropertyChanged; any other id
        // stores nothing and returns false.
        if (2 == variableId) {
            setDialog((ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeTermsFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeTermsFragment Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x8; the new dialog takes effect because the
            // click handler reads mDialog at tap time, not during binding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every branch mask except the listener one, so a new view model
            // re-reads all three LiveData values and both header flags.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration: 0 is the candidate
        // text, 1 the progress flag and 2 the terms text; returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTermsCandidateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTermsCondition((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTermsCandidateText(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTermsCandidateText, int fieldId) {
        // Only fieldId 0 marks the value dirty; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTermsCondition(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTermsCondition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives mid-pass sets fresh bits
        // and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTermsConditionGet = null;
        boolean viewModelShowCandidateCodeInTerms = false;
        boolean viewModelShowHeaderInTerms = false;
        ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelProgressVisibleGetValue = null;
        boolean safeUnboxViewModelProgressVisibleGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTermsCandidateText1 = null;
        java.lang.String viewModelTermsCandidateTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTermsCondition = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProgressVisible = null;
        java.lang.String stringStringViewModelTermsCandidateText = null;
        int viewModelProgressVisibleViewGONEViewVISIBLE1 = 0;
        int viewModelShowCandidateCodeInTermsViewVISIBLEViewGONE = 0;
        int viewModelShowHeaderInTermsViewVISIBLEViewGONE = 0;

        // 0x37 covers the three LiveData bits, the view model bit and the full-rebind bit. For
        // example, a progress change alone leaves 0x2, so only the 0x32 branch runs, and
        // afterwards only progress and txtContent are updated.
        if ((dirtyFlags & 0x37L) != 0) {
            if((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.termsCandidateText
                        viewModelTermsCandidateText1 = viewModel.getTermsCandidateText();
                    }
                    // Also called with null, so slot 0 stops following a previous view model's
                    // LiveData when there is no new one.
                    updateLiveDataRegistration(0, viewModelTermsCandidateText1);


                    if (viewModelTermsCandidateText1 != null) {
                        // read viewModel.termsCandidateText.getValue()
                        viewModelTermsCandidateTextGetValue = viewModelTermsCandidateText1.getValue();
                    }


                    // read @string/candidate_code, viewModel.termsCandidateText.getValue()
                    stringStringViewModelTermsCandidateText = txtCandidateCode.getResources().getString(R.string.candidate_code, viewModelTermsCandidateTextGetValue);
            }
            if((dirtyFlags & 0x30L) != 0) {



                    // These are plain getters, not LiveData, so the two flags are read again only
                    // when the view model is replaced or everything is invalidated.
                    if (viewModel != null) {
                        // read viewModel.isShowHeaderInTerms()
                        viewModelShowHeaderInTerms = viewModel.isShowHeaderInTerms();
                        // read viewModel.isShowCandidateCodeInTerms()
                        viewModelShowCandidateCodeInTerms = viewModel.isShowCandidateCodeInTerms();
                    }
                if((dirtyFlags & 0x30L) != 0) {
                    if(viewModelShowHeaderInTerms) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x30L) != 0) {
                    if(viewModelShowCandidateCodeInTerms) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.isShowHeaderInTerms() ? View.VISIBLE : View.GONE
                    viewModelShowHeaderInTermsViewVISIBLEViewGONE = ((viewModelShowHeaderInTerms) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isShowCandidateCodeInTerms() ? View.VISIBLE : View.GONE
                    viewModelShowCandidateCodeInTermsViewVISIBLEViewGONE = ((viewModelShowCandidateCodeInTerms) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if((dirtyFlags & 0x32L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isProgressVisible()
                        viewModelProgressVisible = viewModel.isProgressVisible();
                    }
                    // Slot 1 follows the progress LiveData; a null LiveData or null value unboxes
                    // to false, which shows the terms text.
                    updateLiveDataRegistration(1, viewModelProgressVisible);


                    if (viewModelProgressVisible != null) {
                        // read viewModel.isProgressVisible().getValue()
                        viewModelProgressVisibleGetValue = viewModelProgressVisible.getValue();
                    }
                    // a missing value counts as false
                    safeUnboxViewModelProgressVisibleGetValue = safeUnbox(viewModelProgressVisibleGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    if(safeUnboxViewModelProgressVisibleGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.isProgressVisible().getValue() ? View.GONE : View.VISIBLE
                    viewModelProgressVisibleViewGONEViewVISIBLE1 = ((safeUnboxViewModelProgressVisibleGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getTermsCondition()
                        viewModelTermsCondition = viewModel.getTermsCondition();
                    }
                    // Slot 2 follows the terms text, so a new value reaches txtContent through bit
                    // 0x4 without re-reading the other inputs.
                    updateLiveDataRegistration(2, viewModelTermsCondition);


                    if (viewModelTermsCondition != null) {
                        // read viewModel.getTermsCondition().getValue()
                        viewModelTermsConditionGet = viewModelTermsCondition.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on a full rebind; the listener object never changes, so later passes leave
            // it in place.
            this.btnAcceptTerms.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The header flag drives both the accept button and the image; when it is false both
            // are GONE and take no space.
            this.btnAcceptTerms.setVisibility(viewModelShowHeaderInTermsViewVISIBLEViewGONE);
            this.imgView.setVisibility(viewModelShowHeaderInTermsViewVISIBLEViewGONE);
            this.txtCandidateCode.setVisibility(viewModelShowCandidateCodeInTermsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Visibility is opposite here: while progress is shown the terms text is GONE, and
            // once the value is false or missing the text becomes VISIBLE.
            ir.talneto.gajino.ui.BindingAdaptersKt.setIsVisible(this.progress, safeUnboxViewModelProgressVisibleGetValue);
            this.txtContent.setVisibility(viewModelProgressVisibleViewGONEViewVISIBLE1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Uses the same 0x31 mask as the string built above, so the label is reset whenever
            // the candidate text or the view model changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCandidateCode, stringStringViewModelTermsCandidateText);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtContent, viewModelTermsConditionGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeTermsFragment dialog = mDialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = false;



        // The dialog may be unset, and a tap then does nothing; sourceId is not checked because
        // mCallback1 is the only listener.
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {



            dialog.onAcceptTerms();
        }
    }
    // bits 0-2: observed live data, 3: dialog, 4: viewModel, 5: full rebind
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
