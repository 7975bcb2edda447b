/*
 * Keeps the online exam video screen in step with its view model. executeBindings reads six
 * LiveData values from OnlineExamVideoViewModel, sets text on three text views, and sets
 * visibility on the player, the progress layout, the scroll view and the video list container.
 * Pending work is held as bits in mDirtyFlags: bits 1 to 32 stand for the six observed LiveData
 * slots, 128 for a new view model and 256 for a full invalidation. onFieldChange, setViewModel and
 * invalidateAll set these bits before a rebind is requested. executeBindings snapshots and clears
 * the bits, re-registers each LiveData it reads, and writes only the views whose mask matches.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.entity.video.OnlineExamMediaGroupEntity;
import ir.talneto.gajino.model.data.entity.video.OnlineExamVideoEntity;
import ir.talneto.gajino.ui.onlineexam.videos.OnlineExamVideoFragment;
import ir.talneto.gajino.ui.onlineexam.videos.OnlineExamVideoViewModel;
import ir.talneto.gajino.widget.DynamicHeightViewPager;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

import java.util.ArrayList;

public class FragmentOnlineExamVideoBindingImpl extends FragmentOnlineExamVideoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending changes, guarded by this object's monitor; the constructor's
     * invalidateAll replaces the initial value with 256 before any pass runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView2;

    static {
        sIncludes = null;
        // Maps the ids of views the binding never updates to slots 10 to 14 of the bindings array,
        // so mapBindings can place them by id.
        sViewsWithIds = new SparseIntArray();
        FragmentOnlineExamVideoBindingImpl.sViewsWithIds.put(R.id.toolbar, 10);
        FragmentOnlineExamVideoBindingImpl.sViewsWithIds.put(R.id.rlSlider, 11);
        FragmentOnlineExamVideoBindingImpl.sViewsWithIds.put(R.id.vpSlider, 12);
        FragmentOnlineExamVideoBindingImpl.sViewsWithIds.put(R.id.sliderDots, 13);
        FragmentOnlineExamVideoBindingImpl.sViewsWithIds.put(R.id.recyclerView, 14);
    }

    public FragmentOnlineExamVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 15-slot array: slots 0 to 9 hold the views the binding updates, and
        // 10 to 14 hold the views looked up through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentOnlineExamVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields match the LiveData registration slots 0 to 5 used in executeBindings.
        // Slot order differs from parameter order, so tvExamMediaTitle comes from slot 6,
        // tvDescription from 7 and tvTime from 8.
        super(bindingComponent, root, 6, (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[5], (NestedScrollView) bindings[9], (FrameLayout) bindings[4], (ProgressLayout) bindings[1], (RecyclerView) bindings[14],
                (RelativeLayout) bindings[11], (LinearLayout) bindings[13], (ToolBar) bindings[10], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[8], (DynamicHeightViewPager) bindings[12]);
        // Clears the tag on each view that executeBindings updates; the views found by id keep
        // theirs.
        this.container.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.nestedConstraintLayout.setTag(null);
        this.nestedScrollView.setTag(null);
        this.playerFrameLayout.setTag(null);
        this.progressBar3.setTag(null);
        this.tvDescription.setTag(null);
        this.tvExamMediaTitle.setTag(null);
        this.tvTime.setTag(null);
        // Stores this binding on the root view; invalidateAll then sets bit 256 so the first pass
        // writes every bound view.
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration. A true result
        // makes the base class schedule a rebind, while an unknown slot returns false and is
        // ignored.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelCurrentVideoDescription((MutableLiveData) object, fieldId);
            case 1:
                return this.onChangeViewModelCurrentVideoTitle((MutableLiveData) object, fieldId);
            case 2:
                return this.onChangeViewModelVideoLiveData((LiveData) object, fieldId);
            case 3:
                return this.onChangeViewModelShowProgress((MutableLiveData) object, fieldId);
            case 4:
                return this.onChangeViewModelCurrentVideoUrl((MutableLiveData) object, fieldId);
            case 5:
                return this.onChangeViewModelCurrentVideoFormattedDuration((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelCurrentVideoDescription(MutableLiveData<String> viewModelCurrentVideoDescription, int fieldId) {
        // Only the whole-object id BR._all marks bit 1 (description); any other id returns false
        // and requests nothing.
        if (fieldId == ir.talneto.gajino.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelCurrentVideoTitle(MutableLiveData<String> viewModelCurrentVideoTitle, int fieldId) {
        // Same rule for the title slot, which marks bit 2.
        if (fieldId == ir.talneto.gajino.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelVideoLiveData(LiveData<OnlineExamMediaGroupEntity> viewModelVideoLiveData, int fieldId) {
        // Bit 4 marks the media group LiveData, which drives both the empty-state text and the
        // video list container.
        if (fieldId == ir.talneto.gajino.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelShowProgress(MutableLiveData<Boolean> viewModelShowProgress, int fieldId) {
        // Bit 8 marks the progress flag, which swaps the progress layout against the scroll view.
        if (fieldId == ir.talneto.gajino.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelCurrentVideoUrl(MutableLiveData<String> viewModelCurrentVideoUrl, int fieldId) {
        // Bit 16 marks the video URL, which controls the player and its surrounding layout.
        if (fieldId == ir.talneto.gajino.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelCurrentVideoFormattedDuration(MutableLiveData<String> viewModelCurrentVideoFormattedDuration, int fieldId) {
        // Bit 32 marks the formatted duration shown in tvTime.
        if (fieldId == ir.talneto.gajino.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setFragment(@Nullable OnlineExamVideoFragment Fragment) {
        // Only stores the fragment: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.fragment = Fragment;
    }

    @Override
    public void setViewModel(@Nullable OnlineExamVideoViewModel ViewModel) {
        this.viewModel = ViewModel;
        // Bit 128 is part of every mask in executeBindings, so a new view model re-reads and
        // re-registers all six LiveData.
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        // Notifies observers of variable id 7, the same id that setVariable maps to the view
        // model.
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 4 and 7 route to the fragment and view model setters; any other id returns false so
        // the caller knows it was not handled.
        if (4 == variableId) {
            this.setFragment((OnlineExamVideoFragment) variable);
        } else if (7 == variableId) {
            this.setViewModel((OnlineExamVideoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 256 alone is enough because every mask in
            // executeBindings includes it.
            this.mDirtyFlags = 256L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a change arriving during this pass
            // sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local, so the whole pass works with one view model even if setViewModel
        // runs meanwhile.
        OnlineExamVideoViewModel viewModel = this.viewModel;
        ArrayList<OnlineExamVideoEntity> videos = null;
        String currentVideoDescription;
        String currentVideoTitle;
        OnlineExamMediaGroupEntity mediaGroup;
        boolean hasMediaGroup;
        int progressBar3Visibility;
        int nestedScrollViewVisibility;
        int playerFrameLayoutVisibility;
        String currentVideoFormattedDuration;
        // 447 is 256 + 128 + the six slot bits 1 to 32. When none of these is set, every value
        // takes the defaults in the else branch and no view below is written.
        if ((dirtyFlags & 447L) != 0L) {
            // 385 is 256 + 128 + 1. For example, a change only to the title slot gives flags 2: 2
            // & 385 is zero, so the description is skipped and tvDescription keeps its text, while
            // 2 & 386 is non-zero, so the title is read and set.
            if ((dirtyFlags & 385L) != 0L) {
                LiveData currentVideoDescriptionData;
                if (viewModel != null) {
                    currentVideoDescriptionData = viewModel.getCurrentVideoDescription();
                } else {
                    currentVideoDescriptionData = null;
                }
                // Re-registering on each pass makes the binding observe whichever LiveData the
                // current view model returns; passing null drops the observer on slot 0.
                this.updateLiveDataRegistration(0, currentVideoDescriptionData);
                if (currentVideoDescriptionData != null) {
                    currentVideoDescription = (String) currentVideoDescriptionData.getValue();
                } else {
                    currentVideoDescription = null;
                }
            } else {
                currentVideoDescription = null;
            }

            if ((dirtyFlags & 386L) != 0L) {
                LiveData currentVideoTitleData;
                if (viewModel != null) {
                    currentVideoTitleData = viewModel.getCurrentVideoTitle();
                } else {
                    currentVideoTitleData = null;
                }
                this.updateLiveDataRegistration(1, currentVideoTitleData);
                if (currentVideoTitleData != null) {
                    currentVideoTitle = (String) currentVideoTitleData.getValue();
                } else {
                    currentVideoTitle = null;
                }
            } else {
                currentVideoTitle = null;
            }

            if ((dirtyFlags & 388L) != 0L) {
                LiveData<OnlineExamMediaGroupEntity> videoLiveData;
                if (viewModel != null) {
                    videoLiveData = viewModel.getVideoLiveData();
                } else {
                    videoLiveData = null;
                }
                this.updateLiveDataRegistration(2, videoLiveData);
                if (videoLiveData != null) {
                    mediaGroup = videoLiveData.getValue();
                } else {
                    mediaGroup = null;
                }

                // A null view model, LiveData or value all give false, which later hides container
                // and shows mboundView2.
                hasMediaGroup = mediaGroup != null;

                if ((dirtyFlags & 388L) != 0L) {
                    if (hasMediaGroup) {
                        // Bit 16384 is added only to the local copy and marks the branch with a
                        // media group; the video list is read below only when it is set.
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }
            } else {
                mediaGroup = null;
                hasMediaGroup = false;
            }

            if ((dirtyFlags & 392L) != 0L) {
                LiveData showProgressData;
                if (viewModel != null) {
                    showProgressData = viewModel.getShowProgress();
                } else {
                    showProgressData = null;
                }
                this.updateLiveDataRegistration(3, showProgressData);
                // safeUnbox turns a null LiveData or a null Boolean into false, so with no view
                // model the progress layout is gone and the scroll view is visible.
                boolean showProgress = ViewDataBinding.safeUnbox(showProgressData != null ? (Boolean) showProgressData.getValue() : null);
                if ((dirtyFlags & 392L) != 0L) {
                    if (showProgress) {
                        dirtyFlags |= 1024L;
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 512L;
                        dirtyFlags |= 131072L;
                    }
                }

                progressBar3Visibility = showProgress ? View.VISIBLE : View.GONE;
                nestedScrollViewVisibility = showProgress ? View.GONE : View.VISIBLE;
            } else {
                // Placeholder values: the write step uses the same 392 mask, so these are never
                // applied to views.
                nestedScrollViewVisibility = 0;
                progressBar3Visibility = 0;
            }

            if ((dirtyFlags & 400L) != 0L) {
                LiveData currentVideoUrlData;
                if (viewModel != null) {
                    currentVideoUrlData = viewModel.getCurrentVideoUrl();
                } else {
                    currentVideoUrlData = null;
                }
                this.updateLiveDataRegistration(4, currentVideoUrlData);
                // Only a null URL hides the player; any non-null string counts as present.
                boolean hasVideoUrl = (currentVideoUrlData != null ? (String) currentVideoUrlData.getValue() : null) != null;

                if ((dirtyFlags & 400L) != 0L) {
                    dirtyFlags |= hasVideoUrl ? 65536L : 32768L;
                }

                // The same value later drives nestedConstraintLayout, so the two always appear and
                // disappear together.
                playerFrameLayoutVisibility = hasVideoUrl ? View.VISIBLE : View.GONE;
            } else {
                playerFrameLayoutVisibility = 0;
            }

            if ((dirtyFlags & 416L) != 0L) {
                LiveData currentVideoFormattedDurationData;
                if (viewModel != null) {
                    currentVideoFormattedDurationData = viewModel.getCurrentVideoFormattedDuration();
                } else {
                    currentVideoFormattedDurationData = null;
                }
                this.updateLiveDataRegistration(5, currentVideoFormattedDurationData);
                if (currentVideoFormattedDurationData != null) {
                    currentVideoFormattedDuration = (String) currentVideoFormattedDurationData.getValue();
                } else {
                    currentVideoFormattedDuration = null;
                }
            } else {
                currentVideoFormattedDuration = null;
            }
        } else {
            currentVideoFormattedDuration = null;
            currentVideoDescription = null;
            currentVideoTitle = null;
            mediaGroup = null;
            hasMediaGroup = false;
            playerFrameLayoutVisibility = 0;
            nestedScrollViewVisibility = 0;
            progressBar3Visibility = 0;
        }

        boolean hasVideos;
        // A null list counts as size zero, so hasVideos needs a media group that holds at least
        // one video.
        if ((dirtyFlags & 16384L) != 0L) {
            if (mediaGroup != null) {
                videos = mediaGroup.getVideos();
            }
            hasVideos = (videos != null ? videos.size() : 0) > 0;
        } else {
            hasVideos = false;
        }

        int mboundView2Visibility;
        int containerVisibility;
        if ((dirtyFlags & 388L) != 0L) {
            // Without a media group, hasVideos is forced to false whatever value it held.
            if (!hasMediaGroup) {
                hasVideos = false;
            }
            if ((dirtyFlags & 388L) != 0L) {
                if (hasVideos) {
                    dirtyFlags |= 4096L;
                    dirtyFlags |= 1048576L;
                } else {
                    dirtyFlags |= 2048L;
                    dirtyFlags |= 524288L;
                }
            }

            // Example: a media group with three videos gives hasVideos true, so container is
            // VISIBLE and mboundView2 is GONE; an empty or null list gives the reverse.
            mboundView2Visibility = hasVideos ? View.GONE : View.VISIBLE;
            containerVisibility = hasVideos ? View.VISIBLE : View.GONE;
        } else {
            mboundView2Visibility = 0;
            containerVisibility = 0;
        }

        // Each write is guarded by the same mask that computed its value, so views whose inputs
        // did not change are left untouched.
        if ((dirtyFlags & 388L) != 0L) {
            this.container.setVisibility(containerVisibility);
            this.mboundView2.setVisibility(mboundView2Visibility);
        }

        if ((dirtyFlags & 400L) != 0L) {
            this.nestedConstraintLayout.setVisibility(playerFrameLayoutVisibility);
            this.playerFrameLayout.setVisibility(playerFrameLayoutVisibility);
        }

        if ((dirtyFlags & 392L) != 0L) {
            this.nestedScrollView.setVisibility(nestedScrollViewVisibility);
            this.progressBar3.setVisibility(progressBar3Visibility);
        }

        if ((dirtyFlags & 385L) != 0L) {
            // A null value, as when no view model is set, leaves the text view empty.
            TextViewBindingAdapter.setText(this.tvDescription, currentVideoDescription);
        }

        if ((dirtyFlags & 386L) != 0L) {
            TextViewBindingAdapter.setText(this.tvExamMediaTitle, currentVideoTitle);
        }

        if ((dirtyFlags & 416L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTime, currentVideoFormattedDuration);
        }

    }
}
