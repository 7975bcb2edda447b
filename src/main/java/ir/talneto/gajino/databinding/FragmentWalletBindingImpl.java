/*
 * Binds the wallet screen's views to a WalletViewModel. The views are located once into a 43-slot
 * array, and each later change is recorded as a bit in mDirtyFlags. Setting the view model, a
 * change in any of its four observed LiveData values, or invalidateAll sets a bit and asks for a
 * rebind. executeBindings then takes and clears the flags under the lock, reads only the
 * view-model values whose bits are set, re-registers observers for them and pushes the results
 * into the views. Clicks on the close and info icons come back through _internalCallbackOnClick
 * and are forwarded to the view model.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ir.talneto.gajino.R;
import ir.talneto.gajino.generated.callback.OnClickListener;
import ir.talneto.gajino.model.data.dto.WalletScoreDTO;
import ir.talneto.gajino.ui.BindingAdaptersKt;
import ir.talneto.gajino.ui.profile.wallet.WalletViewModel;
import ir.talneto.gajino.util.livedata.SingleLiveEvent;

import java.util.ArrayList;

/**
 * Implements OnClickListener.Listener so the two OnClickListener objects built in the constructor
 * can hand clicks back to _internalCallbackOnClick with their source id.
 */
public class FragmentWalletBindingImpl extends FragmentWalletBinding implements OnClickListener.Listener {

    /**
     * The layout includes no other layouts, so mapBindings receives no included-layout table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that carry an id but no binding expression, so they are only placed in their
     * slots and never updated in executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry maps a view id to its slot in the bound-view array; slots run 7 to 42 with no
        // gaps or repeats, so a new view needs its own unused slot number.
        sViewsWithIds.put(R.id.luckyStarLay, 7);
        sViewsWithIds.put(R.id.imgTitle, 8);
        sViewsWithIds.put(R.id.icon, 9);
        sViewsWithIds.put(R.id.profile, 10);
        sViewsWithIds.put(R.id.txtMyScore, 11);
        sViewsWithIds.put(R.id.txtScoreDesc, 12);
        sViewsWithIds.put(R.id.tabLayout, 13);
        sViewsWithIds.put(R.id.tabItemHistory, 14);
        sViewsWithIds.put(R.id.tabItemRewards, 15);
        sViewsWithIds.put(R.id.topstudent, 16);
        sViewsWithIds.put(R.id.crown, 17);
        sViewsWithIds.put(R.id.card_img, 18);
        sViewsWithIds.put(R.id.img, 19);
        sViewsWithIds.put(R.id.star, 20);
        sViewsWithIds.put(R.id.star_txt, 21);
        sViewsWithIds.put(R.id.firstname, 22);
        sViewsWithIds.put(R.id.lastname, 23);
        sViewsWithIds.put(R.id.crown1, 24);
        sViewsWithIds.put(R.id.card_img1, 25);
        sViewsWithIds.put(R.id.img1, 26);
        sViewsWithIds.put(R.id.star1, 27);
        sViewsWithIds.put(R.id.star_txt1, 28);
        sViewsWithIds.put(R.id.firstname1, 29);
        sViewsWithIds.put(R.id.lastname1, 30);
        sViewsWithIds.put(R.id.crown2, 31);
        sViewsWithIds.put(R.id.card_img2, 32);
        sViewsWithIds.put(R.id.img2, 33);
        sViewsWithIds.put(R.id.star2, 34);
        sViewsWithIds.put(R.id.star_txt2, 35);
        sViewsWithIds.put(R.id.firstname2, 36);
        sViewsWithIds.put(R.id.lastname2, 37);
        sViewsWithIds.put(R.id.rangeStudentRecycler, 38);
        sViewsWithIds.put(R.id.userRewardRecycler, 39);
        sViewsWithIds.put(R.id.historyrecyclerView, 40);
        sViewsWithIds.put(R.id.toolbar, 41);
        sViewsWithIds.put(R.id.recyclerView, 42);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Built with source id 1 and set on imgClose during a full rebind; a click ends in
     * onCloseClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Built with source id 2 and set on imgInfo during a full rebind; a click ends in
     * onTermsClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 to 6 the views bound by expressions, 7 to 42 the views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast picks a slot from the bindings array, and the arguments must stay in the order the
     * superclass constructor declares its view fields; a wrong index fails with a
     * ClassCastException or binds the wrong view.
     */
    private FragmentWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed LiveData slots: showProgress, totalScore, scoresLiveData and toastMessage.
        super(bindingComponent, root, 4
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[32]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[37]
            , (ir.talneto.gajino.widget.ProgressLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[42]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[35]
            , (com.google.android.material.tabs.TabItem) bindings[14]
            , (com.google.android.material.tabs.TabItem) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            );
        // Each view bound by an expression has its tag cleared once it sits in its field.
        this.error.setTag(null);
        this.imgClose.setTag(null);
        this.imgInfo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar2.setTag(null);
        this.scrollView.setTag(null);
        this.txtScore.setTag(null);
        // Links the root view to this binding so the binding can be found again from the inflated
        // layout.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Sets the full-rebind bit so the first pass fills every bound view and attaches both
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which setters and LiveData callbacks write and
        // executeBindings reads and clears.
        synchronized(this) {
                // 0x20 is the full-rebind bit and sits in every mask below.
                mDirtyFlags = 0x20L;
        }
        // Only schedules a pass; the views change when executeBindings later runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from any change until executeBindings has copied and cleared the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than viewModel, so a caller can tell the variable is not
        // part of this layout.
        boolean variableSet = true;
        // 7 is the binding id of viewModel.
        if (7 == variableId) {
            setViewModel((WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WalletViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 lies in all four value masks (0x31, 0x32, 0x34, 0x38), so a new view model
            // makes every LiveData be read again and re-registered.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of property 7 (viewModel) before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; any change of the value
        // sets that slot's bit.
        switch (localFieldId) {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
                // Returning true tells the framework to request a rebind; for example, a new
                // toastMessage value in slot 3 sets 1L << 3 = 0x8, which only the 0x38 checks
                // react to.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 1L << localFieldId;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SingleLiveEvent<Boolean> viewModelShowProgress = null;
        Boolean viewModelShowProgressGetValue = null;
        boolean safeUnboxViewModelShowProgressGetValue = false;
        int viewModelShowProgressViewGONEViewVISIBLE = 0;
        LiveData<String> viewModelTotalScore = null;
        String viewModelTotalScoreGetValue = null;
        LiveData<ArrayList<WalletScoreDTO>> viewModelScoresLiveData = null;
        ArrayList<WalletScoreDTO> viewModelScoresLiveDataGetValue = null;
        boolean viewModelScoresLiveDataEmpty = false;
        SingleLiveEvent<String> viewModelToastMessage = null;
        String viewModelToastMessageGetValue = null;
        // The view model is read once, so a concurrent setViewModel cannot switch models halfway
        // through the pass.
        WalletViewModel viewModel = this.viewModel;

        // 0x3f covers all six flags, so no value is read when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is bits 0, 4 and 5: showProgress changed, a new view model, or a full rebind.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showProgress
                        viewModelShowProgress = viewModel.getShowProgress();
                    }
                    // Slot 0 here matches case 0 in onFieldChange and flag bit 0x1, so a later
                    // showProgress change re-runs only this block and its view updates.
                    updateLiveDataRegistration(0, viewModelShowProgress);

                    if (viewModelShowProgress != null) {
                        // read viewModel.showProgress.getValue()
                        viewModelShowProgressGetValue = viewModelShowProgress.getValue();
                    }
                    // read safeUnbox(viewModel.showProgress.getValue())
                    safeUnboxViewModelShowProgressGetValue = safeUnbox(viewModelShowProgressGetValue);
                    // read viewModel.showProgress.getValue() ? View.GONE : View.VISIBLE
                    viewModelShowProgressViewGONEViewVISIBLE = ((safeUnboxViewModelShowProgressGetValue) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.totalScore
                        viewModelTotalScore = viewModel.getTotalScore();
                    }
                    // Slot 1 ties totalScore changes to bit 0x2, which only the 0x32 checks read.
                    updateLiveDataRegistration(1, viewModelTotalScore);

                    if (viewModelTotalScore != null) {
                        // read viewModel.totalScore.getValue()
                        viewModelTotalScoreGetValue = viewModelTotalScore.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.scoresLiveData
                        viewModelScoresLiveData = viewModel.getScoresLiveData();
                    }
                    // Slot 2 ties scoresLiveData changes to bit 0x4.
                    updateLiveDataRegistration(2, viewModelScoresLiveData);

                    if (viewModelScoresLiveData != null) {
                        // read viewModel.scoresLiveData.getValue()
                        viewModelScoresLiveDataGetValue = viewModelScoresLiveData.getValue();
                    }
                    // read viewModel.scoresLiveData.getValue() != null && viewModel.scoresLiveData.getValue().isEmpty()
                    viewModelScoresLiveDataEmpty = (viewModelScoresLiveDataGetValue) != (null) && viewModelScoresLiveDataGetValue.isEmpty();
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.toastMessage
                        viewModelToastMessage = viewModel.getToastMessage();
                    }
                    // Slot 3 ties toastMessage changes to bit 0x8.
                    updateLiveDataRegistration(3, viewModelToastMessage);

                    if (viewModelToastMessage != null) {
                        // read viewModel.toastMessage.getValue()
                        viewModelToastMessageGetValue = viewModelToastMessage.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // For example, an empty list shows the error view, while a null or non-empty list
            // hides it.
            BindingAdaptersKt.setIsVisible(this.error, viewModelScoresLiveDataEmpty);
        }
        // The listeners depend on no view-model value, so they are set only on a full rebind and
        // survive later partial passes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.imgClose.setOnClickListener(mCallback1);
            this.imgInfo.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Receives the message from the previous pass together with the current one, so the
            // adapter can compare the two.
            BindingAdaptersKt.setMToastMessage(this.mboundView0, mOldViewModelToastMessageGetValue, viewModelToastMessageGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The progress bar and scroll view move in opposite directions: true shows the
            // progress bar and sets the scroll view to GONE, and false does the reverse.
            BindingAdaptersKt.setIsVisible(this.progressBar2, safeUnboxViewModelShowProgressGetValue);
            this.scrollView.setVisibility(viewModelShowProgressViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A null score from a missing view model or LiveData reaches setText as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtScore, viewModelTotalScoreGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Saved only after the adapter call, so the next pass hands this value over as the old
            // one; moving it above that call would make the old and new values equal.
            mOldViewModelToastMessageGetValue = viewModelToastMessageGetValue;
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        WalletViewModel viewModel = this.viewModel;
        // With no view model a click does nothing.
        if (viewModel == null) {
            return;
        }
        // The source ids are the ones given to mCallback1 and mCallback2; any other id is ignored.
        switch(sourceId) {
            case 1: {
                viewModel.onCloseClicked();
                break;
            }
            case 2: {
                viewModel.onTermsClicked();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showProgress
        flag 1 (0x2L): viewModel.totalScore
        flag 2 (0x4L): viewModel.scoresLiveData
        flag 3 (0x8L): viewModel.toastMessage
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
    private String mOldViewModelToastMessageGetValue;
}
