/*
 * Keeps the change-package screen's views in step with a PackageListViewModel by tracking what
 * changed in a bit mask and recomputing visibilities on the next binding pass. setViewModel,
 * invalidateAll and LiveData callbacks through onFieldChange each set a bit and request a rebind.
 * executeBindings then snapshots the mask and reads showProgress, and reads the package list only
 * when no progress is shown. It then sets the visibility of the progress layout, the list and the
 * empty-list text. Bits 0x1, 0x2, 0x4 and 0x8 mark the package list, showProgress, the view model
 * and a full refresh.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class FragmentChangePackageListBindingImpl extends FragmentChangePackageListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the toolbar is looked up by id, into slot 4. The views that carry bindings are
        // found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentChangePackageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: the root at 0, the bound views at 1 to 3, and the toolbar
        // at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentChangePackageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local observable slots, 0 for the package list LiveData and 1 for
        // showProgress. They match the ids used in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (ir.talneto.gajino.widget.ProgressLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (ir.talneto.gajino.widget.ToolBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        this.recyclerView.setTag(null);
        this.txtNoPackage.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns it.
        setRootTag(root);
        // Marks everything dirty, so the first pass sets all visibilities even before a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x8 bit alone is enough, because each update step tests a mask (0xe or 0xf)
                // that includes it.
                mDirtyFlags = 0x8L;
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
        // 7: the viewModel variable id
        if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.profile.changepackage.PackageListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.profile.changepackage.PackageListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The 0x4 bit lies inside both the 0xe and the 0xf masks. A new view model therefore
            // refreshes all three visibilities and re-registers the LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateLiveDataRegistration: 0 for the package
        // list and 1 for showProgress.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActivePackagedLiveData((androidx.lifecycle.LiveData<java.util.ArrayList<ir.talneto.gajino.model.data.dto.Package>>) object, fieldId);
            case 1 :
                return onChangeViewModelShowProgress((ir.talneto.gajino.util.livedata.SingleLiveEvent<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelActivePackagedLiveData(androidx.lifecycle.LiveData<java.util.ArrayList<ir.talneto.gajino.model.data.dto.Package>> ViewModelActivePackagedLiveData, int fieldId) {
        // Only field id 0 counts as a change. Returning true makes the base class request a
        // rebind, while false triggers none.
        if (fieldId == 0) {
            synchronized(this) {
                    // The 0x1 bit falls in 0xf but not in 0xe, so a list change updates only the
                    // empty-list text.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowProgress(ir.talneto.gajino.util.livedata.SingleLiveEvent<java.lang.Boolean> ViewModelShowProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The 0x2 bit is in both masks, so a progress change updates all three views.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so a change arriving during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowProgressGetValue = null;
        int viewModelShowProgressGetValueViewVISIBLEViewGONE = 0;
        java.util.ArrayList viewModelActivePackagedLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowProgress = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgressGetValue = false;
        ir.talneto.gajino.ui.profile.changepackage.PackageListViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.ArrayList<ir.talneto.gajino.model.data.dto.Package>> viewModelActivePackagedLiveData = null;
        int viewModelActivePackagedLiveDataGetValueSize = 0;
        boolean viewModelActivePackagedLiveDataGetValueSizeInt0 = false;
        boolean viewModelShowProgressGetValueBooleanTrueViewModelActivePackagedLiveDataGetValueSizeInt0 = false;
        int viewModelShowProgressGetValueBooleanTrueViewModelActivePackagedLiveDataGetValueSizeInt0ViewGONEViewVISIBLE = 0;
        int viewModelShowProgressGetValueRecyclerViewGONERecyclerViewVISIBLE = 0;

        // Entered whenever any of the four source bits is set. showProgress is read on every pass
        // because all three visibilities depend on it.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.showProgress
                    viewModelShowProgress = viewModel.getShowProgress();
                }
                // Watches the current showProgress LiveData as slot 1. Passing null when there is
                // no view model drops any earlier watch.
                updateLiveDataRegistration(1, viewModelShowProgress);


                // With no view model or no value yet, the Boolean stays null, and safeUnbox turns
                // it into false.
                if (viewModelShowProgress != null) {
                    // read viewModel.showProgress.getValue()
                    viewModelShowProgressGetValue = viewModelShowProgress.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showProgress.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgressGetValue = safeUnbox(viewModelShowProgressGetValue);
            // Bits 0x10 to 0x800 record which branch each test took. Of these, only 0x40 is read
            // later in this pass, and it is set when showProgress is false.
            if ((dirtyFlags & 0xeL) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgressGetValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xfL) != 0) {

                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgressGetValue) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showProgress.getValue()) ? View.VISIBLE : View.GONE
                viewModelShowProgressGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgressGetValue) ? (View.VISIBLE) : (View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showProgress.getValue()) ? View.GONE : View.VISIBLE
                viewModelShowProgressGetValueRecyclerViewGONERecyclerViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgressGetValue) ? (androidx.recyclerview.widget.RecyclerView.GONE) : (androidx.recyclerview.widget.RecyclerView.VISIBLE));
        }

        // the package list is only read while no progress is shown
        if ((dirtyFlags & 0x40L) != 0) {



                if (viewModel != null) {
                    // read viewModel.activePackagedLiveData
                    viewModelActivePackagedLiveData = viewModel.getActivePackagedLiveData();
                }
                // The list LiveData is watched as slot 0 only while progress is hidden. While
                // progress is shown this call is skipped, and the earlier registration stays as it
                // was.
                updateLiveDataRegistration(0, viewModelActivePackagedLiveData);


                if (viewModelActivePackagedLiveData != null) {
                    // read viewModel.activePackagedLiveData.getValue()
                    viewModelActivePackagedLiveDataGetValue = viewModelActivePackagedLiveData.getValue();
                }


                // A null list leaves the size at 0, so it counts as empty.
                if (viewModelActivePackagedLiveDataGetValue != null) {
                    // read viewModel.activePackagedLiveData.getValue().size()
                    viewModelActivePackagedLiveDataGetValueSize = viewModelActivePackagedLiveDataGetValue.size();
                }


                // read viewModel.activePackagedLiveData.getValue().size() > 0
                viewModelActivePackagedLiveDataGetValueSizeInt0 = (viewModelActivePackagedLiveDataGetValueSize) > (0);
        }

        // With progress false and three packages the result is true, which hides the empty text.
        // With progress false and an empty or null list the result is false, which shows it. With
        // progress true the result is always true, so the empty text stays hidden while loading.
        if ((dirtyFlags & 0xfL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showProgress.getValue()) ? true : viewModel.activePackagedLiveData.getValue().size() > 0
                viewModelShowProgressGetValueBooleanTrueViewModelActivePackagedLiveDataGetValueSizeInt0 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowProgressGetValue) ? (true) : (viewModelActivePackagedLiveDataGetValueSizeInt0));
                if(viewModelShowProgressGetValueBooleanTrueViewModelActivePackagedLiveDataGetValueSizeInt0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }


                // read (safeUnbox(viewModel.showProgress.getValue()) ? true : viewModel.activePackagedLiveData.getValue().size() > 0) ? View.GONE : View.VISIBLE
                viewModelShowProgressGetValueBooleanTrueViewModelActivePackagedLiveDataGetValueSizeInt0ViewGONEViewVISIBLE = ((viewModelShowProgressGetValueBooleanTrueViewModelActivePackagedLiveDataGetValueSizeInt0) ? (View.GONE) : (View.VISIBLE));
        }

        // Guarded by 0xe, so a list-only change (0x1) leaves the progress and list visibilities
        // untouched, since they depend only on showProgress.
        if ((dirtyFlags & 0xeL) != 0) {

                // When showProgress is true, the progress layout is shown and the list hidden.
                // When it is false or null, the opposite happens.
                this.progress.setVisibility(viewModelShowProgressGetValueViewVISIBLEViewGONE);
                this.recyclerView.setVisibility(viewModelShowProgressGetValueRecyclerViewGONERecyclerViewVISIBLE);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.txtNoPackage.setVisibility(viewModelShowProgressGetValueBooleanTrueViewModelActivePackagedLiveDataGetValueSizeInt0ViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
