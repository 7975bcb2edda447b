/*
 * Plays a video item through PlayerLayoutNew, keeping its state in a fragment-scoped view model.
 * Once the view model holds an item, playback starts only when hasPackageLiveData is true;
 * otherwise the progress layout gets status 0. Rotation is handled by hand: onConfigurationChanged
 * saves the position and fullscreen state, inflates the layout for the new orientation and
 * detaches and re-attaches the fragment, then onViewStateRestored puts the saved state back onto
 * the new player. onDestroy saves the position and quality into the view model so that startVideo
 * can seek back later. onStart and onStop time the visit and log a "video_view" analytics event.
 */
package ir.talneto.gajino.ui.video.exo;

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
import ir.talneto.gajino.model.data.dto.VideoItem;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.ui.video.EXVideoFragmentViewModel;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.PlayerLayoutNew;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;
import ir.talneto.gajino.widget.VideoFeedbackView;

import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class EXVideoFragmentServiceVideo extends BaseFragment {

    public static final String TAG = "EXVideoFragment";

    private PlayerLayoutNew mPlayer;
    private EXVideoFragmentViewModel mViewModel;
    private ProgressLayout mVideoProgress;
    private VideoFeedbackView mFeedbackView;
    private ScrollView mScrollView;
    private String url;

    /**
     * Saved in onConfigurationChanged before the view is rebuilt, then applied in
     * onViewStateRestored to the new player.
     */
    private long currentPosition;
    /**
     * Carries the player's fullscreen state across rotation; setUserVisibleHint also reads it to
     * decide whether sensor orientation returns at once or after 7 seconds.
     */
    private boolean isFullScreenClicked;
    private Handler mHandler;

    private NestedScrollView mNoteScroll;
    private EditText mNoteText;
    private int mColor;
    /**
     * Set in onStart; onStop measures the visit length from it.
     */
    private Date enterDate;

    /**
     * True from onCreate until the first visible hint that finds an activity, so sensor
     * orientation is applied immediately that first time.
     */
    private boolean firstTime;
    /**
     * Forces portrait, then builds the purchase dialog from the view model's book id and title,
     * and shows it only while the host activity exists and is not finishing.
     */
    private void goToPackage() {
        CommonUtils.setPortraitOrientation((Activity) requireContext());
        AlertDialog teaserDialog = BuyPackageDialogFragment.newInstanceWithTeaser(
                mViewModel.videoItem.bookId, mViewModel.videoItem.bookTitle);
        if (getActivity() != null && !getActivity().isFinishing()) {
            teaserDialog.show(requireActivity().getSupportFragmentManager(), "BuyPackageDialogFragment");
        }
    }

    /**
     * Only "Color" and "videoUrl" are read back in this class. "VideoItem" and "Title" are stored
     * for later readers.
     */
    public static EXVideoFragmentServiceVideo newInstance(VideoItem videoItem, String title,
                                                          int color) {
        EXVideoFragmentServiceVideo exVideoFragment = new EXVideoFragmentServiceVideo();
        Bundle args = new Bundle();
        args.putSerializable("VideoItem", videoItem);
        args.putString("Title", title);
        args.putString("videoUrl", videoItem.videoUrl);
        args.putInt("Color", color);
        exVideoFragment.setArguments(args);
        return exVideoFragment;
    }

    private void observeServices() {
        // Observing with the view lifecycle owner ties the observer to the current view, so it is
        // removed when that view is destroyed.
        mViewModel.updateNoteSuccess.observe(getViewLifecycleOwner(), aBoolean -> {

        });
    }

    private void startVideo() {
        // The URL is read from arguments on each start, so this needs the arguments set by
        // newInstance.
        url = getArguments().getString("videoUrl");
        // The second argument is true only when the view model holds no saved position, which is
        // 0.
        mPlayer.startPlayer(url, mViewModel.playerLastPosition == 0);
        if (mViewModel.playerLastPosition > 0) {
            // Total seconds come from the item's duration cast to int, and are set before seeking
            // to the saved position.
            mPlayer.setTotalSeconds((int) mViewModel.videoItem.duration);
            mPlayer.seekTo(mViewModel.playerLastPosition);
        }
        // Status 1 marks the started state; onCreateView sets status 0 when there is no package.
        mVideoProgress.setStatus(1);

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Read before the view is rebuilt, since the detach and attach below make a new player
        // widget.
        currentPosition = mPlayer.getCurrentTimePosition();
        isFullScreenClicked = mPlayer.isFullScreenClicked();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            // The detach and attach run onCreateView again, and it picks the layout from the
            // current orientation.
            LayoutInflater.from(getActivity()).inflate(R.layout.ex_fragment_new, (ViewGroup) getView());
            requireFragmentManager().beginTransaction().detach(this).attach(this).commit();

            // Portrait locks the orientation and leaves fullscreen; in landscape, fullscreen comes
            // from onCreateView when the layout has no toolbar.
            CommonUtils.setPortraitOrientation(requireActivity());
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            LayoutInflater.from(getActivity()).inflate(R.layout.ex_fragment_new_land, (ViewGroup) getView());
            requireFragmentManager().beginTransaction().detach(this).attach(this).commit();

            CommonUtils.setLandscapeOrientation(requireActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The color is read before super.onCreate so the status bar call gets it; with no
        // arguments it stays 0.
        if (getArguments() != null) {
            mColor = getArguments().getInt("Color");

        }

        setStatusBarColorForCurrentFragment(mColor);

        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so videoItem, playerLastPosition and selectedQuality outlive
        // view re-creation.
        mViewModel = new ViewModelProvider(this).get(EXVideoFragmentViewModel.class);

        mHandler = new Handler();

        firstTime = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // The layout follows the current orientation; whether it has a toolbar decides the sizing
        // and fullscreen steps below.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            rootView = inflater.inflate(R.layout.ex_fragment_new_land, container, false);

        }else {
            rootView = inflater.inflate(R.layout.ex_fragment_new, container, false);
        }
        // A retained instance keeps this object and its fields through activity re-creation.
        setRetainInstance(true);
        ToolBar toolBar = rootView.findViewById(R.id.toolbarFrameLayout);

        mScrollView = rootView.findViewById(R.id.scroll_view);
        mPlayer = rootView.findViewById(R.id.playerFrameLayout);
        mVideoProgress = rootView.findViewById(R.id.video_progress);

        mNoteScroll = rootView.findViewById(R.id.note_scroll);
        mFeedbackView = rootView.findViewById(R.id.feedback_layout);

        mVideoProgress.setProgressColor(Color.WHITE);
        mVideoProgress.setEmptyTextColor(R.color.white);
        mPlayer.setAuthHeaders(WebBase.getAuthHeaders());

        boolean containsToolbar = toolBar != null;
        if (containsToolbar) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mPlayer.getLayoutParams();
            // Sets the height to 9/16 of the screen width; for example, a width of 1080 px gives
            // 0.5625 × 1080 = 607.5, which is truncated to 607.
            params.height = (int) (0.5625F * screenWidth);
            mPlayer.setLayoutParams(params);

        }

        // A layout without a toolbar gives the player the whole window.
        if (!containsToolbar) {
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Nothing starts while videoItem is null; otherwise playback needs hasPackageLiveData to
        // be exactly true, and a null value counts as no package.
        if (mViewModel.videoItem != null) {
            if(mViewModel.hasPackageLiveData.getValue() != null && mViewModel.hasPackageLiveData.getValue()){
                startVideo();
            }else {
                mVideoProgress.setStatus(0);
            }
        }
        // Runs the orientation logic in setUserVisibleHint on every view creation.
        setUserVisibleHint(true);
        observeServices();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.setPortraitOrientation((Activity) requireContext());
        // Saves the position and selected quality into the view model before release, so
        // startVideo can seek back to them later.
        mViewModel.playerLastPosition = mPlayer.getPlayer().getCurrentPosition();
        Log.i(TAG, "onDestroy: " + mViewModel.playerLastPosition);
        mViewModel.selectedQuality = mPlayer.getSelectedQuality();
        // The player is stopped with a reset before release frees it.
        mPlayer.getPlayer().stop(true);
        mPlayer.getPlayer().release();
        UiUtil.hideKeyboard(mNoteText);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayer.stop(false);
    }

    @Override
    public void onResume() {
        super.onResume();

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
        Bundle analyticsParams = new Bundle();
        analyticsParams.putString("Title", mViewModel.title);
        // enterDate is formatted with the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(enterDate);
        analyticsParams.putString("Date", date);
        // Math.abs keeps the difference positive even if the clock moved backwards during the
        // visit.
        long diff = Math.abs(new Date().getTime() - enterDate.getTime());
        // Duration is added only for visits longer than one second. For example, 3,725,000 ms
        // gives 3725 % 60 = 5 s, 62 % 60 = 2 min and 1 h, which is shown as "01:02:05"; hours wrap
        // at 24.
        if (diff > 1000L) {
            long seconds = diff / 1000 % 60;
            long minutes = diff / (60 * 1000) % 60;
            long hours = diff / (60 * 60 * 1000) % 24;
            @SuppressLint("DefaultLocale") String timeDisplay = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            analyticsParams.putString("Duration", timeDisplay);
        }
        CommonUtils.logAnalyticsEvent("video_view", analyticsParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Video Fragment", EXVideoFragmentServiceVideo.class);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        // Applies the values saved in onConfigurationChanged; before any rotation they are 0 and
        // false.
        mPlayer.seekTo(currentPosition);
        mPlayer.setFullScreenClicked(isFullScreenClicked);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the fragment becomes visible and is attached to an activity.
        if (isVisibleToUser) {

            Activity currentActivity = getActivity();
            if (currentActivity != null) {
                if(firstTime){
                    currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    firstTime = false;
                }else {
                    if (!isFullScreenClicked) {
                        currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    } else {
                        // After a fullscreen click, the requested orientation is kept for 7000 ms,
                        // then sensor rotation returns and the player's fullscreen flag is reset.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                            mPlayer.setFullScreenClicked(false);
                        }, 7000);
                    }
                }

            }
        }
    }

}
