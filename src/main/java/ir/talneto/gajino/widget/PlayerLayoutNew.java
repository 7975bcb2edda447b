/*
 * Plays HLS streams, or a local file, inside an ExoPlayer PlayerView and draws a custom
 * controller, a progress layout and a next-video preview on top of it. A host calls
 * setAuthHeaders, then loadQualities, which fetches the master playlist through DownloadHelper,
 * builds the quality URL list and hands the chosen URL to startPlayer. The player listener turns
 * state changes into progress status, seek bar range and duration text. On READY it starts a
 * one-second tick on mHandler that moves the seek bar and elapsed time. The controller and preview
 * share alpha and visibility rules, and the fields isPlaying, currentUrl, qualityUrls and
 * selectedQuality are shared by the click handlers, the quality dialog and the playback methods.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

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
 * This is a custom view for playing videos from server or from SD-Card.
 * There is a custom controller above the player which can be shown/hidden by a tap event.
 * There is also a progress loader for loading playlists and videos. A loading may fail, so
 * there will be a no-item message if the process of loading was unsuccessful.
 * Touch the retry button to reload the playlists and play the first video.
 *
 * If the full-screen button is clicked, a callback will be called for the parent window to do the
 * specific task.
 */
public class PlayerLayoutNew extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Log tag used by the player state listener.
     */
    private static final String TAG = "PlayerLayout";
    /**
     * Created in init with the no-argument constructor, so it posts to the looper of the thread
     * that builds the view; it runs the time tick, the auto-hide and the deferred error UI.
     */
    private Handler mHandler;
    private SimpleExoPlayer mPlayer;
    private PlayerView mPlayerView;
    /**
     * Set true only when the player reaches STATE_READY and cleared on every state change, so it
     * both stops the time tick and lets play() and the play button act again.
     */
    private boolean isPlaying;
    /**
     * Self-rescheduling tick built in initPlayer; it is null until initPlayer gets that far.
     */
    private Runnable timeRunnable;
    private TextView elapsedTimeText;
    private TextView durationTimeText;
    private SeekBar seekBar;
    private ImageView qualityButton;
    private ImageView fullScreenButton;
    private ImageView playPauseButton;
    private ImageView rewindButton;
    private TextView rewindText;
    /**
     * Only the full-screen button sets this true; the host resets it through setFullScreenClicked.
     */
    private boolean fullScreenClicked;
    OnFullScreenClickListener fullScreenListener = null;
    MediaSource mediaSource;
    private ProgressLayout progressBar;
    private ImageView pause;
    /**
     * Formats millisecond positions as clock text; it starts as mm:ss and is switched to HH:mm:ss
     * for the rest of the view's life once a duration of an hour or more is seen.
     */
    private DateFormat dateFormat;
    /**
     * Shared by the manifest download and every HLS source, so each request carries the same user
     * agent and auth headers.
     */
    private DataSource.Factory mDataSourceFactory;
    /**
     * Holds the source most recently created by the factory; each factory call replaces it.
     */
    private HttpDataSource mDataSource;
    Map<String,String> authHeaders;
    /**
     * URL passed to the last startPlayer(String); while null, taps do nothing and the controller
     * stays hidden.
     */
    String currentUrl;
    /**
     * Index 0 holds the master playlist URL and later entries hold variant URLs, so dialog rows
     * are offset by one from these indices.
     */
    private ArrayList<String> qualityUrls;
    /**
     * Index into qualityUrls of the stream being played.
     */
    int selectedQuality;
    private ConstraintLayout nextVideoLayout;
    private ConstraintLayout playerController;
    private TextView nextVideoTitle;
    private ImageView nextVideoImage;
    private ImageView nextVideoClose;
    private HlsMasterPlaylist qualityPlayList;
    private AppCompatTextView qualityText;

    /**
     * A failure inside init is printed and swallowed, so the view can exist with some fields still
     * null.
     */
    public PlayerLayoutNew(Context context) {
        super(context);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayerLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayerLayoutNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the last '/', for example "360" from a URL ending in "/360"; a URL
     * without '/' is returned whole because lastIndexOf gives -1.
     */
    private String getQualityFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private void init() {
        Context context = getContext();
        mHandler = new Handler();
        // UTC keeps a position formatted through Date free of the device offset, for example
        // 75,000 ms formats as "01:15" in every time zone.
        dateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        /*
         * Initializing the player view container. Since we have a custom layout for the player view,
         * its default controls (e.g. pause/play button) are disabled.
         */
        /*
         * Inflating the custom layout over the player view container.
         */
        mPlayerView = new PlayerView(context);
        FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPlayerView.setLayoutParams(playerParams);
        // The built-in ExoPlayer controls are turned off so that only the inflated custom
        // controller responds.
        mPlayerView.setUseController(false);
        this.addView(mPlayerView);
        // Inflated after the PlayerView was added, so the controller is drawn above the video.
        LayoutInflater.from(context).inflate(R.layout.player_controller_new, this, true);
        playerController = findViewById(R.id.player_controller);
        qualityButton = findViewById(R.id.quality);
        qualityText = findViewById(R.id.quality_text);
        fullScreenButton = findViewById(R.id.full_screen);
        playPauseButton = findViewById(R.id.play_pause);
        pause = findViewById(R.id.pause);
        rewindButton = findViewById(R.id.rewind);
        rewindText = findViewById(R.id.rewind_text);
        elapsedTimeText = findViewById(R.id.elapsed_time);
        durationTimeText = findViewById(R.id.duration_time);
        seekBar = findViewById(R.id.seekBar);
        /*
         * This is the layout container for the progress bar.
         * */
        progressBar = new ProgressLayout(context);
        // UiUtil.getPx converts the 100 height for the progress strip, which is centred vertically
        // over the player.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.getPx(100));
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        progressBar.setProgressColor(Color.WHITE);
        progressBar.setEmptyTextColor(R.color.white);
        // Added after the controller, so loading and failure states cover it.
        this.addView(progressBar);
        // Retry first re-prepares any existing media source, then reloads qualities from the
        // master URL, or from currentUrl when no list exists yet.
        progressBar.setOnRetryButtonListener(view -> {
            play();
            loadQualities((qualityUrls == null || qualityUrls.isEmpty() ? currentUrl : qualityUrls.get(0)), null);
        });
        /*
         * Inflating the next video preview layout.
         */
        LayoutInflater.from(context).inflate(R.layout.player_controller_next_video, this, true);
        nextVideoLayout = findViewById(R.id.next_video);
        nextVideoClose = findViewById(R.id.close);
        nextVideoImage = findViewById(R.id.video_image);
        nextVideoTitle = findViewById(R.id.title);
        ImageView nextPlayButton = findViewById(R.id.next_play);
        /*
         * By default, the next video preview layout is hidden. So, it's visibility state is set to gone.
         * */
        nextVideoLayout.setVisibility(GONE);
        nextVideoLayout.setAlpha(0);
        /*
         *  Handling on click listeners for buttons on player controller layout.
         *  */
        qualityButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        pause.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        nextVideoClose.setOnClickListener(this);
        nextVideoImage.setOnClickListener(this);
        /*
         * Simple tap on player view.
         */
        setOnClickListener(view -> {
            /*
             * If there is no video to play, there won't be any controller layout!!
             * */
            if (currentUrl == null) {
                return;
            }
            if (playerController.getAlpha() == 0f) {
                showController();
            } else {
                hideController();
            }
        });
        // qualityPlayList is still null during construction, so both quality views start GONE
        // until a playlist loads or setQualityUrls runs.
        qualityButton.setVisibility(qualityPlayList == null? GONE : VISIBLE);
        qualityText.setVisibility(qualityPlayList == null? GONE : VISIBLE);
        if (currentUrl != null) {
            showController();
        } else {
            hideController();
        }
        // The player is built last so the views its listener touches already exist.
        initPlayer();
    }

    private void initPlayer() {
        try { // errors while setting up the player are shown on the progress layout
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext(), trackSelectionFactory);
            // Track selection uses default parameters with adaptive switching between variants.
            DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(getContext());
            trackSelector.setParameters(builder.build());
            /*
             * Setting a custom load control (buffer durations) for the player.
             * */
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(10000, 30000, 2500, 5000)
                    .createDefaultLoadControl();
            /*
             * Setting up extension and decoder mode.
             * */
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext()).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
            /*
             * Creating & configuring exoplayer instance.
             * */
            mPlayer = new SimpleExoPlayer.Builder(getContext(), renderersFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .build();
            mPlayer.addListener(new Player.EventListener() {

                /*
                 * This method is called whenever player state changes, like READY, ENDED, or BUFFERING
                 * */
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Cleared first on every state so the tick loop ends after its next run unless
                    // this state is READY.
                    isPlaying = false;
                    /*
                     * While buffering, the play button is made invisible (not gone).
                     * */
                    progressBar.setStatus(playbackState == Player.STATE_BUFFERING ? ProgressLayout.STATUS_LOADING : ProgressLayout.STATUS_LOADED);
                    playPauseButton.setVisibility(playbackState == Player.STATE_BUFFERING ? View.INVISIBLE : View.VISIBLE);
                    rewindButton.setVisibility(View.VISIBLE);
                    rewindText.setVisibility(View.VISIBLE);
                    if (playbackState == Player.STATE_READY) {
                        Log.i(TAG, "onPlayerStateChanged: READY");
                        // The cast applies to getDuration before the division, so the result is
                        // whole seconds; for example 5,400,000 ms gives 5400, which is at least
                        // 3600 and switches the format to HH:mm:ss.
                        int totalSeconds = (int) mPlayer.getDuration() / 1000;
                        if (totalSeconds >= 3600) {
                            dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        }
                        // The seek bar works in seconds; updateTime and onProgressChanged convert
                        // with the same factor of 1000.
                        seekBar.setMax(totalSeconds);
                        String durationTime = dateFormat.format(new Date(mPlayer.getDuration()));
                        durationTimeText.setText(TextUtil.convertToPersianNumbers(durationTime));
                        isPlaying = true;
                        // Starts the tick at once; the runnable keeps rescheduling itself while
                        // isPlaying stays true.
                        mHandler.postDelayed(timeRunnable, 0);
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        Log.i(TAG, "onPlayerStateChanged: BUFFERING");
                    } else if (playbackState == Player.STATE_ENDED) {
                        Log.i(TAG, "onPlayerStateChanged: ENDED");
                    }
                }

                /*
                 * This method is called whenever an exception occurs, e.g. network error
                 * */
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Ends early when no context is available, since the error UI below reads
                    // strings from it.
                    if (getContext() == null) {
                        return;
                    }
                    error.printStackTrace();
                    // The error UI is deferred 10 ms through mHandler rather than applied inside
                    // the callback, and it hides the playback buttons while the empty message
                    // shows.
                    mHandler.postDelayed(() -> {
                        progressBar.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getContext().getString(R.string.no_item));
                        playPauseButton.setVisibility(View.INVISIBLE);
                        rewindButton.setVisibility(View.INVISIBLE);
                        rewindText.setVisibility(View.INVISIBLE);
                    }, 10);
                }
            });
            // With playWhenReady true, each prepare call starts playback as soon as enough is
            // buffered.
            mPlayer.setPlayWhenReady(true);
            mPlayerView.setPlayer(mPlayer);
            mPlayerView.setPlaybackPreparer(() -> {});
            // Each call builds a fresh HTTP source and copies authHeaders at that moment, so
            // headers set later reach only sources created afterwards.
            mDataSourceFactory = () -> {
                mDataSource = new DefaultHttpDataSource(Util.getUserAgent(getContext(), "Gajino-ExoPlayer"));

                if(authHeaders !=null){
                    for(Map.Entry<String,String> e : authHeaders.entrySet()){
                        mDataSource.setRequestProperty(e.getKey(),e.getValue());
                    }
                }

                return mDataSource;
            };
            // Updates the position display and reschedules itself one second later only while
            // isPlaying holds.
            timeRunnable = () -> {
                updateTime();
                if (isPlaying) {
                    mHandler.postDelayed(timeRunnable, 1000);
                }
            };
        } catch (Exception e) {
            // A setup failure is reported on the progress layout in place of the player.
            if (progressBar != null)
                progressBar.setStatus(ProgressLayout.STATUS_FAILED, "بارگذاری مجدد");
        }
    }

    /**
     * Reads the preview's visibility once; a hidden preview loads its image, fades the controller
     * out and fades in, while a shown one fades out and is set GONE at the end.
     */
    private void toggleNextVideoVisibility() {
        boolean visible = nextVideoLayout.getVisibility() == VISIBLE;
        if (!visible) {
            // Loads a bundled drawable with rounded corners, cropped to fill the image view.
            Picasso.get().load(R.drawable.angry_bird).transform(new RoundedCornersTransform(UiUtil.getPx(20), 0)).centerCrop().fit().into(nextVideoImage);
            playerController.animate().alpha(0).setDuration(200).start();
            nextVideoLayout.setVisibility(VISIBLE);
        }
        nextVideoLayout.animate()
                .alpha(visible ? 0 : 1)
                .setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Uses the value captured before the animation, so only a fade-out ends with GONE.
                if (visible) {
                    nextVideoLayout.setVisibility(GONE);
                }
            }
        }).start();
    }

    /**
     * Negative positions are clamped to 0. While the user drags, only the text changes, so the
     * thumb is not pulled back; for example 83,400 ms gives progress 83 and "01:23".
     */
    private void updateTime() {
        long currentPosition = mPlayer.getCurrentPosition();
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        int seconds = (int) (currentPosition / 1000);
        if (!isSeekBarTrackingStarted) {
            seekBar.setProgress(seconds);
        }
        String elapsedTime = dateFormat.format(new Date(currentPosition));
        elapsedTimeText.setText(TextUtil.convertToPersianNumbers(elapsedTime));
    }

    private boolean isSeekBarTrackingStarted;

    /**
     * Does nothing when alpha is already 0; otherwise it fades out over 200 ms and sets GONE when
     * the fade ends, so the hidden controller takes no touches.
     */
    public void hideController() {
        if (playerController.getAlpha() != 0) {
            playerController.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    playerController.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    public boolean isFullScreenClicked() {
        return fullScreenClicked;
    }

    /**
     * Returns 0 when the player was never created.
     */
    public long getCurrentTimePosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public SimpleExoPlayer getPlayer() {
        return mPlayer;
    }

    public int getSelectedQuality() {
        return selectedQuality;
    }

    /**
     * Builds qualityUrls as [master, variant1, variant2, ...]. The variant whose last segment is
     * "360" becomes the selection. For example, variants 240/360/720 give four entries and
     * selectedQuality 2. Without a "360" variant the previous index is kept while it is in range,
     * else it becomes 0, the master.
     */
    public void loadQualities(final String url, OnQualitiesLoaded listener) {
        // The manifest request goes through the shared factory, so auth headers apply to it as
        // well.
        final DownloadHelper helper = DownloadHelper.forHls(getContext(), Uri.parse(url), mDataSourceFactory, new DefaultRenderersFactory(getContext()));
        try {
            // prepare works asynchronously and reports through one of the two callbacks; the
            // helper is released on every path.
            helper.prepare(new DownloadHelper.Callback() {
                @Override
                public void onPrepared(DownloadHelper helper) {
                    if (helper.getManifest() != null) {
                        qualityPlayList = ((HlsManifest) helper.getManifest()).masterPlaylist;
                        qualityButton.setVisibility(VISIBLE);
                        qualityText.setVisibility(VISIBLE);
                        qualityUrls = new ArrayList<>();
                        // The master URL goes first, so selectedQuality 0 means adaptive playback
                        // of the master.
                        qualityUrls.add(url);
                        for (HlsMasterPlaylist.Variant variant : qualityPlayList.variants) {
                            qualityUrls.add(String.valueOf(variant.url));
                            String quality = getQualityFromUrl(variant.url.toString());
                            if (quality.equalsIgnoreCase("360")) {
                                // size minus 1 is the index of the variant just added; if several
                                // variants end in "360", the last of them wins.
                                selectedQuality = qualityUrls.size() - 1;
                            }
                        }
                        if (selectedQuality >= qualityUrls.size()) selectedQuality = 0;
                        if (listener != null) {
                            listener.onLoaded(qualityUrls);
                        }
                        // An ended player is restarted from the beginning; otherwise the position
                        // is kept across the source change.
                        boolean isEnded = (mPlayer.getPlaybackState() == Player.STATE_ENDED);
                        startPlayer(qualityUrls.get(selectedQuality), isEnded);
                        qualityText.setText(getSelectedQualityString());
                    }
                    helper.release();
                }

                @Override
                public void onPrepareError(DownloadHelper helper, IOException e) {
                    helper.release();
                    if (progressBar != null) {
                        progressBar.setStatus(ProgressLayout.STATUS_FAILED, "بارگذاری مجدد");
                    }
                }
            });
        } catch (Exception e) {
            helper.release();
            if (progressBar != null) {
                progressBar.setStatus(ProgressLayout.STATUS_FAILED, "بارگذاری مجدد");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every controller view registered in init routes here, keyed by view id.
        switch (v.getId()) {
            case R.id.rewind:
                // Jumps back 15 s and clamps at zero, for example 9,000 ms becomes 0 and 40,000 ms
                // becomes 25,000.
                mPlayer.seekTo(Math.max(mPlayer.getCurrentPosition() - 15 * 1000, 0));
                break;
            case R.id.quality:
                showQualities();
                break;
            case R.id.play_pause:
                // play() re-prepares the current source, which is how playback resumes after the
                // pause button stops it.
                if (!isPlaying) {
                    play();
                }
                break;
            case R.id.pause:
                // stop(false) keeps the position; the state change that follows clears isPlaying
                // and ends the tick.
                mPlayer.stop(false);
                break;
            case R.id.full_screen:
                fullScreenClicked = true;
                // The view's context must be an Activity for this cast to succeed.
                CommonUtils.changeOrientation((Activity) getContext());
                if (fullScreenListener != null) {
                    fullScreenListener.onFullScreenButtonClicked(fullScreenClicked);
                }
                break;
            case R.id.close:
                toggleNextVideoVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; setProgress from updateTime reports fromUser false, so no
        // seek loop forms. For example progress 90 seeks to 90,000 ms.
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
     * Returns at once without a source or while playing; the position restarts only when playback
     * had ended.
     */
    public void play() {
        if (mediaSource == null) {
            return;
        }
        if (isPlaying) {
            return;
        }
        boolean isEnded = (mPlayer.getPlaybackState() == Player.STATE_ENDED);
        mPlayer.prepare(mediaSource, isEnded, false);
    }

    public void seekTo(long positionMS) {

    }

    /**
     * Index 0, the master, is labelled "360"; other entries use their last path segment.
     * qualityUrls must already be set.
     */
    public String getSelectedQualityString() {

        String selectedQualityUrl = qualityUrls.get(selectedQuality);
        String quality = "360";
        if(selectedQuality==0){
            return quality;
        }

        quality = getQualityFromUrl(selectedQualityUrl);


        return quality;
    }

    /**
     * Must be called before loadQualities or startPlayer, because the factory reads the headers
     * only when it creates a source.
     */
    public void setAuthHeaders(Map<String,String> authHeaders) {
        this.authHeaders = authHeaders;
    }

    public void setFullScreenClicked(boolean fullScreenClicked) {
        this.fullScreenClicked = fullScreenClicked;
    }

    public void setOnFullScreenClickListener(OnFullScreenClickListener listener) {
        this.fullScreenListener = listener;
    }

    /**
     * A null list is ignored. The list is copied and playback is not started; selectedPosition
     * must be a valid index, since getSelectedQualityString reads it at once.
     */
    public void setQualityUrls(List<String> qualityUrls, int selectedPosition) {
        if (qualityUrls != null) {
            this.selectedQuality = selectedPosition;
            this.qualityUrls = new ArrayList<>(qualityUrls);
            qualityButton.setVisibility(VISIBLE);
            qualityText.setVisibility(VISIBLE);
            qualityText.setText(getSelectedQualityString());
        }
    }

    /**
     * The next STATE_READY overwrites this maximum from the real duration.
     */
    public void setTotalSeconds(int totalSeconds) {
        seekBar.setMax(totalSeconds);
    }

    public void showController() {
        // Stays hidden while the next-video preview is visible or fading.
        if (nextVideoLayout.getAlpha() > 0) {
            return;
        }
        if (playerController.getAlpha() != 1) {
            // ViewPropertyAnimator keeps the last listener set on it; clearing it stops the
            // fade-in from ending in the GONE set by hideController.
            playerController.animate().alpha(1).setDuration(200).setListener(null).start();
            playerController.setVisibility(View.VISIBLE);
        }
        // Restarts the 4 s auto-hide, so each show or tap pushes the hide back.
        mHandler.removeCallbacks(autoHideRunnable);
        mHandler.postDelayed(autoHideRunnable, 4000);
    }

    /**
     * Field initializers run before the constructor body, so this is set before init can call
     * showController.
     */
    private Runnable autoHideRunnable = this::hideController;

    public void showQualities() {
        if (qualityUrls == null) {
            return;
        }
        List<String> qualities = new ArrayList<>();
        // Starts at 1 to leave out the master, so dialog row i is qualityUrls index i + 1.
        for (int i = 1; i < qualityUrls.size(); i++) {
            String quality = getQualityFromUrl(qualityUrls.get(i));
            qualities.add(quality);
        }
        int counter=0;
        // Finds the index of currentUrl; for example currentUrl at index 2 highlights dialog row
        // 1, and the master at index 0 gives -1.
        for(String url: qualityUrls){
            if(url.equals(currentUrl))
                break;
            counter++;
        }
        new AlertDialog().setTitle(getContext().getString(R.string.select_quality))
                .setMode(AlertDialog.MODE_SINGLE_CHOICE_LIST)
                .setListItems(qualities.toArray(new String[0]))
                .setSelectedItem(counter-1)
                .setOnActionListener((action, data) -> {
                    // Converts the dialog row back to a list index, for example row 0 selects
                    // index 1.
                    selectedQuality = (int) data + 1;
                    startPlayer(qualityUrls.get(selectedQuality),
                            mPlayer.getPlaybackState() == Player.STATE_ENDED);
                    qualityText.setText(getSelectedQualityString());
                    return true;
                })
                .show(((AppCompatActivity) getContext()).getSupportFragmentManager());
    }

    /**
     * Records currentUrl, which enables tap toggling and the dialog highlight, and builds an HLS
     * source through the shared factory; restartPlayback resets the position while player state is
     * kept.
     */
    public void startPlayer(String url, boolean restartPlayback) {
        currentUrl = url;
        mediaSource = new HlsMediaSource.Factory(mDataSourceFactory).createMediaSource(Uri.parse(url));
        mPlayer.prepare(mediaSource, restartPlayback, false);
    }

    public void stop(boolean reset) {
        // Passes the reset flag to ExoPlayer; with true the current source and position are
        // discarded.
        mPlayer.stop(reset);
    }

    /**
     * Plays a local file through one FileDataSource, opened once here and closed again; the player
     * opens it from the file's URI. The factory returns that same
     * instance every time. currentUrl is not changed, so tapping the view does not show the
     * controller unless a URL was played earlier.
     */
    public void startPlayer(File file) {
        //create DataSpec
        DataSpec dataSpec = new DataSpec(Uri.fromFile(file));
        //create FileDataSource
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(dataSpec);
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        DataSource.Factory fileDSFactory = () -> fileDataSource;
        MediaSource audioSource = new ProgressiveMediaSource.Factory(fileDSFactory, new DefaultExtractorsFactory())
                .createMediaSource(dataSpec.uri);
        // The one-argument prepare resets position and state. mediaSource is not updated, so a
        // later play() prepares the previous HLS source again.
        mPlayer.prepare(audioSource);
    }

    /**
     * Implemented by the host; called after the orientation change, always with true.
     */
    public interface OnFullScreenClickListener {
        /**
         * Called when full-screen clicked. This is in order to call the parent window to do specific task.
         *
         * @param fullScreenClicked whether full-screen was clicked.
         */
        void onFullScreenButtonClicked(boolean fullScreenClicked);
    }

    /**
     * Receives the full list with the master at index 0; it is called before playback of the
     * selected quality starts.
     */
    public interface OnQualitiesLoaded {
        void onLoaded(List<String> qualityUrls);
    }
}
