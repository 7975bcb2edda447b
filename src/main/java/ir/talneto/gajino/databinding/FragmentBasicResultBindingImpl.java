/*
 * Keeps the basic-result layout in step with its view model. It watches the progress LiveData, and
 * it reads the exam when the view model is set or everything is invalidated. mDirtyFlags records
 * what changed: bit 1 for the progress LiveData, bit 4 for a new view model and bit 8 for a full
 * refresh. setViewModel and invalidateAll set their bit and request a rebind, while a LiveData
 * change reaches onFieldChange, which sets bit 1. executeBindings then recomputes only the parts
 * whose mask matches and writes visibility and text to the views.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.ui.onlineexam.results.basic.BasicResultFragment;
import ir.talneto.gajino.ui.onlineexam.results.basic.BasicResultViewModel;

public class FragmentBasicResultBindingImpl extends FragmentBasicResultBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.img_empty_state, 5);
		// Only the two views without binding expressions are found by id; slots 1 to 4 and the
		// root in slot 0 are located through the layout's tags.
		sViewsWithIds.put(R.id.txt_empty_result, 6);
	}

	private long mDirtyFlags = -1L;

	public FragmentBasicResultBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
	}

	private FragmentBasicResultBindingImpl(DataBindingComponent component, View view, Object[] objects) {
		super(component, view, 1, (AppCompatImageView) objects[5], (LinearLayoutCompat) objects[4], (LinearLayoutCompat) objects[2], (RelativeLayout) objects[0], (RecyclerView) objects[1], (TextView) objects[6], (TextView) objects[3]);
		this.llEmptyResult.setTag(null);
		this.llEmptyState.setTag(null);
		this.rlContent.setTag(null);
		this.rvPrimaryWorkbook.setTag(null);
		this.txtEmptyState.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	private boolean onChangeViewModelIsProgressVisible(MutableLiveData<Boolean> viewModelIsProgressVisible, int fieldId) {
		// Only fieldId 0 sets bit 1 and reports a change; any other id leaves the flags alone and
		// returns false.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		int emptyResultVisibility = 0;
		int emptyStateVisibility = 0;
		int workbookVisibility = 0;
		String emptyStateText = null;
		BasicResultViewModel viewModel = mViewModel;
		Exam exam = null;
		boolean isDone = false;
		int viewModelGetExamExamStatus = 0;
		// 0xd is 1|4|8, so the progress value is re-read when the LiveData fires, when the view
		// model changes or when everything is invalidated.
		if ((dirtyFlags & 0xdL) != 0) {
			LiveData isProgressVisible = null;
			if (viewModel != null) {
				isProgressVisible = viewModel.getIsProgressVisible();
			}
			// Registers the LiveData in slot 0, replacing any earlier one; passing null when there
			// is no view model drops the old registration.
			updateLiveDataRegistration(0, isProgressVisible);
			// safeUnbox turns a null value or a missing LiveData into false, so the result
			// container is hidden.
			boolean progressShown = ViewDataBinding.safeUnbox(isProgressVisible != null ? (Boolean) isProgressVisible.getValue() : null);
			if ((dirtyFlags & 0xdL) != 0) {
				if (progressShown) {
					dirtyFlags |= 0x800L;
				}
				else {
					dirtyFlags |= 0x400L;
				}
			}
			emptyResultVisibility = progressShown ? View.VISIBLE : View.GONE;
			// 0xc is 4|8, so the exam is read only on a new view model or a full refresh, not when
			// just the progress flag changes.
			if ((dirtyFlags & 0xcL) != 0) {
				if (viewModel != null) {
					exam = viewModel.getExam();
				}
				// With no view model or no exam, isDone stays false and the status stays 0: the
				// list is hidden, the empty state is shown and the did_not_done_exam text is used.
				if (exam != null) {
					isDone = exam.isDone();
					viewModelGetExamExamStatus = exam.getExamStatus();
				}
				if ((dirtyFlags & 0xcL) != 0) {
					if (isDone) {
						dirtyFlags |= 0x80L | 0x200L;
					}
					else {
						dirtyFlags |= 0x40L | 0x100L;
					}
				}
				workbookVisibility = isDone ? View.VISIBLE : View.GONE;
				emptyStateVisibility = isDone ? View.GONE : View.VISIBLE;
				// exam status 0 selects the "did not done" message, anything else the "did not take" one
				boolean statusIsZero = viewModelGetExamExamStatus == 0;
				if ((dirtyFlags & 0xcL) != 0) {
					if (statusIsZero) {
						dirtyFlags |= 0x20L;
					}
					else {
						dirtyFlags |= 0x10L;
					}
				}
				emptyStateText = txtEmptyState.getResources()
						.getString(statusIsZero ? R.string.did_not_done_exam : R.string.did_not_take_exam);
			}
		}
		// Each view is written only when its inputs' mask matches, so a progress-only change (bit
		// 1) touches llEmptyResult alone.
		if ((dirtyFlags & 0xdL) != 0) {
			this.llEmptyResult.setVisibility(emptyResultVisibility);
		}
		if ((dirtyFlags & 0xcL) != 0) {
			this.llEmptyState.setVisibility(emptyStateVisibility);
			this.rvPrimaryWorkbook.setVisibility(workbookVisibility);
			TextViewBindingAdapter.setText(this.txtEmptyState, emptyStateText);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			{
				return mDirtyFlags != 0L;
			}
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModelIsProgressVisible((MutableLiveData<Boolean>) object, fieldId);
		}
		return false;
	}

	@Override
	public void setFragment(@Nullable BasicResultFragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public void setViewModel(@Nullable BasicResultViewModel viewModel) {
		// Bit 4 makes the next pass re-read both the progress LiveData and the exam;
		// notifyPropertyChanged(7) tells listeners on this binding that the view model changed.
		this.mViewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 4L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object value) {
		boolean variableSet = true;
		if (4 == variableId) {
			setFragment((BasicResultFragment) value);
		}
		else if (7 == variableId) {
			setViewModel((BasicResultViewModel) value);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
}
