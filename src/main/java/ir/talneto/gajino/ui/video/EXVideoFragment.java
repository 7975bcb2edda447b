/*
 * Plays a video, inflating a portrait or landscape layout to match the current orientation, with a
 * note editor and a feedback form beside the player. Arguments packed by newInstance are copied
 * into the view model in onCreate. onCreateView then binds the views, wires the toolbar-only
 * widgets, starts playback and subscribes to the view model's LiveData in observeServices. Player
 * position, fullscreen state and quality survive view rebuilds through fields and the view model,
 * and onViewStateRestored pushes them back into the player. The note is loaded on resume and saved
 * on pause, and onStart and onStop bracket the time reported in an analytics event.
 */
package ir.talneto.gajino.ui.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.dto.VideoItem;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.OnEditTextChangeListener;
import ir.talneto.gajino.widget.PlayerLayoutNew;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;
import ir.talneto.gajino.widget.VideoFeedbackView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@Deprecated
public class EXVideoFragment extends BaseFragment {
    public final static String TAG = "EXVideoFragment";
    private EXVideoFragmentViewModel mViewModel;
    private ScrollView mScrollView;
    private Handler mHandler;
    private PlayerLayoutNew mPlayer;
    private NestedScrollView mNoteScroll;
    private EditText mNoteText;
    private VideoFeedbackView mFeedbackView;
    /**
     * True until the first visible hint, which lets setUserVisibleHint unlock sensor orientation
     * immediately that first time.
     */
    private boolean firstTime;
    private boolean isFullScreenClicked;
    /**
     * Player position captured in onConfigurationChanged and re-applied by onViewStateRestored
     * after the detach/attach rebuild.
     */
    private long currentPosition;
    private int mColor;
    private ProgressLayout mVideoProgress;
    private Date enterDate;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Read from the player before the rebuild, because detach/attach makes onCreateView assign
        // a new player view to mPlayer.
        currentPosition = mPlayer.getCurrentTimePosition();
        isFullScreenClicked = mPlayer.isFullScreenClicked();

        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Only the landscape branch saves the typed note before the view is replaced.
            mViewModel.saveNote(mViewModel.videoItem.chapterId);
            LayoutInflater.from(getActivity()).inflate(R.layout.ex_fragment_video_land, (ViewGroup) getView());
            // Detaching and re-attaching reruns onCreateView, which picks the layout that matches
            // the new orientation.
            requireFragmentManager().beginTransaction().detach(this).attach(this).commit();
            CommonUtils.setLandscapeOrientation(requireActivity());
        } else {
            LayoutInflater.from(getActivity()).inflate(R.layout.ex_fragment_video, (ViewGroup) getView());
            requireFragmentManager().beginTransaction().detach(this).attach(this).commit();
            CommonUtils.setPortraitOrientation(requireActivity());
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The keys used here are the same ones onCreate reads back.
     */
    public static EXVideoFragment newInstance(VideoItem videoItem, String title, int color) {
        EXVideoFragment fragment = new EXVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("VideoItem", videoItem);
        bundle.putString("Title", title);
        bundle.putInt("Color", color);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mColor = getArguments().getInt("Color");
        }
        // Applied before super.onCreate; with no arguments, mColor stays 0.
        setStatusBarColorForCurrentFragment(mColor);
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so quality, position and note state outlive each view rebuild.
        mViewModel = new ViewModelProvider(this).get(EXVideoFragmentViewModel.class);
        if (getArguments() != null) {
            mViewModel.videoItem = (VideoItem) getArguments().getSerializable("VideoItem");
            mViewModel.title = getArguments().getString("Title");
        }
        mHandler = new Handler();
        firstTime = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mView = inflater.inflate(R.layout.ex_fragment_video_land, container, false);
        } else {
            mView = inflater.inflate(R.layout.ex_fragment_video, container, false);
        }
        // Retaining the instance keeps fields such as currentPosition, isFullScreenClicked and
        // firstTime across activity recreation.
        setRetainInstance(true);
        ToolBar toolBar = mView.findViewById(R.id.tool_bar);
        boolean hasToolbar = false;
        mScrollView = mView.findViewById(R.id.scroll_view);
        mPlayer = mView.findViewById(R.id.playerFrameLayout);
        mVideoProgress = mView.findViewById(R.id.video_progress);
        mNoteScroll = mView.findViewById(R.id.note_scroll);
        mNoteText = mView.findViewById(R.id.note_text);
        mFeedbackView = mView.findViewById(R.id.feedback_layout);
        mVideoProgress.setProgressColor(Color.WHITE);
        mVideoProgress.setEmptyTextColor(R.color.white);

        mPlayer.setAuthHeaders(WebBase.getAuthHeaders());

        if (toolBar != null) {
            hasToolbar = true;
        }

        // The note, feedback and player-sizing setup runs only in the layout that has a toolbar; a
        // layout without one instead switches the window to fullscreen below.
        if (hasToolbar) {

            toolBar.setToolBarColor(mColor);
            toolBar.setTitleTextSizeRes(R.dimen.book_shelf_empty_text_2);
            toolBar.setTitleColor(Color.WHITE);
            toolBar.addRightButton(R.drawable.ic_close_white, v -> {
                requireActivity().onBackPressed();
            });

            // Title priority is the explicit title argument, then the video's own title, then a
            // generic string.
            if (mViewModel.title != null)
                toolBar.setTitle(mViewModel.title);
            else {
                if (mViewModel.videoItem != null)
                    toolBar.setTitle(mViewModel.videoItem.title);
                else toolBar.setTitle(getString(R.string.video));
            }

            new Shadow().setCornerRadius(35).setAsBackgroundOf(mView.findViewById(R.id.note_scroll));
            new Shadow().setBackgroundColor(getContext(), R.color.video_feedback_back).setCornerRadius(35).setAsBackgroundOf(mFeedbackView);

            mNoteText.addTextChangedListener(new OnEditTextChangeListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the view model's noteText current, because saveNote sends that field
                    // rather than reading the EditText.
                    mViewModel.noteText = s.toString();
                }
            });

            // Let the note area fill the scroll space left under the player and the feedback view
            mNoteText.post(() -> {
                if (mScrollView != null && mPlayer != null && mFeedbackView != null) {
                    int scrollHeight = 0;
                    if (mScrollView != null) {
                        View scrollChild = mScrollView.getChildAt(0);
                        scrollHeight = scrollChild.getHeight();
                    }
                    // Worked example: 2000px of scroll content, a 600px player, a 400px feedback
                    // view and three 16dp gaps at density 1 (48px) leave 2000 - 1048 = 952px for
                    // the note.
                    int noteTextHeight = scrollHeight - (mPlayer.getHeight() + mFeedbackView.getHeight() + (UiUtil.getPx(16) * 3));
                    mNoteScroll.getLayoutParams().height = noteTextHeight;
                    mNoteText.setMinHeight(noteTextHeight);
                }
            });

            // Selections are copied into the view model before sendFeedback builds the request
            // from them; the action spinner is cleared by the saveFeedbackLiveData observer.
            mFeedbackView.setOnButtonClickListener(v -> {
                mFeedbackView.setActionLoading(true);
                mViewModel.selectedEmoji = mFeedbackView.getSelectedEmoji();
                mViewModel.selectedAnswers = mFeedbackView.getSelectedAnswers();
                mViewModel.sendFeedback();
            });

            mFeedbackView.setOnModeChangeListener(i -> {
                // In portrait, scrolls down after 100 ms so the resized feedback view comes into
                // sight.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mHandler.postDelayed(() -> {
                        if (mScrollView != null) mScrollView.smoothScrollTo(0, UiUtil.getPx(500));
                    }, 100);
                }
                // Mode 3 needs the answer options, which are fetched only once and then reused
                // from feedbackLiveData.
                if (i == 3) {
                    if (mViewModel.feedbackLiveData.getValue() == null) {
                        mFeedbackView.setLoading(true);
                        mViewModel.loadFeedbackAnswers();
                    } else {
                        setFeedback();
                    }
                }
            });

            // Starts at -1; the feedbackSentLiveData observer later decides the real mode.
            mFeedbackView.setMode(-1);
            int width = getResources().getDisplayMetrics().widthPixels;
            ViewGroup.MarginLayoutParams frameLayoutParams = (ConstraintLayout.LayoutParams) mPlayer.getLayoutParams();
            // 0.5625 is 9/16, which gives a 16:9 player; for example, a width of 1080 gives 607.5,
            // truncated to 607.
            int height = (int) (width * 0.5625f);
            frameLayoutParams.height = height;
            mPlayer.setLayoutParams(frameLayoutParams);
        }
        if (!hasToolbar) {
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Without a video item, nothing starts here; a later hasPackageLiveData event still calls
        // startVideo.
        if (mViewModel.videoItem != null)
            startVideo();

        // Runs the orientation logic in setUserVisibleHint as soon as the view exists.
        setUserVisibleHint(true);


        observeServices();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed scrolls and orientation changes so they cannot run on a destroyed
        // view.
        mHandler.removeCallbacksAndMessages(null);
        CommonUtils.setPortraitOrientation((Activity) requireContext());
        // Position and quality are stored in the view model so that a re-created view resumes them
        // through startVideo.
        mViewModel.playerLastPosition = mPlayer.getPlayer().getCurrentPosition();
        Log.i(TAG, "onDestroy: " + mViewModel.playerLastPosition);
        mViewModel.selectedQuality = mPlayer.getSelectedQuality();
        // Stopping with reset and then releasing frees the player, so it cannot be used
        // afterwards.
        mPlayer.getPlayer().stop(true);
        mPlayer.getPlayer().release();
        UiUtil.hideKeyboard(mNoteText);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Requires videoItem to be non-null; the note is saved only while the device reports
        // internet access.
        mPlayer.stop(false);

        if (App.getInstance().isInternetAvailable()) {
            mViewModel.saveNote(mViewModel.videoItem.chapterId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the note and the feedback status on every resume, which refreshes the note field
        // and the feedback mode.
        mViewModel.loadNote(mViewModel.videoItem.chapterId);
        mViewModel.loadFeedbackStatus();
    }

    @Override
    public void onStart() {
        super.onStart();

        enterDate = new Date();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onStop() {
        super.onStop();
        mViewModel.selectedQuality = mPlayer.getSelectedQuality();

        Bundle bundle = new Bundle();
        bundle.putString("Title", mViewModel.title);

        // Reports the entry time set in onStart and the time spent since then.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        bundle.putString("Date", format.format(enterDate));


        // The absolute value keeps the duration positive if the clock moved backwards.
        long durationInMillis = Math.abs(new Date().getTime() - enterDate.getTime());

        // Visits of one second or less get no Duration key; for example, 3,725,000 ms formats as
        // 01:02:05, and hours wrap at 24.
        if (durationInMillis > 1000) {
            String time = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(durationInMillis) % 24,
                    TimeUnit.MILLISECONDS.toMinutes(durationInMillis) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(durationInMillis) % 60);
            bundle.putString("Duration", time);
        }

        CommonUtils.logAnalyticsEvent("video_view", bundle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Video Fragment", EXVideoFragment.class);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the restored quality list, position and fullscreen flag go
        // to the newly inflated player.
        mPlayer.setQualityUrls(mViewModel.qualities, mViewModel.selectedQuality);
        mPlayer.seekTo(currentPosition);
        mPlayer.setFullScreenClicked(isFullScreenClicked);
        super.onViewStateRestored(savedInstanceState);
    }

    private void observeServices() {
        // Every observer is bound to the view lifecycle, so each rebuild subscribes afresh and the
        // old view's observers are dropped.
        mViewModel.noteLiveData.observe(getViewLifecycleOwner(), note -> {
            if (note != null && mNoteText != null) mNoteText.setText(note.text);
        });

        mViewModel.feedbackSentLiveData.observe(getViewLifecycleOwner(), aBoolean -> {
            if (mFeedbackView == null) return;
            mFeedbackView.setLoading(false);
            // A null result (error) and a true result (already sent) both collapse the view to -1;
            // false opens mode 0 with the prompt.
            mFeedbackView.setMode(aBoolean == null || aBoolean ? -1 : 0);
            if (aBoolean == null)
                mFeedbackView.setTitle(getString(R.string.error));
            else {
                if (aBoolean) mFeedbackView.setTitle(getString(R.string.feedback_sent_already));
                else mFeedbackView.setTitle(getString(R.string.how_was_the_video));
            }
        });

        // The spinner is cleared on either outcome, but only a non-null answer set fills the view.
        mViewModel.feedbackLiveData.observe(getViewLifecycleOwner(), feedback -> {
            if (mFeedbackView != null)
                mFeedbackView.setLoading(false);
            if (feedback != null && mFeedbackView != null) {
                setFeedback();
            }
        });

        mViewModel.saveFeedbackLiveData.observe(getViewLifecycleOwner(), aBoolean -> {
            if (mFeedbackView != null)
                mFeedbackView.setActionLoading(false);
            // Only a true result collapses the form and shows the confirmation; null or false just
            // stops the button spinner.
            if (aBoolean != null && aBoolean) {
                if (mFeedbackView != null) {
                    mFeedbackView.setMode(-1);
                    mFeedbackView.setTitle("نظرت برای ما ارسال شد");
                }
            }
        });

        mViewModel.updateNoteSuccess.observe(getViewLifecycleOwner(), aBoolean -> {

        });

        // Any package event restarts playback, whatever its value.
        mViewModel.hasPackageLiveData.observe(getViewLifecycleOwner(), hasPackage -> startVideo());

    }

    /**
     * Fills the view from the cached answer set and scrolls it into view after 100 ms.
     */
    private void setFeedback() {
        mFeedbackView.setFeedback(mViewModel.feedbackLiveData.getValue());
        mHandler.postDelayed(() -> mScrollView.smoothScrollTo(0, UiUtil.getPx(500)), 100);
    }

    private void startVideo() {
        String url;
        // Plays the selected quality's URL when a quality list exists, otherwise the item's base
        // URL.
        if (mViewModel.qualities != null && !mViewModel.qualities.isEmpty())
            url = mViewModel.qualities.get(mViewModel.selectedQuality);
        else url = mViewModel.videoItem.videoUrl;
        // On the first call the list is null, so qualities are fetched from the base URL and
        // stored without calling startPlayer here; later calls start the player, auto-playing only
        // when no position was saved.
        if (mViewModel.qualities == null)
            mPlayer.loadQualities(mViewModel.videoItem.videoUrl, urls -> {
                mViewModel.qualities = urls;
            });
        else mPlayer.startPlayer(url, mViewModel.playerLastPosition == 0);
        // A saved position greater than zero sets the total length and seeks there.
        if (mViewModel.playerLastPosition > 0) {
            mPlayer.setTotalSeconds((int) mViewModel.videoItem.duration);
            mPlayer.seekTo(mViewModel.playerLastPosition);
        }
        mPlayer.setQualityUrls(mViewModel.qualities, mViewModel.selectedQuality);
        mVideoProgress.setStatus(1);
    }

    private void goToPackage() {
        CommonUtils.setPortraitOrientation((Activity) requireContext());

        AlertDialog mAlertDialog = BuyPackageDialogFragment.newInstanceWithTeaser(mViewModel.videoItem.bookId, mViewModel.videoItem.bookTitle);
        if (getActivity() == null || getActivity().isFinishing()) return;

        mAlertDialog.show(requireActivity().getSupportFragmentManager(), "BuyPackageDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On the first visible hint the sensor orientation is unlocked immediately; after a
        // fullscreen click it waits 7 seconds before unlocking and clearing the flag, so the
        // orientation forced by the button holds until then.
        if (isVisibleToUser) {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (firstTime) {
                activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                firstTime = false;
            } else if (isFullScreenClicked) {
                mHandler.postDelayed(() -> {
                    activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    mPlayer.setFullScreenClicked(false);
                }, 7000);

            } else activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }
}
