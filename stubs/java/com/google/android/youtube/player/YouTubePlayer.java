// Stand-in for the YouTube Android Player API's player: nothing is streamed. loadVideo records the
// id and reports loading, loaded and started to the state listener, then playing to the playback
// listener; pause reports to the playback listener, setFullscreen to the fullscreen listener. A
// video never ends and no error is reported.
package com.google.android.youtube.player;

/**
 * This stub makes YouTubePlayer a final class with a package-private constructor, while the
 * YouTube API declares it as an interface that the library implements.
 */
public final class YouTubePlayer {

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    public interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    public interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    public enum ErrorReason {
    }

    private PlayerStateChangeListener mStateListener;
    private PlaybackEventListener mPlaybackListener;
    private OnFullscreenListener mFullscreenListener;
    private int mFullscreenControlFlags;
    private String mVideoId;
    private boolean mPlaying;

    YouTubePlayer() {
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        mStateListener = listener;
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        mPlaybackListener = listener;
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        mFullscreenListener = listener;
    }

    public int getFullscreenControlFlags() {
        return mFullscreenControlFlags;
    }

    public void setFullscreenControlFlags(int flags) {
        mFullscreenControlFlags = flags;
    }

    /**
     * Here this only notifies the listener, unlike the YouTube player, which also switches its
     * view to fullscreen.
     */
    public void setFullscreen(boolean fullscreen) {
        if (mFullscreenListener != null) {
            mFullscreenListener.onFullscreen(fullscreen);
        }
    }

    public void loadVideo(String videoId) {
        mVideoId = videoId;
        mPlaying = true;
        if (mStateListener != null) {
            mStateListener.onLoading();
            mStateListener.onLoaded(videoId);
            mStateListener.onVideoStarted();
        }
        if (mPlaybackListener != null) {
            mPlaybackListener.onPlaying();
        }
    }

    public void pause() {
        if (mPlaying) {
            mPlaying = false;
            if (mPlaybackListener != null) {
                mPlaybackListener.onPaused();
            }
        }
    }
}
