/*
 * Drives the online exam terms dialog from its view model and dialog. When the view model is set,
 * executeBindings reads its three LiveData values and registers them as observed local fields 0 to
 * 2. It then pushes the values into the terms text and the progress view, and passes the toast
 * message with the previous one to setMToastMessage on the root. Later LiveData changes arrive in
 * onFieldChange, set one flag bit and trigger a pass that refreshes only the affected view. A tap
 * on the close image runs _internalCallbackOnClick, which dismisses the current dialog if one is
 * set.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.BR;
import ir.talneto.gajino.R;

public class DialogOnlineExamTermsBindingImpl extends DialogOnlineExamTermsBinding implements ir.talneto.gajino.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two containers without expressions get id slots, 4 and 5. Slots 1 to 3 (the
        // close image, text and progress views) are matched by mapBindings through their layout
        // tags, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 4);
        sViewsWithIds.put(R.id.rl_top, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * One listener for the close image, created once in the constructor with this binding as its
     * Listener and source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogOnlineExamTermsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogOnlineExamTermsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields, one per LiveData that onFieldChange handles.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (ir.talneto.gajino.widget.ProgressLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (io.github.florent37.shapeofview.shapes.RoundRectView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.imgClose.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        this.txtContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ir.talneto.gajino.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 5 (0x20L) means everything; every mask checked in executeBindings contains
                // it, so a full pass refreshes all views and sets the click listener.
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
        // For example, BR.viewModel goes to setViewModel and returns true; an id that is neither
        // dialog nor viewModel returns false and changes nothing.
        if (BR.dialog == variableId) {
            setDialog((ir.talneto.gajino.ui.onlineexam.dialogs.OnlineExamTermsDialog) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ir.talneto.gajino.ui.onlineexam.dialogs.OnlineExamTermsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialog(@Nullable ir.talneto.gajino.ui.onlineexam.dialogs.OnlineExamTermsDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // Bit 0x8L is outside the 0x37L mask, so the resulting pass changes no view; the click
            // handler reads mDialog at tap time, so the new dialog still takes effect.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ir.talneto.gajino.ui.onlineexam.dialogs.OnlineExamTermsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10L is in all three value masks, so a new view model causes each of its LiveData
            // to be read again and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration slots in executeBindings; an
        // unknown id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTermsCondition((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsProgressVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelToastMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTermsCondition(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTermsCondition, int fieldId) {
        // LiveData changes report BR._all; only that id marks the terms flag, and returning true
        // makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsProgressVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToastMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelToastMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots the flags and clears them under the lock, so bits set while this pass runs
            // wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTermsCondition = null;
        java.lang.String viewModelTermsConditionGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsProgressVisible = null;
        java.lang.Boolean viewModelIsProgressVisibleGetValue = null;
        boolean safeUnboxViewModelIsProgressVisibleGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelToastMessage = null;
        java.lang.String viewModelToastMessageGetValue = null;
        // Read once, so the whole pass uses the same view model even if setViewModel runs
        // meanwhile.
        ir.talneto.gajino.ui.onlineexam.dialogs.OnlineExamTermsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x37L) != 0) {


            // 0x31L combines the terms, view model and full flags. For example, a terms-only
            // change gives 0x1L, which enters this branch but neither of the two after it.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.termsCondition
                        viewModelTermsCondition = viewModel.getTermsCondition();
                    }
                    // Points observer slot 0 at the current LiveData, or drops it when that is
                    // null; LiveData is only observed once the binding has a lifecycle owner.
                    updateLiveDataRegistration(0, viewModelTermsCondition);


                    if (viewModelTermsCondition != null) {
                        // read viewModel.termsCondition.getValue()
                        viewModelTermsConditionGetValue = viewModelTermsCondition.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProgressVisible
                        viewModelIsProgressVisible = viewModel.getIsProgressVisible();
                    }
                    updateLiveDataRegistration(1, viewModelIsProgressVisible);


                    // A null holder or a null value leaves the Boolean null, and safeUnbox turns
                    // that into false, so setIsVisible receives false.
                    if (viewModelIsProgressVisible != null) {
                        // read viewModel.isProgressVisible.getValue()
                        viewModelIsProgressVisibleGetValue = viewModelIsProgressVisible.getValue();
                    }


                    // read safeUnbox(viewModel.isProgressVisible.getValue())
                    safeUnboxViewModelIsProgressVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressVisibleGetValue);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toastMessage
                        viewModelToastMessage = viewModel.getToastMessage();
                    }
                    updateLiveDataRegistration(2, viewModelToastMessage);


                    if (viewModelToastMessage != null) {
                        // read viewModel.toastMessage.getValue()
                        viewModelToastMessageGetValue = viewModelToastMessage.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            this.imgClose.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The adapter receives the previous and the new toast message; the previous one is
            // saved only after all views are set, below.
            ir.talneto.gajino.ui.BindingAdaptersKt.setMToastMessage(this.mboundView0, mOldViewModelToastMessageGetValue, viewModelToastMessageGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            ir.talneto.gajino.ui.BindingAdaptersKt.setIsVisible(this.progress, safeUnboxViewModelIsProgressVisibleGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtContent, viewModelTermsConditionGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // For example, the first pass passes old null and new a; a later change to b passes
            // old a and new b.
            mOldViewModelToastMessageGetValue = viewModelToastMessageGetValue;
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ir.talneto.gajino.ui.onlineexam.dialogs.OnlineExamTermsDialog dialog = mDialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = false;

        // mDialog was copied to a local first, so a setDialog(null) between the check and dismiss
        // cannot cause a call on null. sourceId is not consulted, because mCallback1 is the only
        // listener created here.
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {

            dialog.dismiss();
        }
    }
    /**
     * Last toast message handed to setMToastMessage; it starts null and changes only when a toast
     * bit was dirty.
     */
    private java.lang.String mOldViewModelToastMessageGetValue;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.termsCondition
        flag 1 (0x2L): viewModel.isProgressVisible
        flag 2 (0x4L): viewModel.toastMessage
        flag 3 (0x8L): dialog
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
