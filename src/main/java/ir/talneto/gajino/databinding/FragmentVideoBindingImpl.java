/*
 * Keeps the fragment_video views in step with a VideoViewModel in both directions. Four LiveData
 * values are observed through slots 0–3: selected emoji, note text, selected answers and the toast
 * event. A change sets a dirty bit in onFieldChange and a rebind is scheduled. executeBindings
 * then re-reads only the values whose bits are set and pushes them into the feedback view, the
 * note editor and the parent layout. In the other direction, three InverseBindingListener fields
 * copy user edits from the views back into the matching LiveData. Two callback objects forward
 * feedback-view clicks and mode changes to the model. With a null model, reads yield null or 0 and
 * write-backs are skipped.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import ir.talneto.gajino.R;
import ir.talneto.gajino.widget.VideoFeedbackView;

public class FragmentVideoBindingImpl extends FragmentVideoBinding implements ir.talneto.gajino.generated.callback.OnModeChangeListener.Listener, ir.talneto.gajino.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get the fixed slots 3–6 in the bindings array.
        // Slots 0–2 hold the root, noteText and feedbackLayout, as the casts in the private
        // constructor show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.playerFrameLayout, 4);
        sViewsWithIds.put(R.id.video_progress, 5);
        sViewsWithIds.put(R.id.note_scroll, 6);
    }
    // listeners
    @Nullable
    private final VideoFeedbackView.OnModeChangeListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a 7-element array of views, and the private
        // constructor casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed slots. It matches cases 0–3 in onFieldChange and the slot
        // numbers passed to updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (ir.talneto.gajino.widget.VideoFeedbackView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (ir.talneto.gajino.widget.LineEditText) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ScrollView) bindings[3]
            , (ir.talneto.gajino.widget.ProgressLayout) bindings[5]
            );
        // Clears the tags the layout used so mapBindings could find these views, then tags the
        // root with this binding.
        this.feedbackLayout.setTag(null);
        this.llParent.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ir.talneto.gajino.generated.callback.OnModeChangeListener(this, 2);
        mCallback5 = new ir.talneto.gajino.generated.callback.OnClickListener(this, 1);
        // This runs after the field initializers, so it replaces the all-ones starting value of
        // mDirtyFlags with 0x20 alone. The masks 0x31, 0x32, 0x34 and 0x38 each include 0x20. As a
        // result the first executeBindings reads every LiveData and also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // requestRebind schedules a later executeBindings pass rather than updating the views
        // immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work, including the initial 0x20.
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
        // 7 is the id of the viewModel variable
        if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.video.VideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the model marks bit 0x10, which every section of executeBindings tests. The next
     * pass therefore fetches all four LiveData from the new model and moves the slot observers
     * onto them.
     */
    public void setViewModel(@Nullable ir.talneto.gajino.ui.video.VideoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies property observers that variable 7 changed, and requestRebind then schedules
        // the view update.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedEmojiLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelNoteText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedAnswersLiveData((androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.Integer>>) object, fieldId);
            case 3 :
                return onChangeViewModelShowToastEvent((ir.talneto.gajino.util.livedata.SingleLiveEvent<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 signals that the LiveData value changed. Bit 0x1 limits the next pass to the emoji
     * section plus nothing else, because 0x1 appears only in mask 0x31.
     */
    private boolean onChangeViewModelSelectedEmojiLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSelectedEmojiLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 appears only in mask 0x32, so a note text change reruns just the read of noteText
     * and its setText.
     */
    private boolean onChangeViewModelNoteText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNoteText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 appears only in mask 0x34, so a selection change reruns just setSelectedAnswers.
     */
    private boolean onChangeViewModelSelectedAnswersLiveData(androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.Integer>> ViewModelSelectedAnswersLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 appears only in mask 0x38, so a toast change reruns just setMToastMessage and the
     * old-value update.
     */
    private boolean onChangeViewModelShowToastEvent(ir.talneto.gajino.util.livedata.SingleLiveEvent<java.lang.String> ViewModelShowToastEvent, int fieldId) {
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
        // The flags are copied and cleared under the lock. A change arriving while the views are
        // being updated then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as null or 0, so a missing model or LiveData reaches the adapters as
        // null, 0 or a null list.
        java.lang.String viewModelShowToastEventGetValue = null;
        int viewModelSelectedEmojiLiveDataGetValueJavaLangObjectNullInt0 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSelectedEmojiLiveData = null;
        java.lang.String viewModelNoteTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.Integer>> viewModelSelectedAnswersLiveData = null;
        java.util.ArrayList<java.lang.Integer> viewModelSelectedAnswersLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNoteText = null;
        ir.talneto.gajino.util.livedata.SingleLiveEvent<java.lang.String> viewModelShowToastEvent = null;
        ir.talneto.gajino.ui.video.VideoViewModel viewModel = this.viewModel;
        java.lang.Integer viewModelSelectedEmojiLiveDataGetValueJavaLangObjectNull = null;

        // 0x3f covers all six flags, so this block runs whenever any bit is set. Each inner mask
        // is one LiveData bit combined with 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: 0x31 = 0x1 | 0x10 | 0x20. This section reruns when the emoji LiveData
            // changes, when a new model is set, or on the initial binding.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedEmojiLiveData
                        viewModelSelectedEmojiLiveData = viewModel.getSelectedEmojiLiveData();
                    }
                    // This is called even when the LiveData is null, so the slot-0 observer is
                    // dropped or moved onto the current model's LiveData. Skipping it would leave
                    // the binding observing a replaced LiveData.
                    updateLiveDataRegistration(0, viewModelSelectedEmojiLiveData);


                    if (viewModelSelectedEmojiLiveData != null) {
                        // read viewModel.selectedEmojiLiveData.getValue()
                        viewModelSelectedEmojiLiveDataGetValueJavaLangObjectNull = viewModelSelectedEmojiLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedEmojiLiveData.getValue())
                    viewModelSelectedEmojiLiveDataGetValueJavaLangObjectNullInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedEmojiLiveDataGetValueJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noteText
                        viewModelNoteText = viewModel.getNoteText();
                    }
                    // This re-registers slot 1 in the same way as slot 0, so text changes from a
                    // newly set model are observed.
                    updateLiveDataRegistration(1, viewModelNoteText);


                    if (viewModelNoteText != null) {
                        // read viewModel.noteText.getValue()
                        viewModelNoteTextGetValue = viewModelNoteText.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedAnswersLiveData
                        viewModelSelectedAnswersLiveData = viewModel.getSelectedAnswersLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelSelectedAnswersLiveData);


                    if (viewModelSelectedAnswersLiveData != null) {
                        // read viewModel.selectedAnswersLiveData.getValue()
                        viewModelSelectedAnswersLiveDataGetValue = viewModelSelectedAnswersLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showToastEvent
                        viewModelShowToastEvent = viewModel.getShowToastEvent();
                    }
                    // Slot 3 is re-registered like the others, so a new toast value on the current
                    // model triggers bit 0x8.
                    updateLiveDataRegistration(3, viewModelShowToastEvent);


                    if (viewModelShowToastEvent != null) {
                        // read viewModel.showToastEvent.getValue()
                        viewModelShowToastEventGetValue = viewModelShowToastEvent.getValue();
                    }
            }
        }
        // Listeners are attached only when bit 0x20 is set, and only invalidateAll sets it. They
        // are not re-attached on ordinary value changes.
        if ((dirtyFlags & 0x20L) != 0) {

            // mCallback5 and mCallback6 pass view events to the model through
            // _internalCallbackOnClick and _internalCallbackOnModeChange.
            ir.talneto.gajino.ui.BindingAdaptersKt.setOnButtonClickListener(this.feedbackLayout, mCallback5);
            ir.talneto.gajino.ui.BindingAdaptersKt.setOnModeChangeListener(this.feedbackLayout, mCallback6);
            // These attr-changed listeners carry user edits back into the LiveData. The change
            // then marks a dirty bit, and the following pass writes the stored value back to the
            // view.
            ir.talneto.gajino.ui.BindingAdaptersKt.setSelectedAnswerChanged(this.feedbackLayout, feedbackLayoutselectedAnswersAttrChanged);
            ir.talneto.gajino.ui.BindingAdaptersKt.setSelectedEmojiListener(this.feedbackLayout, feedbackLayoutselectedEmojiAttrChanged);
            // The three text-change hooks are passed as null. The only listener set is
            // noteTextandroidTextAttrChanged, which copies edits in noteText into
            // viewModel.noteText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, noteTextandroidTextAttrChanged);
        }
        // View updates run only after all reads. Each update is gated by the same mask that
        // guarded the read of its value, so a value that was not read is never pushed.
        if ((dirtyFlags & 0x34L) != 0) {

            ir.talneto.gajino.ui.BindingAdaptersKt.setSelectedAnswers(this.feedbackLayout, viewModelSelectedAnswersLiveDataGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            ir.talneto.gajino.ui.BindingAdaptersKt.setSelectedEmoji(this.feedbackLayout, viewModelSelectedEmojiLiveDataGetValueJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The adapter receives both the value from the previous pass and the current toast
            // text.
            ir.talneto.gajino.ui.BindingAdaptersKt.setMToastMessage(this.llParent, mOldViewModelShowToastEventGetValue, viewModelShowToastEventGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, viewModelNoteTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // This is assigned only after setMToastMessage, so that call received the earlier
            // value. On the first pass the earlier value is null.
            mOldViewModelShowToastEventGetValue = viewModelShowToastEventGetValue;
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnModeChange(int sourceId , int mode) {
        // localize variables for thread safety
        // viewModel
        ir.talneto.gajino.ui.video.VideoViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Without a model the mode change is dropped; otherwise mode is passed through unchanged.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onModeChange(mode);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ir.talneto.gajino.ui.video.VideoViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Clicks routed here are ignored until setViewModel has stored a model.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onFeedbackButtonClicked();
        }
    }
    /**
     * Holds the toast text from the previous executeBindings pass, kept so setMToastMessage can
     * receive the old and new values.
     */
    private java.lang.String mOldViewModelShowToastEventGetValue;
    /**
     * Reads the current selection from feedbackLayout and stores it in the model's LiveData.
     * Nothing is written when the model or its LiveData is null. LiveData.setValue must be called
     * on the main thread, and it fires the slot-2 observer, so a rebind follows.
     */
    private InverseBindingListener feedbackLayoutselectedAnswersAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the view's selected answers back into viewModel.selectedAnswersLiveData
            java.util.ArrayList<java.lang.Integer> callbackArg0 = ir.talneto.gajino.ui.BindingAdaptersKt.getSelectedAnswers(feedbackLayout);
            // localize variables for thread safety
            // viewModel.selectedAnswersLiveData
            androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.Integer>> viewModelSelectedAnswersLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedAnswersLiveData != null
            boolean viewModelSelectedAnswersLiveDataJavaLangObjectNull = false;
            // viewModel
            ir.talneto.gajino.ui.video.VideoViewModel viewModel = FragmentVideoBindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSelectedAnswersLiveData = viewModel.getSelectedAnswersLiveData();

                viewModelSelectedAnswersLiveDataJavaLangObjectNull = (viewModelSelectedAnswersLiveData) != (null);
                if (viewModelSelectedAnswersLiveDataJavaLangObjectNull) {




                    viewModelSelectedAnswersLiveData.setValue(((java.util.ArrayList<java.lang.Integer>) callbackArg0));
                }
            }
        }
    };
    /**
     * Does the same write-back for the emoji selection. The int returned by getSelectedEmoji is
     * boxed into the Integer LiveData, which fires the slot-0 observer.
     */
    private InverseBindingListener feedbackLayoutselectedEmojiAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the view's selected emoji back into viewModel.selectedEmojiLiveData
            int callbackArg0 = ir.talneto.gajino.ui.BindingAdaptersKt.getSelectedEmoji(feedbackLayout);
            // localize variables for thread safety
            // viewModel
            ir.talneto.gajino.ui.video.VideoViewModel viewModel = FragmentVideoBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedEmojiLiveData != null
            boolean viewModelSelectedEmojiLiveDataJavaLangObjectNull = false;
            // viewModel.selectedEmojiLiveData
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSelectedEmojiLiveData = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelSelectedEmojiLiveData = viewModel.getSelectedEmojiLiveData();

                viewModelSelectedEmojiLiveDataJavaLangObjectNull = (viewModelSelectedEmojiLiveData) != (null);
                if (viewModelSelectedEmojiLiveDataJavaLangObjectNull) {




                    viewModelSelectedEmojiLiveData.setValue(((int) callbackArg0));
                }
            }
        }
    };
    /**
     * getTextString returns the editor's text as a String. Because of the null checks, edits made
     * before setViewModel are not stored anywhere.
     */
    private InverseBindingListener noteTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.noteText.getValue()
            //         is viewModel.noteText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteText);
            // localize variables for thread safety
            // viewModel.noteText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNoteText = null;
            // viewModel.noteText != null
            boolean viewModelNoteTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ir.talneto.gajino.ui.video.VideoViewModel viewModel = FragmentVideoBindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNoteText = viewModel.getNoteText();

                viewModelNoteTextJavaLangObjectNull = (viewModelNoteText) != (null);
                // setValue fires the slot-1 observer, so the next pass calls setText with the text
                // the user just typed.
                if (viewModelNoteTextJavaLangObjectNull) {




                    viewModelNoteText.setValue(((java.lang.String) callbackArg0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedEmojiLiveData
        flag 1 (0x2L): viewModel.noteText
        flag 2 (0x4L): viewModel.selectedAnswersLiveData
        flag 3 (0x8L): viewModel.showToastEvent
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): initial binding
    flag mapping end*/
}
