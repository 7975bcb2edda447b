/*
 * Binds an OnlineExamViewModel to the online exam screen. The in-progress exam drives the
 * visibility and title of examLayout, the next exam fills two unnamed text views and the
 * visibility of nextExamLayout, and clicks on enterExamButton call enterExam on the view model.
 * Changes arrive through setViewModel and through the two LiveData fields registered as local
 * fields 0 and 1. Each change sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears the bits under the lock, recomputes only the groups whose mask matches,
 * and writes the results to the views.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class FragmentOnlineExamNewBindingImpl extends FragmentOnlineExamNewBinding implements ir.talneto.gajino.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 6 hold views with binding expressions or a listener: 0 is the root, 1
        // examLayout, 2 examTitleTextView, 3 enterExamButton, 4 nextExamLayout, and 5 and 6 the
        // next exam's name and date. The ids mapped here fill slots 7 to 24.
        sViewsWithIds.put(R.id.nestedScrollView, 7);
        sViewsWithIds.put(R.id.examDoneTextView, 8);
        sViewsWithIds.put(R.id.next_label, 9);
        sViewsWithIds.put(R.id.timerLayout, 10);
        sViewsWithIds.put(R.id.lottie, 11);
        sViewsWithIds.put(R.id.timerDaysTextView, 12);
        sViewsWithIds.put(R.id.timerHoursTextView, 13);
        sViewsWithIds.put(R.id.timerMinutesTextView, 14);
        sViewsWithIds.put(R.id.timerSecondsTextView, 15);
        sViewsWithIds.put(R.id.nextExamButton, 16);
        sViewsWithIds.put(R.id.tabLayout, 17);
        sViewsWithIds.put(R.id.tabItemHistory, 18);
        sViewsWithIds.put(R.id.tabItemFuture, 19);
        sViewsWithIds.put(R.id.pastExamRecyclerView, 20);
        sViewsWithIds.put(R.id.futureExamRecyclerView, 21);
        sViewsWithIds.put(R.id.error, 22);
        sViewsWithIds.put(R.id.error2, 23);
        sViewsWithIds.put(R.id.progress_layout, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the next exam's name, and mboundView6 below shows its formatted date; neither has an
     * id, so neither has a public field.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public FragmentOnlineExamNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 25 slots: the seven expression views plus the eighteen views that are only
        // mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentOnlineExamNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 local fields: slot 0 watches nextExam and slot 1 watches inProgressExam,
        // matching the ids passed to updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.ImageView) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (ir.talneto.gajino.widget.ProgressLayout) bindings[24]
            , (com.google.android.material.tabs.TabItem) bindings[19]
            , (com.google.android.material.tabs.TabItem) bindings[18]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        // This clears the binding tags these views carried in the layout, once mapBindings has
        // used them.
        this.enterExamButton.setTag(null);
        this.examLayout.setTag(null);
        this.examTitleTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.nextExamLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ir.talneto.gajino.generated.callback.OnClickListener(this, 1);
        // This runs after mCallback7 is built, so the first pass has a listener to install; that
        // listener's source id 1 comes back in _internalCallbackOnClick.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit, and both recompute masks 0x19 and 0x1a include it,
                // so the next pass refreshes every view and also sets the click listener.
                mDirtyFlags = 0x10L;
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
        // 4 selects the fragment and 7 the view model; 7 is also the id that setViewModel reports
        // through notifyPropertyChanged.
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.onlineexam.OnlineExamFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.onlineexam.OnlineExamFragment Fragment) {
        // This only stores the fragment: no flag is set, no rebind is requested, and no expression
        // here reads it.
        this.fragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 marks the view model as replaced, and it is in both masks, so the next pass
            // re-reads and re-registers both LiveData fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        // requestRebind schedules executeBindings rather than running it now, so several setter
        // calls in a row collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNextExam((androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.dto.Exam>) object, fieldId);
            case 1 :
                return onChangeViewModelInProgressExam((androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.dto.Exam>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNextExam(androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.dto.Exam> ViewModelNextExam, int fieldId) {
        // fieldId 0 is the whole-value change that a LiveData emission reports, and returning true
        // tells the base class to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInProgressExam(androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.dto.Exam> ViewModelInProgressExam, int fieldId) {
        // This works like the method above but sets 0x2, so only the in-progress group under mask
        // 0x1a is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.dto.Exam> viewModelNextExam = null;
        ir.talneto.gajino.model.data.dto.Exam viewModelInProgressExamGetValue = null;
        boolean viewModelNextExamIsNotNull = false;
        java.lang.String viewModelNextExamFormattedHappeningToDate = null;
        int viewModelInProgressExamViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.dto.Exam> viewModelInProgressExam = null;
        java.lang.String viewModelNextExamName = null;
        ir.talneto.gajino.model.data.dto.Exam viewModelNextExamGetValue = null;
        ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel viewModel = this.viewModel;
        java.lang.String viewModelInProgressExamGetValueName = null;
        boolean viewModelInProgressExamIsNotNull = false;

        // Mask 0x19 is nextExam 0x1, view model 0x8 and full rebind 0x10. For example, dirtyFlags
        // 0x8 gives 0x8 & 0x19 = 0x8, so this group runs, while 0x2 alone gives 0 and skips it.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.nextExam
                    viewModelNextExam = viewModel.getNextExam();
                }
                // This is called even when the LiveData is null, so replacing the view model with
                // null drops the observation of the old nextExam.
                updateLiveDataRegistration(0, viewModelNextExam);


                if (viewModelNextExam != null) {
                    // read viewModel.nextExam.getValue()
                    viewModelNextExamGetValue = viewModelNextExam.getValue();
                }


                // With no view model, no LiveData or no current value, the name and date stay null
                // and false reaches setIsVisible for nextExamLayout.
                viewModelNextExamIsNotNull = (viewModelNextExamGetValue) != (null);


                if (viewModelNextExamGetValue != null) {
                    // read viewModel.nextExam.getValue().getFormattedHappeningToDate()
                    viewModelNextExamFormattedHappeningToDate = viewModelNextExamGetValue.getFormattedHappeningToDate();
                    // read viewModel.nextExam.getValue().getName()
                    viewModelNextExamName = viewModelNextExamGetValue.getName();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.inProgressExam
                    viewModelInProgressExam = viewModel.getInProgressExam();
                }
                updateLiveDataRegistration(1, viewModelInProgressExam);


                if (viewModelInProgressExam != null) {
                    // read viewModel.inProgressExam.getValue()
                    viewModelInProgressExamGetValue = viewModelInProgressExam.getValue();
                }


                viewModelInProgressExamIsNotNull = (viewModelInProgressExamGetValue) != (null);
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelInProgressExamIsNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // For example, a current in-progress exam gives View.VISIBLE and its name as the
                // title, while a null value gives View.GONE and a null title.
                if (viewModelInProgressExamGetValue != null) {
                    // read viewModel.inProgressExam.getValue().getName()
                    viewModelInProgressExamGetValueName = viewModelInProgressExamGetValue.getName();
                }


                // read viewModel.inProgressExam.getValue() != null ? View.VISIBLE : View.GONE
                viewModelInProgressExamViewVISIBLEViewGONE = ((viewModelInProgressExamIsNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Only a full rebind (0x10) installs the click listener; a view model change alone (0x8)
        // does not touch it.
        if ((dirtyFlags & 0x10L) != 0) {

            this.enterExamButton.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.examLayout.setVisibility(viewModelInProgressExamViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.examTitleTextView, viewModelInProgressExamGetValueName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelNextExamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelNextExamFormattedHappeningToDate);
            ir.talneto.gajino.ui.BindingAdaptersKt.setIsVisible(this.nextExamLayout, viewModelNextExamIsNotNull);
        }
    }
    /**
     * sourceId is not checked because mCallback7 is the only callback. The view model is read at
     * click time, so a click before one is set, or after it is cleared, does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.enterExam();
        }
    }
    // dirty flag bits: 0x1 nextExam, 0x2 inProgressExam, 0x8 viewModel, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
