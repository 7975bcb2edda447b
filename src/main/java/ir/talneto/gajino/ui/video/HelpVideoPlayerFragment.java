/*
 * Shows a single video whose URL, title and help-video flag arrive as fragment arguments.
 * onCreateView turns the window fullscreen, sets up the toolbar, then calls initializeExoPlayer,
 * which builds the player only on the first call and attaches it to the PlayerView of the current
 * layout. The player sits in a field rather than in the view, so a re-created view gets the same
 * player re-attached. A listener shows a failure dialog on playback errors and dismisses it once
 * the player is ready. Playback is paused in onPause, and the player is released in onDestroy.
 */
package ir.talneto.gajino.ui.video;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.FailureDialog;
import ir.talneto.gajino.widget.ToolBar;

/**
 * Plays one video from a URL with ExoPlayer and keeps the host window fullscreen while the
 * fragment is started.
 */
public class HelpVideoPlayerFragment extends BaseFragment {


    /**
     * PlayerView from the most recent layout; it is replaced on every onCreateView, while the
     * player it shows stays in mSimpleExoPlayer.
     */
    private PlayerView surfaceView;
    private String mUrl;
    private String mTitle;
    /**
     * When true the toolbar keeps the title the layout gives it; when false it shows the
     * lesson-preview label followed by mTitle.
     */
    private boolean mHelpVideo;

    /**
     * Stores the values under "Url", "Title" and "HelpVideo", the keys onCreate reads back, so
     * they are restored if the fragment is re-created.
     */
    public static HelpVideoPlayerFragment newInstance(String url,
                                                      String title,
                                                      boolean helpVideo) {
        HelpVideoPlayerFragment videoFragment = new HelpVideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("Url", url);
        args.putString("Title", title);
        args.putBoolean("HelpVideo", helpVideo);
        videoFragment.setArguments(args);
        return videoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColorForCurrentFragment(Color.BLACK);
        if (getArguments() != null) {
            mUrl = getArguments().getString("Url");
            mTitle = getArguments().getString("Title");
            mHelpVideo = getArguments().getBoolean("HelpVideo");
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help_video_player, container, false);
        ToolBar toolBar = root.findViewById(R.id.toolbarFrameLayout);
        surfaceView = root.findViewById(R.id.player_layout);
        // Turned on here as well as in onStart, because onCreateView runs before onStart; onStop
        // clears it.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (toolBar != null) {
            if (!mHelpVideo) {
                // For example, a title of "Intro" gives the lesson_preview string, a space, then
                // "Intro".
                toolBar.setTitle(getString(R.string.lesson_preview) + " " + mTitle);
            }
            toolBar.setTitleTextSize(16);

            toolBar.setTitleColor(Color.WHITE);
            // The close button goes through the activity's back handling, so closing follows the
            // same path as the back key.
            toolBar.addRightButton(R.drawable.ic_close_white, v ->
                    getActivity().onBackPressed());
        }


        // The URL is parsed on every view creation, but only the first call builds a player; later
        // calls just attach the existing one.
        initializeExoPlayer(Uri.parse(mUrl));

        return root;
    }

    private void initializeExoPlayer(Uri videoUri) {
        // The guard keeps one player and one listener for the life of the fragment, even when the
        // view is rebuilt.
        if (mSimpleExoPlayer == null){
            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector();

            LoadControl loadControl = new DefaultLoadControl();

            mSimpleExoPlayer = new SimpleExoPlayer.Builder(requireContext()).setTrackSelector(trackSelector).setLoadControl(loadControl).build();

            surfaceView.setPlayer(mSimpleExoPlayer);

            // The user-agent string for the player's HTTP requests is built with the app name
            // "gajino".
            String userAgent = Util.getUserAgent(getContext(), "gajino");

            // A progressive source loads the file as a single stream, and the extractor factory
            // picks a parser from the container format.
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(
                    new DefaultDataSourceFactory(requireContext(), userAgent),
                    new DefaultExtractorsFactory()).createMediaSource(videoUri);
            mSimpleExoPlayer.prepare(mediaSource);
            mSimpleExoPlayer.addListener(new Player.EventListener() {

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // The listener can fire after the fragment has lost its context; returning
                    // early then prevents the dialog from being shown.
                    if (HelpVideoPlayerFragment.this.getContext() == null) {
                        return;
                    }
                    if (error != null) {
                        error.printStackTrace();
                        // The dialog is shown on whichever activity the App singleton reports as
                        // current, not necessarily this fragment's host.
                        AppCompatActivity activity = App.getInstance().getCurrentActivity();
                        FailureDialog.getInstance().show(activity, 0);
                    }

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState == Player.STATE_READY) {
                        // Once playback reaches STATE_READY, any failure dialog left by an earlier
                        // error is closed.
                        FailureDialog.getInstance().dismiss();
                    }
                }

            });
            // Playback begins on its own as soon as enough media is buffered.
            mSimpleExoPlayer.setPlayWhenReady(true);
        }
        // Runs on every call, so a PlayerView from a rebuilt layout is linked to the player that
        // already exists.
        surfaceView.setPlayer(mSimpleExoPlayer);

    }

    /**
     * Owned by the fragment, not the view: it is created in initializeExoPlayer and released and
     * set to null in onDestroy.
     */
    private ExoPlayer mSimpleExoPlayer;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release goes through the player field, so it happens even when the current view holds
        // no player.
        if (mSimpleExoPlayer != null) {
            // stop(true) resets the player and drops the prepared media before release frees the
            // decoder and its resources.
            mSimpleExoPlayer.stop(true);
            mSimpleExoPlayer.release();
            // Setting the field to null lets a later initializeExoPlayer call build a fresh player
            // instead of using a released one.
            mSimpleExoPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses instead of stopping, so the position and the buffer are kept; both the view and
        // its player are checked because either may be absent.
        if (surfaceView != null && surfaceView.getPlayer() != null) {
            surfaceView.getPlayer().setPlayWhenReady(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the flag that onStart and onCreateView set, so the window leaves fullscreen once
        // the fragment is no longer visible.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Help Video Player Fragment", HelpVideoPlayerFragment.class);
    }
}
