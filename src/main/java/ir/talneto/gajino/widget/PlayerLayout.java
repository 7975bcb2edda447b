/*
 * Wraps an ExoPlayer PlayerView with a custom controller overlay, a ProgressLayout status view and
 * a next-video panel, and keeps them in step with one SimpleExoPlayer. Playback usually starts
 * with loadQualities, which reads an HLS master playlist, builds a URL list with the master URL
 * first and each variant after it, and hands the selected URL to startPlayer. startPlayer keeps
 * the URL and media source so that play(), the retry button and the quality dialog can prepare
 * again later. The player listener sets the loading status, the button visibility, the seek bar
 * range and a once-per-second time refresh posted on a shared Handler. Taps fade the controller in
 * and out, and it hides itself after four seconds.
 */
package ir.talneto.gajino.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.RoundedCornersTransform;
import ir.talneto.gajino.util.TextUtil;
import ir.talneto.gajino.util.UiUtil;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Listens to its own buttons and seek bar, so onClick and the seek bar callbacks are the only
 * entry points for controller input.
 */
public class PlayerLayout extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "PlayerLayout";
    /**
     * Stays null until a manifest loads, so at construction the quality button and label start out
     * GONE.
     */
    private HlsMasterPlaylist qualityPlayList;
    private ConstraintLayout playerController;
    private ImageView qualityButton;
    private TextView qualityText;
    private ImageView fullScreenButton;
    private PlayerView mPlayerView;
    private SimpleExoPlayer mPlayer;
    private ImageView playPauseButton;
    private ImageView rewindButton;
    private TextView rewindText;
    private TextView elapsedTimeText;
    private TextView durationTimeText;
    private SeekBar seekBar;
    /**
     * A single Runnable instance, so showController can cancel the pending hide with
     * removeCallbacks before it posts a new one.
     */
    private Runnable autoHideRunnable = this::hideController;
    private boolean fullScreenClicked;
    private DataSource.Factory mDataSourceFactory;
    /**
     * Holds the source most recently built by mDataSourceFactory and is replaced on every factory
     * call.
     */
    private HttpDataSource mDataSource;
    private Handler mHandler;
    private ConstraintLayout nextVideoLayout;
    private ImageView nextVideoClose;
    private ImageView nextVideoImage;
    /**
     * True while the user drags the thumb, so updateTime leaves the seek bar alone and the thumb
     * is not pulled back under the finger.
     */
    private boolean isSeekBarTrackingStarted;
    private TextView nextVideoTitle;
    /**
     * Formats a position in milliseconds as elapsed time. It starts as mm:ss and switches to
     * HH:mm:ss once a video of an hour or more is ready.
     */
    private DateFormat dateFormat;
    private Runnable timeRunnable;
    private ProgressLayout progressBar;
    /**
     * True only in STATE_READY, whatever playWhenReady is. play() and the play/pause button both
     * read it.
     */
    private boolean isPlaying;

    public interface OnFullScreenClickListener {
        void onFullScreenButtonClicked(boolean isFullScreenClicked);
    }
    OnFullScreenClickListener fullScreenListener = null;

    public interface OnQualitiesLoaded {
        void onLoaded(List<String> qualityUrls);
    }

    public PlayerLayout(Context context) {
        super(context);
        // Any exception from init is printed and swallowed, so the view is still built even if
        // some later fields stay null.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getQualityFromUrl(String url) {
        // Returns the text after the last '/'. For example, ".../360" gives "360". A string with
        // no slash is returned whole, because lastIndexOf gives -1.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Order of addView and inflate decides stacking: FrameLayout draws later children on top, so
     * video is at the bottom, then controls, progress, and the next-video panel uppermost.
     */
    private void init() {
        Context context = getContext();
        mHandler = new Handler();
        dateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // UTC keeps the local offset out when a duration is formatted as a Date. For example,
        // 75,000 ms formats as "01:15".
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        mPlayerView = new PlayerView(context);
        LayoutParams playerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPlayerView.setLayoutParams(playerLayoutParams);
        mPlayerView.setUseController(false);
        addView(mPlayerView);

        // With this as root, inflate attaches the layout's views as children, which is why
        // findViewById on this finds them.
        inflate(context, R.layout.player_controller, this);
        playerController = findViewById(R.id.player_controller);
        qualityButton = findViewById(R.id.quality);
        qualityText = findViewById(R.id.quality_text);
        fullScreenButton = findViewById(R.id.full_screen);
        playPauseButton = findViewById(R.id.play_pause);
        rewindButton = findViewById(R.id.rewind);
        rewindText = findViewById(R.id.rewind_text);
        elapsedTimeText = findViewById(R.id.elapsed_time);
        durationTimeText = findViewById(R.id.duration_time);
        seekBar = findViewById(R.id.seek_bar);

        progressBar = new ProgressLayout(context);
        LayoutParams progressLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, UiUtil.getPx(100));
        progressLayoutParams.gravity=Gravity.CENTER;
        progressBar.setLayoutParams(progressLayoutParams);
        progressBar.setProgressColor(Color.WHITE);
        progressBar.setEmptyTextColor(R.color.white);
        addView(progressBar);
        // Retry prepares the kept source again if there is one. It then reloads the playlist from
        // entry 0 of qualityUrls, which is the master URL, or from currentUrl when no list exists.
        progressBar.setOnRetryButtonListener(v1 -> {
            play();
            loadQualities(qualityUrls != null && !qualityUrls.isEmpty() ? qualityUrls.get(0) : currentUrl, null);
        });

        inflate(context, R.layout.player_controller_next_video, this);
        nextVideoLayout = findViewById(R.id.next_video);
        nextVideoClose = findViewById(R.id.close);
        nextVideoImage = findViewById(R.id.video_image);
        nextVideoTitle = findViewById(R.id.title);
        ImageView nextPlay = findViewById(R.id.next_play);
        ViewCompat.setBackground(nextPlay, UiUtil.getRectShape(getContext(),
                R.color.video_controller_back, 32, Color.TRANSPARENT));
        nextVideoLayout.setVisibility(GONE);
        // Alpha 0 matters as well as GONE, because showController refuses to show the controls
        // while this panel's alpha is above 0.
        nextVideoLayout.setAlpha(0);

        qualityButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        nextVideoClose.setOnClickListener(this);
        nextVideoImage.setOnClickListener(this);
        setOnClickListener(v -> {
            // Taps do nothing until startPlayer(String) has set a URL.
            if (currentUrl == null) return;
            if (playerController.getAlpha() == 0) {
                showController();
            } else {
                hideController();
            }
        });

        qualityButton.setVisibility(qualityPlayList != null ? VISIBLE : GONE);
        qualityText.setVisibility(qualityPlayList != null ? VISIBLE : GONE);
        if (currentUrl != null){
            showController();
        }else{
            hideController();
        }
        initPlayer();
    }

    private void initPlayer() {
        try {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext(), videoTrackSelectionFactory);
            trackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder(getContext()).build());
            // Arguments in order: buffer at least 10 s, at most 30 s, 2.5 s before playback starts
            // and 5 s before it resumes after a rebuffer.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(10000,
                            30000,
                            2500,
                            5000)
                    .createDefaultLoadControl();
            mPlayer = new SimpleExoPlayer.Builder(getContext(), new DefaultRenderersFactory(getContext())
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON))
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl).build();

            mPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    if (getContext() == null)
                        return;
                    error.printStackTrace();
                    // Posted 10 ms later so it runs after any state change delivered in the same
                    // pass. onPlayerStateChanged sets STATUS_LOADED and shows the buttons, which would
                    // otherwise overwrite the error state.
                    mHandler.postDelayed(() -> {
                        progressBar.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getContext().getString(R.string.no_item));
                        playPauseButton.setVisibility(INVISIBLE);
                        rewindButton.setVisibility(INVISIBLE);
                        rewindText.setVisibility(INVISIBLE);
                    }, 10);
                }
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Any state other than buffering counts as loaded, including idle and ended,
                    // so the status view clears in those states too.
                    isPlaying = playbackState == Player.STATE_READY;
                    progressBar.setStatus(playbackState == Player.STATE_BUFFERING ? ProgressLayout.STATUS_LOADING : ProgressLayout.STATUS_LOADED);
                    playPauseButton.setVisibility(playbackState == Player.STATE_BUFFERING ? INVISIBLE : VISIBLE);
                    rewindButton.setVisibility(VISIBLE);
                    rewindText.setVisibility(VISIBLE);
                    if (playbackState == Player.STATE_READY) {
                        Log.i(TAG, "onPlayerStateChanged: READY");
                        // The cast applies to getDuration before the division, so the long
                        // millisecond value becomes an int and then seconds. For example,
                        // 5,400,000 ms gives 5400, which is at least 3600, so the hour format is
                        // used.
                        int totalDuration = (int) mPlayer.getDuration() / 1000;
                        if (totalDuration >= 3600) {
                            dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        }
                        // The seek bar works in whole seconds, which onProgressChanged and
                        // updateTime convert to and from milliseconds.
                        seekBar.setMax(totalDuration);
                        String duration = dateFormat.format(new Date(mPlayer.getDuration()));
                        durationTimeText.setText(TextUtil.convertToPersianNumbers(duration));
                        // Starts the time loop right away, and timeRunnable keeps posting itself
                        // while isPlaying holds.
                        mHandler.postDelayed(timeRunnable, 0);
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        Log.i(TAG, "onPlayerStateChanged: BUFFERING");
                    } else if (playbackState == Player.STATE_ENDED) {
                        Log.i(TAG, "onPlayerStateChanged: ENDED");
                    }
                    // The pause icon shows only when ready. Every other state shows play, because
                    // play/pause decides its action from isPlaying.
                    playPauseButton.setImageResource(playbackState == Player.STATE_READY ? R.drawable.ic_player_pause : R.drawable.ic_player_play);
                }
            });
            // With playWhenReady set once here, every later prepare call starts playback as soon
            // as enough is buffered.
            mPlayer.setPlayWhenReady(true);
            mPlayerView.setPlayer(mPlayer);
            mPlayerView.setPlaybackPreparer(() -> {
            });
            // Builds a new HTTP source on each call and reads authHeaders at that moment. Headers
            // must be set before a source is created for them to be sent.
            mDataSourceFactory = () -> {
                mDataSource =  new DefaultHttpDataSource(Util.getUserAgent(getContext(), "Gajino-ExoPlayer"));
                if (authHeaders != null){
                    for (Map.Entry<String, String> entry : authHeaders.entrySet()) {
                        mDataSource.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                return mDataSource;
            };

            // Refreshes the time, then re-posts itself after one second only while ready. Once
            // playback leaves READY the loop stops until the next READY posts it again.
            timeRunnable = () -> {
                updateTime();
                if (isPlaying) {
                    mHandler.postDelayed(timeRunnable, 1000);
                }
            };
        } catch (Exception e) {
            if (progressBar != null)
                progressBar.setStatus(ProgressLayout.STATUS_FAILED, "بارگذاری مجدد");
        }
    }

    private void toggleNextVideoVisibility() {
        // Read once at call time, so both the target alpha and the end-of-animation GONE follow
        // the state from before the toggle.
        boolean isVisible = nextVideoLayout.getVisibility() == View.VISIBLE;
        if (!isVisible) {
            Picasso.get()
                    .load(R.drawable.angry_bird)
                    .transform(new RoundedCornersTransform(UiUtil.getPx(20), 0))
                    .centerCrop()
                    .fit()
                    .into(nextVideoImage);
            // Fades the controls out while the panel fades in, so the two overlays are not seen
            // together.
            playerController.animate()
                    .alpha(0)
                    .setDuration(200)
                    .start();
            nextVideoLayout.setVisibility(VISIBLE);
        }
        nextVideoLayout.animate()
                .alpha(isVisible ? 0 : 1)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isVisible)
                            nextVideoLayout.setVisibility(GONE);
                    }
                }).start();
    }

    private void updateTime() {
        long currentTime = mPlayer.getCurrentPosition();
        // Clamps a negative position to 0 before the seconds and the text are derived.
        if (currentTime < 0) {
            currentTime = 0;
        }
        // For example, 83,400 ms gives seek bar progress 83 and the text "01:23".
        long currentTimeSec = currentTime / 1000;
        if (!isSeekBarTrackingStarted) {
            seekBar.setProgress((int) currentTimeSec);
        }
        String time = dateFormat.format(new Date(currentTime));
        elapsedTimeText.setText(TextUtil.convertToPersianNumbers(time));
    }

    /**
     * Returns 0 when no player has been built.
     */
    public long getCurrentTimePosition(){
        if (mPlayer != null)
            return mPlayer.getCurrentPosition();
        return 0;
    }

    public SimpleExoPlayer getPlayer() {
        return mPlayer;
    }

    /**
     * Index into qualityUrls, where 0 is the master playlist URL and 1 and up are the variants.
     */
    int selectedQualityIndex;
    public int getSelectedQuality() {
        return selectedQualityIndex;
    }

    /**
     * Needs qualityUrls to be set. Index 0 is reported as "360", and any other index reports the
     * last path segment of its variant URL.
     */
    public String getSelectedQualityString() {
        String s = qualityUrls.get(selectedQualityIndex);
        return selectedQualityIndex == 0 ? "360" : getQualityFromUrl(s);
    }

    public void hideController() {
        // Returns early when already faded out, so repeated hides do not restart the animation.
        if (playerController.getAlpha() == 0)
            return;
        playerController.animate()
                .alpha(0)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE after the fade, so the hidden buttons take no touches and a tap
                        // reaches this layout's own toggle listener.
                        playerController.setVisibility(GONE);
                    }
                }).start();
    }

    public boolean isFullScreenClicked() {
        return fullScreenClicked;
    }

    private ArrayList<String> qualityUrls;
    /**
     * Uses mDataSourceFactory, so the manifest request carries the same user agent and auth
     * headers as playback. `callback` may be null.
     */
    public void loadQualities(String url, OnQualitiesLoaded callback) {
        DownloadHelper downloadHelper =
                DownloadHelper.forHls(getContext(), Uri.parse(url),
                        mDataSourceFactory,
                        new DefaultRenderersFactory(getContext()));

        try {
            downloadHelper.prepare(new DownloadHelper.Callback() {
                @Override
                public void onPrepared(DownloadHelper helper) {
                    Object manifest = helper.getManifest();
                    // Released as soon as the manifest is read, because only the master playlist
                    // is needed from it.
                    helper.release();
                    // With no manifest the method returns quietly, so no player starts and the
                    // status is not changed.
                    if (manifest == null) return;
                    qualityPlayList = ((HlsManifest)manifest).masterPlaylist;

                    qualityButton.setVisibility(VISIBLE);
                    qualityText.setVisibility(VISIBLE);
                    qualityUrls = new ArrayList<>();
                    // The master URL always goes at index 0, ahead of the variants, which
                    // showQualities relies on when it offsets dialog positions by one.
                    qualityUrls.add(url);
                    // The last variant whose final path segment is "360" (any case) becomes
                    // selected. If none matches, the previous index stays while it is in range,
                    // else it becomes 0 (the master URL), as on first load.
                    for (HlsMasterPlaylist.Variant variant : qualityPlayList.variants) {
                        qualityUrls.add(String.valueOf(variant.url));
                        if (getQualityFromUrl(variant.url.toString()).equalsIgnoreCase("360"))
                            selectedQualityIndex = qualityUrls.size()-1;
                    }
                    if (selectedQualityIndex >= qualityUrls.size()) selectedQualityIndex = 0;
                    if (callback != null) callback.onLoaded(qualityUrls);
                    // Resets the position only after playback has ended. Otherwise the new URL
                    // resumes at the current time, so a change of quality does not restart the
                    // video.
                    boolean isEnded = mPlayer.getPlaybackState() == Player.STATE_ENDED;
                    startPlayer(qualityUrls.get(selectedQualityIndex), isEnded);
                    qualityText.setText(getSelectedQualityString());
                }

                @Override
                public void onPrepareError(DownloadHelper helper, IOException e) {
                    helper.release();
                    if (progressBar != null)
                        progressBar.setStatus(ProgressLayout.STATUS_FAILED, "بارگذاری مجدد");
                }
            });
        } catch (Exception e) {
            // Catches a synchronous failure of prepare, releases the helper and shows the same
            // retry state as an asynchronous error.
            downloadHelper.release();
            if (progressBar != null)
                progressBar.setStatus(ProgressLayout.STATUS_FAILED, "بارگذاری مجدد");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quality:
                showQualities();
                break;
            case R.id.full_screen:
                // Set to true here only, and the host clears it through setFullScreenClicked. The
                // cast needs the view's context to be an Activity.
                fullScreenClicked = true;
                CommonUtils.changeOrientation((Activity) getContext());
                if (fullScreenListener != null)
                    fullScreenListener.onFullScreenButtonClicked(fullScreenClicked);
                break;
            case R.id.play_pause:
                if (isPlaying) {
                    // Stops the player and does not reset it, which ends STATE_READY so isPlaying
                    // becomes false. play() then prepares the same source again.
                    mPlayer.stop(false);
                } else {
                    play();
                }
                break;
            case R.id.rewind:
                // Goes back 15 s, never below zero. For example, 60,000 ms goes to 45,000 ms, and
                // 10,000 ms goes to 0.
                mPlayer.seekTo(Math.max(mPlayer.getCurrentPosition() - 15000, 0));
                break;
            case R.id.close:
                toggleNextVideoVisibility();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek, because updateTime's own setProgress calls also arrive
        // here. Seconds become milliseconds, so 90 seeks to 90,000 ms.
        if (fromUser) {
            mPlayer.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekBarTrackingStarted = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeekBarTrackingStarted = false;
    }

    /**
     * Does nothing before a media source exists or while the player is ready. The position resets
     * only if playback had ended, so after the end play starts from the beginning.
     */
    public void play() {
        if (mediaSource == null)
            return;
        if (isPlaying){
            return;
        }
        boolean isEnded = mPlayer.getPlaybackState() == Player.STATE_ENDED;
        mPlayer.prepare(mediaSource, isEnded, false);
    }

    public void seekTo(long position){
        mPlayer.seekTo(position);
        // Refreshes the seek bar and elapsed text at once, without waiting for a tick of the time
        // loop, which may not be running.
        updateTime();
    }

    /**
     * Read by mDataSourceFactory each time it builds a source. It may be null, and then no extra
     * headers are sent.
     */
    Map<String, String> authHeaders;
    public void setAuthHeaders(Map<String, String> headers){
        authHeaders = headers;
    }

    public void setFullScreenClicked(boolean fullScreenClicked) {
        this.fullScreenClicked = fullScreenClicked;
    }

    public void setOnFullScreenClickListener(OnFullScreenClickListener listener){
        fullScreenListener = listener;
    }

    /**
     * Restores a quality list and selection without loading a manifest. It copies the list and
     * does not start playback. `selected` must be a valid index, because getSelectedQualityString
     * reads it at once.
     */
    public void setQualityUrls(List<String> qualityUrls, int selected) {
        if (qualityUrls == null) return;
        this.selectedQualityIndex = selected;
        this.qualityUrls = new ArrayList<>(qualityUrls);
        qualityButton.setVisibility(VISIBLE);
        qualityText.setVisibility(VISIBLE);
        qualityText.setText(getSelectedQualityString());
    }

    /**
     * Sets a range before the player is ready. The first STATE_READY replaces it with the real
     * duration.
     */
    public void setTotalSeconds(int totalSeconds){
        seekBar.setMax(totalSeconds);
    }

    public void showController() {
        // Stays hidden while any part of the next-video panel shows, and the auto-hide timer is
        // not reset in that case.
        if (nextVideoLayout.getAlpha() > 0){
            return;
        }
        if (playerController.getAlpha() != 1){
            playerController.animate()
                    .alpha(1)
                    .setDuration(200)
                    .setListener(null).start();
            playerController.setVisibility(VISIBLE);
        }

        // Each call restarts the four-second countdown, so every tap keeps the controls up for
        // another four seconds.
        mHandler.removeCallbacks(autoHideRunnable);
        mHandler.postDelayed(autoHideRunnable, 4000);
    }

    public void showQualities() {
        if (qualityUrls == null)
            return;

        int defaultItem = 0;
        List<String> items = new ArrayList<>();
        // Starts at 1 so the master URL is left out of the dialog, and dialog position p then
        // matches qualityUrls index p+1.
        for (int i = 1; i < qualityUrls.size(); i++) {
            items.add(getQualityFromUrl(qualityUrls.get(i)));
        }
        // index of the currently playing url in qualityUrls
        for (String str : qualityUrls) {
            if (str.equals(currentUrl))
                break;
            defaultItem++;
        }

        AlertDialog alertDialog = new AlertDialog()
                .setTitle(getContext().getString(R.string.select_quality))
                .setMode(AlertDialog.MODE_SINGLE_CHOICE_LIST)
                .setListItems(items.toArray(new String[0]));
        alertDialog.setSelectedItem(defaultItem-1)
                .setOnActionListener((actionType, data) -> {
                    // `data` is the chosen dialog position, and adding 1 maps it back to its
                    // qualityUrls index.
                    int qualityIndex = ((Integer) data) + 1;
                    selectedQualityIndex = qualityIndex;
                    startPlayer(qualityUrls.get(qualityIndex), mPlayer.getPlaybackState() == Player.STATE_ENDED);
                    qualityText.setText(getSelectedQualityString());
                    return true;
                }).show(((AppCompatActivity) getContext()).getSupportFragmentManager());
    }

    /**
     * The last HLS source and its URL are kept so play(), the retry button and showQualities can
     * use them again.
     */
    MediaSource mediaSource;
    String currentUrl;
    /**
     * Builds an HLS source over the HTTP factory. With resetPosition true playback starts at 0,
     * and with false it keeps the current position. Player state is never reset here.
     */
    public void startPlayer(String url, boolean resetPosition) {
        currentUrl = url;
        mediaSource = new HlsMediaSource.Factory(mDataSourceFactory).createMediaSource(Uri.parse(url));
        mPlayer.prepare(mediaSource, resetPosition, false);
    }

    /**
     * `isRelease` is passed straight to the player's stop as its reset flag.
     */
    public void stop(boolean isRelease) {
        mPlayer.stop(isRelease);
    }


    /**
     * Opens the file only to get its Uri and then closes it, and the factory hands back that same
     * instance for each request. currentUrl and mediaSource are left unchanged, so play() and taps
     * still act on the last HLS source.
     */
    public void startPlayer(File file) {
        DataSpec dataSpec = new DataSpec(Uri.fromFile(file));
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        Uri fileUri = fileDataSource.getUri();
        try {
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        DataSource.Factory factory = () -> fileDataSource;
        MediaSource audioSource = new ProgressiveMediaSource.Factory(factory, new DefaultExtractorsFactory())
                .createMediaSource(fileUri);

        // The one-argument prepare resets both position and state, so the file always plays from
        // the start.
        mPlayer.prepare(audioSource);
    }
}
