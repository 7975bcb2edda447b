/*
 * Drives the change-package screen from a ChangePackageViewModel. Four LiveData values of the
 * model are observed in local slots 0 to 3, and a change reaches onFieldChange, which sets that
 * slot's bit in mDirtyFlags. setViewModel sets 0x10 and invalidateAll sets 0x20, and both request
 * a rebind. executeBindings takes the flags, re-reads and re-registers the LiveData whose masks
 * match, then updates the texts, the field row's visibility and the toast. Clicks go through
 * OnClickListener wrappers whose source ids _internalCallbackOnClick turns into view model calls.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;

public class FragmentChangePackageBindingImpl extends FragmentChangePackageBinding implements ir.talneto.gajino.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views that no expression writes to are listed; slots 1 to 5 are the views whose
        // tags the constructor resets and that executeBindings updates, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.grade_progress_bar, 7);
        sViewsWithIds.put(R.id.grade_arrow_image_view, 8);
        sViewsWithIds.put(R.id.field_progress_bar, 9);
        sViewsWithIds.put(R.id.field_arrow_image_view, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentChangePackageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, the five updated views and the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentChangePackageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData fields, and it matches local ids 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (ir.talneto.gajino.widget.ToolBar) bindings[6]
            );
        // mapBindings has already found these five views and the root, so their tags are reset to
        // null.
        this.action.setTag(null);
        this.fieldLayout.setTag(null);
        this.fieldTextView.setTag(null);
        this.gradeLayout.setTag(null);
        this.gradeTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ir.talneto.gajino.generated.callback.OnClickListener(this, 2);
        // Each wrapper carries a source id that selects a branch of _internalCallbackOnClick:
        // mCallback1 carries 2, mCallback3 carries 3 and mCallback2 carries 1.
        mCallback3 = new ir.talneto.gajino.generated.callback.OnClickListener(this, 3);
        mCallback2 = new ir.talneto.gajino.generated.callback.OnClickListener(this, 1);
        // This runs after the listeners exist, so the first pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings (0x31, 0x32, 0x34, 0x38 and
                // 0x20 itself), so the next pass re-reads every value and reattaches the click
                // listeners.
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
        // variable id 7 = viewModel
        if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.profile.changepackage.ChangePackageViewModel) variable);
        }
        else {
            // Only id 7 is accepted; any other id returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.profile.changepackage.ChangePackageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is included in each of the four LiveData masks, so a new model has all four
            // values read and re-registered in the next pass.
            mDirtyFlags |= 0x10L;
        }
        // Observers of this binding's property 7 are told before the rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 selected grade, 1 field
        // title, 2 toast message, 3 grade title; any other slot returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelSelectedGrade((androidx.lifecycle.MutableLiveData<ir.talneto.gajino.model.data.dto.CommonResponseModel>) object, fieldId);
        case 1 :
            return onChangeViewModelSelectedFieldTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelToastMessage((ir.talneto.gajino.util.livedata.SingleLiveEvent<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeViewModelSelectedGradeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedGrade(androidx.lifecycle.MutableLiveData<ir.talneto.gajino.model.data.dto.CommonResponseModel> ViewModelSelectedGrade, int fieldId) {
        // Only fieldId 0 sets the bit and returns true; any other id is ignored, so no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedFieldTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSelectedFieldTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToastMessage(ir.talneto.gajino.util.livedata.SingleLiveEvent<java.lang.String> ViewModelToastMessage, int fieldId) {
        // The toast bit 0x4 makes the next pass re-read the message and call the toast adapter
        // again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedGradeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSelectedGradeTitle, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags in one synchronized block means a change arriving
            // during this pass sets fresh bits for another pass instead of being lost.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.dto.CommonResponseModel> viewModelSelectedGrade = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSelectedFieldTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelToastMessage = null;
        ir.talneto.gajino.ui.profile.changepackage.ChangePackageViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSelectedGradeTitle = null;
        java.lang.String viewModelToastMessageGetValue = null;
        boolean viewModelSelectedGradeId = false;
        long viewModelSelectedGradeIdLong = 0;
        ir.talneto.gajino.model.data.dto.CommonResponseModel viewModelSelectedGradeGetValue = null;
        java.lang.String viewModelSelectedFieldTitleGetValue = null;
        java.lang.String viewModelSelectedGradeTitleGetValue = null;

        // 0x3f is the union of all six flags, so with no flag set nothing is read from the model.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Runs when the grade LiveData changed (0x1), the model was replaced (0x10) or
            // everything was invalidated (0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedGrade
                        viewModelSelectedGrade = viewModel.getSelectedGrade();
                    }
                    // Registration runs even when the model is null: a null here stops observing
                    // the LiveData held in slot 0, so the old model's grade no longer marks this
                    // binding dirty.
                    updateLiveDataRegistration(0, viewModelSelectedGrade);


                    // A missing grade value gives id 0. The flag is true only for ids above 9: id
                    // 10 gives true, and id 9 or 0 gives false. It later decides the field row's
                    // visibility.
                    if (viewModelSelectedGrade != null) {
                        // read viewModel.selectedGrade.getValue()
                        viewModelSelectedGradeGetValue = viewModelSelectedGrade.getValue();

                        // read viewModel.selectedGrade.getValue().id
                        viewModelSelectedGradeIdLong = (viewModelSelectedGradeGetValue != null ? viewModelSelectedGradeGetValue.id
                        : 0l);
                        // read viewModel.selectedGrade.getValue().id > 9
                        viewModelSelectedGradeId = (viewModelSelectedGradeIdLong) > (9l);
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedFieldTitle
                        viewModelSelectedFieldTitle = viewModel.getSelectedFieldTitle();
                    }
                    updateLiveDataRegistration(1, viewModelSelectedFieldTitle);


                    if (viewModelSelectedFieldTitle != null) {
                        // read viewModel.selectedFieldTitle.getValue()
                        viewModelSelectedFieldTitleGetValue = viewModelSelectedFieldTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toastMessage
                        viewModelToastMessage = viewModel.getToastMessage();
                    }
                    // Observing the toast event in slot 2 sends each new message through
                    // onChangeViewModelToastMessage, which sets 0x4.
                    updateLiveDataRegistration(2, viewModelToastMessage);


                    if (viewModelToastMessage != null) {
                        // read viewModel.toastMessage.getValue()
                        viewModelToastMessageGetValue = viewModelToastMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedGradeTitle
                        viewModelSelectedGradeTitle = viewModel.getSelectedGradeTitle();
                    }
                    updateLiveDataRegistration(3, viewModelSelectedGradeTitle);


                    if (viewModelSelectedGradeTitle != null) {
                        // read viewModel.selectedGradeTitle.getValue()
                        viewModelSelectedGradeTitleGetValue = viewModelSelectedGradeTitle.getValue();
                    }
            }
        }
        // Listeners are attached only in an invalidate-all pass; a new model needs no reattaching,
        // because each click reads mViewModel when it happens.
        if ((dirtyFlags & 0x20L) != 0) {

            // The action button gets mCallback3 through the single-click adapter, while both rows
            // take plain listeners.
            ir.talneto.gajino.ui.BindingAdaptersKt.setOnSingleClickListener(this.action, mCallback3);
            this.fieldLayout.setOnClickListener(mCallback1);
            this.gradeLayout.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // With no model, no LiveData or no grade value this passes false.
            ir.talneto.gajino.ui.BindingAdaptersKt.setIsVisible(this.fieldLayout, viewModelSelectedGradeId);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A null LiveData or value passes null as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fieldTextView, viewModelSelectedFieldTitleGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gradeTextView, viewModelSelectedGradeTitleGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The adapter gets the previously passed message together with the new one; on the
            // first pass the old value is null.
            ir.talneto.gajino.ui.BindingAdaptersKt.setMToastMessage(this.mboundView0, mOldViewModelToastMessageGetValue, viewModelToastMessageGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Saved only after the adapter call, so the next pass hands this message in as the old
            // value; after messages a and then b, the second call receives old a and new b.
            mOldViewModelToastMessageGetValue = viewModelToastMessageGetValue;
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;
        // viewModel
        ir.talneto.gajino.ui.profile.changepackage.ChangePackageViewModel viewModel = mViewModel;



        // Each branch tests the local copy of mViewModel instead of the field, so the object
        // checked is the object called; with no model the click does nothing.
        switch(sourceId) {
            // Source id 1 comes from mCallback2 on the grade row.
            case 1: {
                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModel.onGradeClicked();
                }
                break;
            }
            // Source id 3 comes from mCallback3 on the action button.
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onChangePackageClicked();
                }
                break;
            }
            // Source id 2 comes from mCallback1 on the field row.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFieldClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedGrade
        flag 1 (0x2L): viewModel.selectedFieldTitle
        flag 2 (0x4L): viewModel.toastMessage
        flag 3 (0x8L): viewModel.selectedGradeTitle
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
    private java.lang.String mOldViewModelToastMessageGetValue;
}
