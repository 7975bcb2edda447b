/*
 * Turns a fragment_dashboard view tree into a FragmentDashboardBinding and keeps one text view,
 * textExamOnline, showing the name of the view model's next exam. A static table assigns each view
 * with an id a slot, mapBindings fills a 43-slot array from the tree, and the constructor hands
 * each slot to the parent's fields. Setting the view model, or a change in its nextExam LiveData,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the object's lock, subscribes again to nextExam and writes the name. Every read or
 * write of mDirtyFlags is synchronized on this.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class FragmentDashboardBindingImpl extends FragmentDashboardBinding  {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 do not appear here;
        // they are the root ScrollView and textExamOnline, which the constructor reads and whose
        // tags it clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_samim, 2);
        sViewsWithIds.put(R.id.package_alert_layout, 3);
        sViewsWithIds.put(R.id.package_txt, 4);
        sViewsWithIds.put(R.id.buy_package_btn, 5);
        sViewsWithIds.put(R.id.close_package_btn, 6);
        sViewsWithIds.put(R.id.relative, 7);
        sViewsWithIds.put(R.id.relative_library, 8);
        sViewsWithIds.put(R.id.library1, 9);
        sViewsWithIds.put(R.id.rlLibImage, 10);
        sViewsWithIds.put(R.id.imgBookRight, 11);
        sViewsWithIds.put(R.id.imgBookLeft, 12);
        sViewsWithIds.put(R.id.image1, 13);
        sViewsWithIds.put(R.id.continue_text1, 14);
        sViewsWithIds.put(R.id.relative_progress, 15);
        sViewsWithIds.put(R.id.library, 16);
        sViewsWithIds.put(R.id.image, 17);
        sViewsWithIds.put(R.id.continue_text, 18);
        sViewsWithIds.put(R.id.planning_service, 19);
        sViewsWithIds.put(R.id.planing_date_txt, 20);
        sViewsWithIds.put(R.id.progress_level, 21);
        sViewsWithIds.put(R.id.planing_Progress_Status_Title, 22);
        sViewsWithIds.put(R.id.planingProgresStatusSubTitle, 23);
        sViewsWithIds.put(R.id.relative_timer, 24);
        sViewsWithIds.put(R.id.eventsRecyclerView, 25);
        sViewsWithIds.put(R.id.relative_self, 26);
        sViewsWithIds.put(R.id.dashboardRecycler, 27);
        sViewsWithIds.put(R.id.selfExam, 28);
        sViewsWithIds.put(R.id.text, 29);
        sViewsWithIds.put(R.id.image_building, 30);
        sViewsWithIds.put(R.id.live_video, 31);
        sViewsWithIds.put(2131297766, 32);
        sViewsWithIds.put(R.id.card_samim_timer, 33);
        sViewsWithIds.put(R.id.linear_timer, 34);
        sViewsWithIds.put(R.id.timerDaysText, 35);
        sViewsWithIds.put(R.id.timerHoursText, 36);
        sViewsWithIds.put(R.id.timerMinutesText, 37);
        sViewsWithIds.put(R.id.timerSecondsText, 38);
        sViewsWithIds.put(R.id.timer_arrow, 39);
        sViewsWithIds.put(R.id.new_service, 40);
        sViewsWithIds.put(R.id.img_service, 41);
        sViewsWithIds.put(R.id.service_text, 42);
    }
    /**
     * The root ScrollView at slot 0. It is kept only so the constructor can clear its tag.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * 43 is the array size, slots 0 through 42. It must exceed the highest slot in sViewsWithIds.
     */
    public FragmentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments follow the parent's parameter order, not slot order. For example,
     * buyPackageBtn takes bindings[5] because R.id.buy_package_btn maps to 5. The 1 reserves the
     * single observable slot that executeBindings uses for nextExam.
     */
    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (com.yarolegovich.discretescrollview.DiscreteScrollView) bindings[25]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[41]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[34]
            , (ir.talneto.gajino.widget.CustomLiveDeskEvent) bindings[31]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (ir.talneto.gajino.widget.CustomPlanningLevel) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // These two views were found through their tags, so clearing the tags leaves them free for
        // the app. The root is then tagged with this binding by setRootTag.
        this.mboundView0.setTag(null);
        this.textExamOnline.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, so the first executeBindings pass has pending
        // work and fills textExamOnline.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only fieldId 0 sets bit 0x1 and returns true. Any other id is ignored and reported as no
     * change.
     */
    private boolean onChangeViewModelDashboardNextExam(androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.dto.Exam> ViewModelDashboardNextExam, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDashboardNextExam(((androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.dto.Exam>) object), fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModelDashboard((ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelDashboard(@Nullable ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel ViewModelDashboard) {
        this.viewModelDashboard = ViewModelDashboard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDashboardNextExamName = null;
        ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel viewModelDashboard = this.viewModelDashboard;
        androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.dto.Exam> viewModelDashboardNextExam = null;
        ir.talneto.gajino.model.data.dto.Exam viewModelDashboardNextExamValue = null;

        // 0x7 covers all three bits, so any one of them causes a full re-read. For example, after
        // setViewModelDashboard the flags are 0x2, and 0x2 & 0x7 = 0x2, which is not 0.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModelDashboard != null) {
                    // read viewModelDashboard.nextExam
                    viewModelDashboardNextExam = viewModelDashboard.getNextExam();
                }
                // Runs even when nextExam is null, so replacing or clearing the view model moves
                // or drops the observer held in slot 0.
                updateLiveDataRegistration(0, viewModelDashboardNextExam);


                if (viewModelDashboardNextExam != null) {
                    // read viewModelDashboard.nextExam.getValue()
                    viewModelDashboardNextExamValue = viewModelDashboardNextExam.getValue();
                }


                // A null view model, LiveData or value at any step leaves the name null.
                if (viewModelDashboardNextExamValue != null) {
                    // read viewModelDashboard.nextExam.getValue().getName()
                    viewModelDashboardNextExamName = viewModelDashboardNextExamValue.getName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Shares the 0x7 test with the block above, so the text is written in every pass that
            // re-read the name, including with null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textExamOnline, viewModelDashboardNextExamName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelDashboard.nextExam
        flag 1 (0x2L): viewModelDashboard
        flag 2 (0x4L): null
    flag mapping end*/
}
