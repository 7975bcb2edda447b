/*
 * Shows a lesson-preview video through the PlayerLayout widget, with request headers taken from
 * WebBase. Playback starts as soon as the view is created, and the window is fullscreen while the
 * fragment is started. The widget reference outlives the view, so when the view is rebuilt the old
 * widget's player is stopped and released before the new one takes its place. onPause stops the
 * widget without a reset, and onDestroy stops and releases the last player.
 */
package ir.talneto.gajino.ui.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.widget.PlayerLayout;
import ir.talneto.gajino.widget.ToolBar;

public class VideoPlayerFragment extends BaseFragment {

    /**
     * Widget from the latest layout; the reference is kept across view re-creation so the next
     * onCreateView can release the old player first.
     */
    private PlayerLayout mPlayer;
    private String mUrl;
    private String mTitle;

    /**
     * Saves url and title under "Url" and "Title", the keys onCreate reads back.
     */
    public static VideoPlayerFragment newInstance(String url,
                                                  String title) {
        VideoPlayerFragment videoFragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("Url", url);
        args.putString("Title", title);
        videoFragment.setArguments(args);
        return videoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Unlike the help player, this fragment sets the status bar color before super.onCreate.
        setStatusBarColorForCurrentFragment(Color.BLACK);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("Url");
            mTitle = getArguments().getString("Title");
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_player, container, false);
        ToolBar toolBar = root.findViewById(R.id.toolbarFrameLayout);
        // Runs only when a view was built before; releasing that view's player first leaves just
        // one live player at a time.
        if (mPlayer != null) {
            mPlayer.getPlayer().stop(true);
            mPlayer.getPlayer().release();
        }
        mPlayer = root.findViewById(R.id.player_layout);
        // The headers are handed over before startPlayer and loadQualities, both of which take
        // mUrl.
        mPlayer.setAuthHeaders(WebBase.getAuthHeaders());
        mPlayer.startPlayer(mUrl, true);
        mPlayer.loadQualities(mUrl, qualities -> {

        });
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (toolBar != null) {
            // The title always carries the lesson-preview prefix; for example, "Intro" is shown
            // after the lesson_preview string and a space.
            toolBar.setTitle(getString(R.string.lesson_preview) + " " + mTitle);
            toolBar.setTitleTextSize(16);
            toolBar.setTitleColor(Color.WHITE);
            // Closing goes through the activity's back handling, as the back key does.
            toolBar.addRightButton(R.drawable.ic_close_white, v ->
                    getActivity().onBackPressed());
        }
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops and releases the player of the last widget found in onCreateView; earlier widgets
        // were released there already.
        mPlayer.getPlayer().stop(true);
        mPlayer.getPlayer().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayer.stop(false);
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
        // Removes the fullscreen flag that onStart and onCreateView set.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Video Player Fragment", VideoPlayerFragment.class);
    }
}
