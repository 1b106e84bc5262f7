/*
 * Hosts a YouTube player fragment over the whole content area, pauses the app's audio first, and
 * reports playing state through setYouTubePlaying as the video starts, ends or fails.
 */
package in.nortavan.aditya.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import in.nortavan.aditya.fragment.HomePagerFragment;
import in.nortavan.aditya.utils.Utils;

/**
 * Plays the YouTube video whose id comes under "DATA", full screen, with the app's music paused.
 */
public class YouTubePlayerActivity extends BaseActivity implements YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlayerStateChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paused before the player is set up, so app audio does not overlap the video.
        Utils.pauseAudioPlayer(this);
        YouTubePlayerSupportFragment playerFragment = YouTubePlayerSupportFragment.newInstance();
        // Replacing android.R.id.content makes the fragment the activity's whole view; no layout
        // is set.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, playerFragment).commit();
        // Initialization is asynchronous; one of the two initialization callbacks follows.
        playerFragment.initialize(HomePagerFragment.DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setPlayerStateChangeListener(this);
        // A restored player keeps its video, so the id is loaded only on a fresh start.
        if (!wasRestored) {
            player.loadVideo(getIntent().getStringExtra("DATA"));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Failure only shows a toast with the result; the activity stays open.
        Toast.makeText(this, "Oh no! " + result.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * The loading, loaded and ad callbacks are required by the listener and do nothing.
     */
    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String videoId) {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
        setYouTubePlaying(true);
    }

    @Override
    public void onVideoEnded() {
        setYouTubePlaying(false);
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        // An error clears the playing flag just as an end does.
        setYouTubePlaying(false);
    }
}
