/*
 * Keeps the exam video screen's views in step with an ExamNightViewModel. A call to setViewModel,
 * or a change in one of six observed LiveData values, sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings then reads only the values whose bits are set and pushes them into view
 * visibility and text. Each LiveData has a fixed slot from 0 to 5, and the same slot is used by
 * updateLiveDataRegistration and by the onFieldChange switch, so the two must stay aligned. Bits
 * 0x1 to 0x20 mark those six values, 0x80 marks a new view model and 0x100 a full refresh.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ir.talneto.gajino.BR;
import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.entity.video.ExamMediaGroupEntity;
import ir.talneto.gajino.model.data.entity.video.ExamVideoEntity;
import ir.talneto.gajino.ui.examnight.ExamNightViewModel;

import java.util.ArrayList;

public class FragmentExamVideoBindingImpl extends FragmentExamVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that carry no binding expression;
        // they take slots 10 to 14, which the private constructor casts to the toolbar, slider
        // layout, pager, dots and recycler types.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297789, 10);
        sViewsWithIds.put(R.id.rlSlider, 11);
        sViewsWithIds.put(R.id.vpSlider, 12);
        sViewsWithIds.put(R.id.sliderDots, 13);
        sViewsWithIds.put(2131297441, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 2 has no field in the base class, so it is kept here; it is made visible exactly when
     * the group has no videos, the opposite of container.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * Turns the pending dirty bits into view updates in two phases: first every value a set bit
     * needs is read and turned into a visibility or text, then only the views tied to those bits
     * are written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing the flags under the lock means a change that arrives while
        // this pass runs sets fresh bits and gets its own pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelCurrentVideoDescriptionValue = null;
        String viewModelCurrentVideoTitleValue = null;
        String viewModelCurrentVideoFormattedDurationValue = null;
        String viewModelCurrentVideoUrlValue = null;
        Boolean viewModelShowProgressValue = null;
        boolean viewModelShowProgressValueViewDataBindingSafeUnboxViewModelShowProgressValue = false;
        ExamMediaGroupEntity viewModelVideoLiveDataValue = null;
        boolean viewModelVideoLiveDataValueJavaLangObjectNull = false;
        ArrayList<ExamVideoEntity> viewModelVideoLiveDataValueVideos = null;
        int viewModelVideoLiveDataValueVideosSize = 0;
        boolean viewModelVideoLiveDataValueVideosSizeInt0 = false;
        boolean viewModelHasVideos = false;
        boolean viewModelCurrentVideoUrlValueJavaLangObjectNull = false;
        int viewModelShowProgressViewGONEViewVISIBLE = 0;
        int viewModelShowProgressViewVISIBLEViewGONE = 0;
        int viewModelCurrentVideoUrlValueJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int viewModelHasVideosViewVISIBLEViewGONE = 0;
        int viewModelHasVideosViewGONEViewVISIBLE = 0;
        LiveData<String> viewModelCurrentVideoDescription = null;
        LiveData<String> viewModelCurrentVideoTitle = null;
        LiveData<ExamMediaGroupEntity> viewModelVideoLiveData = null;
        LiveData<Boolean> viewModelShowProgress = null;
        LiveData<String> viewModelCurrentVideoUrl = null;
        LiveData<String> viewModelCurrentVideoFormattedDuration = null;
        // With a null view model every getter call below is skipped, so all LiveData stay null,
        // all texts become null and each visibility takes the branch for a null or false value.
        ExamNightViewModel viewModel = mViewModel;

        // 0x1bf is 0x100|0x80|0x20|0x10|0x8|0x4|0x2|0x1, so any source change, a new view model or
        // a full refresh enters here; each block below tests its own bit together with 0x180.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // 0x181 is the description bit 0x1 plus 0x180, so the description is re-read when its
            // LiveData fires or whenever the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.currentVideoDescription
                        viewModelCurrentVideoDescription = viewModel.getCurrentVideoDescription();
                    }
                    // Registering slot 0 points observation at the current LiveData, or drops it
                    // when null, so a later change reaches onFieldChange case 0 and sets bit 0x1
                    // again.
                    updateLiveDataRegistration(0, viewModelCurrentVideoDescription);


                    if (viewModelCurrentVideoDescription != null) {
                        // read viewModel.currentVideoDescription.getValue()
                        viewModelCurrentVideoDescriptionValue = viewModelCurrentVideoDescription.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.currentVideoTitle
                        viewModelCurrentVideoTitle = viewModel.getCurrentVideoTitle();
                    }
                    updateLiveDataRegistration(1, viewModelCurrentVideoTitle);


                    if (viewModelCurrentVideoTitle != null) {
                        // read viewModel.currentVideoTitle.getValue()
                        viewModelCurrentVideoTitleValue = viewModelCurrentVideoTitle.getValue();
                    }
            }
            // The media group drives both the list container and the empty-state text, so its read
            // also sets up the hasVideos decision further down.
            if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.videoLiveData
                        viewModelVideoLiveData = viewModel.getVideoLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelVideoLiveData);


                    if (viewModelVideoLiveData != null) {
                        // read viewModel.videoLiveData.getValue()
                        viewModelVideoLiveDataValue = viewModelVideoLiveData.getValue();
                    }


                    // read (viewModel.videoLiveData.getValue()) != (null)
                    viewModelVideoLiveDataValueJavaLangObjectNull = (viewModelVideoLiveDataValue) != (null);
                // Records the branch in bit 0x4000 (group present) or 0x2000 (group absent); only
                // 0x4000 is tested later, to decide whether the video list may be read.
                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelVideoLiveDataValueJavaLangObjectNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showProgress
                        viewModelShowProgress = viewModel.getShowProgress();
                    }
                    updateLiveDataRegistration(3, viewModelShowProgress);


                    if (viewModelShowProgress != null) {
                        // read viewModel.showProgress.getValue()
                        viewModelShowProgressValue = viewModelShowProgress.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.showProgress.getValue())
                    viewModelShowProgressValueViewDataBindingSafeUnboxViewModelShowProgressValue = ViewDataBinding.safeUnbox(viewModelShowProgressValue);
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelShowProgressValueViewDataBindingSafeUnboxViewModelShowProgressValue) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                }
            // Example: true gives the scroll view GONE and the progress bar VISIBLE; false or null
            // gives the reverse.
            if (viewModelShowProgressValueViewDataBindingSafeUnboxViewModelShowProgressValue) {
                    viewModelShowProgressViewGONEViewVISIBLE = View.GONE;
                    viewModelShowProgressViewVISIBLEViewGONE = View.VISIBLE;
            } else {
                    viewModelShowProgressViewGONEViewVISIBLE = View.VISIBLE;
                    viewModelShowProgressViewVISIBLEViewGONE = View.GONE;
            }    }
            if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.currentVideoUrl
                        viewModelCurrentVideoUrl = viewModel.getCurrentVideoUrl();
                    }
                    updateLiveDataRegistration(4, viewModelCurrentVideoUrl);


                    if (viewModelCurrentVideoUrl != null) {
                        // read viewModel.currentVideoUrl.getValue()
                        viewModelCurrentVideoUrlValue = viewModelCurrentVideoUrl.getValue();
                    }


                    // read (viewModel.currentVideoUrl.getValue()) != (null)
                    viewModelCurrentVideoUrlValueJavaLangObjectNull = (viewModelCurrentVideoUrlValue) != (null);
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelCurrentVideoUrlValueJavaLangObjectNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            // The same visibility goes to both nestedConstraintLayout and playerFrameLayout, so
            // they always appear and disappear together.
            if (viewModelCurrentVideoUrlValueJavaLangObjectNull) {
                    viewModelCurrentVideoUrlValueJavaLangObjectNullViewVISIBLEViewGONE = View.VISIBLE;
            } else {
                    viewModelCurrentVideoUrlValueJavaLangObjectNullViewVISIBLEViewGONE = View.GONE;
            }    }
            // 0x1a0 is the duration bit 0x20 plus 0x180.
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.currentVideoFormattedDuration
                        viewModelCurrentVideoFormattedDuration = viewModel.getCurrentVideoFormattedDuration();
                    }
                    updateLiveDataRegistration(5, viewModelCurrentVideoFormattedDuration);


                    if (viewModelCurrentVideoFormattedDuration != null) {
                        // read viewModel.currentVideoFormattedDuration.getValue()
                        viewModelCurrentVideoFormattedDurationValue = viewModelCurrentVideoFormattedDuration.getValue();
                    }
            }
        }
        // 0x4000 is set in this pass only when the group is non-null, so getVideos is never called
        // on a null group; a null list leaves the size at 0.
        if((dirtyFlags & 0x4000L) != 0) {
                if (viewModelVideoLiveDataValue != null) {
                    // read viewModel.videoLiveData.getValue().getVideos()
                    viewModelVideoLiveDataValueVideos = viewModelVideoLiveDataValue.getVideos();
                }


                if (viewModelVideoLiveDataValueVideos != null) {
                    // read viewModel.videoLiveData.getValue().getVideos().size()
                    viewModelVideoLiveDataValueVideosSize = viewModelVideoLiveDataValueVideos.size();
                }


                // read (viewModel.videoLiveData.getValue().getVideos().size() > 0)
                viewModelVideoLiveDataValueVideosSizeInt0 = (viewModelVideoLiveDataValueVideosSize) > (0);
        }
        // Example: a group with 3 videos gives size 3 > 0, so hasVideos is true; a null group, a
        // null list or an empty list gives false.
        if((dirtyFlags & 0x184L) != 0) {
                // there are videos only when the group is loaded and its list is not empty
                viewModelHasVideos = ((viewModelVideoLiveDataValueJavaLangObjectNull) ? (viewModelVideoLiveDataValueVideosSizeInt0) : (false));
            if((dirtyFlags & 0x184L) != 0) {
                if(viewModelHasVideos) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                }
            }

            // true makes container VISIBLE and mboundView2 GONE; false swaps them, so exactly one
            // of the two is shown.
            if(viewModelHasVideos) {
                    viewModelHasVideosViewVISIBLEViewGONE = View.VISIBLE;
                    viewModelHasVideosViewGONEViewVISIBLE = View.GONE;
            }
            else {
                    viewModelHasVideosViewVISIBLEViewGONE = View.GONE;
                    viewModelHasVideosViewGONEViewVISIBLE = View.VISIBLE;
            }
        }
        // Each write uses the same mask as the read that computed its value, so the variables used
        // here were filled in this pass rather than left at their defaults.
        if ((dirtyFlags & 0x184L) != 0) {

            this.container.setVisibility(viewModelHasVideosViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(viewModelHasVideosViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.nestedConstraintLayout.setVisibility(viewModelCurrentVideoUrlValueJavaLangObjectNullViewVISIBLEViewGONE);
            this.playerFrameLayout.setVisibility(viewModelCurrentVideoUrlValueJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.nestedScrollView.setVisibility(viewModelShowProgressViewGONEViewVISIBLE);
            this.progressBar3.setVisibility(viewModelShowProgressViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, viewModelCurrentVideoDescriptionValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExamMediaTitle, viewModelCurrentVideoTitleValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, viewModelCurrentVideoFormattedDurationValue);
        }
    }

    /**
     * mapBindings walks the root view and fills a 15-slot array, slots 0 to 14, from layout tags
     * and sViewsWithIds.
     */
    public FragmentExamVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentExamVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields, matching LiveData slots 0 to 5 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (ir.talneto.gajino.widget.ProgressLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (ir.talneto.gajino.widget.ToolBar) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (ir.talneto.gajino.widget.DynamicHeightViewPager) bindings[12]
            );
        // Clearing the tags on every view that has a binding expression drops the markers
        // mapBindings used to locate them.
        this.container.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.nestedConstraintLayout.setTag(null);
        this.nestedScrollView.setTag(null);
        this.playerFrameLayout.setTag(null);
        this.progressBar3.setTag(null);
        this.tvDescription.setTag(null);
        this.tvExamMediaTitle.setTag(null);
        this.tvTime.setTag(null);
        // invalidateAll must come last so that the first pass runs with every view field already
        // assigned.
        setRootTag(root);
        invalidateAll();
    }
    
    /**
     * Replaces the flags with 0x100 rather than adding to them; since every block mask includes
     * 0x100, this single bit forces all values to be re-read and all views rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction, when the flags start at -1 and are then set to 0x100, until a
     * pass clears them.
     */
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
     * Only a BR._all notification marks the description dirty and returns true; any other field id
     * is ignored and returns false.
     */
    private boolean onChangeViewModelCurrentVideoDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentVideoDescription, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCurrentVideoTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentVideoTitle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Unlike the other five slots this one is a plain LiveData, and the cast in onFieldChange case
     * 2 uses the same type.
     */
    private boolean onChangeViewModelVideoLiveData(androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.entity.video.ExamMediaGroupEntity> ViewModelVideoLiveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowProgress, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCurrentVideoUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentVideoUrl, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCurrentVideoFormattedDuration(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentVideoFormattedDuration, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 4 and 7 select the fragment and the view model, and 7 is also the id setViewModel passes
     * to notifyPropertyChanged; any other id changes nothing and returns false, and an argument of
     * the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.examnight.ExamNightFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.examnight.ExamNightViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stored: executeBindings never reads the fragment, so no dirty bit or rebind is needed.
     */
    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.examnight.ExamNightFragment Fragment) {
        this.mFragment = Fragment;
    }

    /**
     * Bit 0x80 appears in every block mask, so the next pass re-fetches and re-registers all six
     * LiveData from the new view model before the rebind request runs it.
     */
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.examnight.ExamNightViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Dispatches by the slot passed to updateLiveDataRegistration, so case numbers must match
     * those slots; an unknown slot returns false and leaves the flags untouched.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentVideoDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentVideoTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelVideoLiveData((androidx.lifecycle.LiveData<ir.talneto.gajino.model.data.entity.video.ExamMediaGroupEntity>) object, fieldId);
            case 3 :
                return onChangeViewModelShowProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentVideoUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelCurrentVideoFormattedDuration((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
}
