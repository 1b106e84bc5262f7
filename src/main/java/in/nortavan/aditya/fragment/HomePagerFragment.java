/*
 * Hosts the header for one featured item in the child container R.id.contentYou, switching between
 * a HomeImageFragment and an embedded YouTube player. onCreate reads the item and registers a
 * receiver for PAUSE_YOUTUBE broadcasts, which stays registered until onDestroy. onCreateView puts
 * the image fragment in the container. A play click pauses the HomeActivity audio player and swaps
 * in a YouTubePlayerSupportFragment. That player's listeners keep the activity's audio and its
 * YouTube-playing flag in step with playback, and they swap the image back when the video ends.
 */
package in.nortavan.aditya.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import in.nortavan.aditya.R;
import in.nortavan.aditya.activity.HomeActivity;
import in.nortavan.aditya.dto.Featured;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.image.AnimateFirstDisplayListener;

public class HomePagerFragment extends Fragment implements View.OnClickListener{


    private Featured featured;
    private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();

    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Set only once initialization succeeds, so it stays null until the play button has been used;
     * the broadcast receiver checks for this.
     */
    private YouTubePlayer player;
    private boolean youTubePlayerIsFullScreen;
    /**
     * Created once in onCreateView and kept so that onVideoEnded can put the same image header
     * back.
     */
    private HomeImageFragment homeImageFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        featured = (Featured) getArguments().getSerializable("DATA");
        // Registering here relies on the fragment already being attached, since getActivity()
        // supplies the context for the registration.
        registerYoutubeReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_pager_layout,container,false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA",featured);
        homeImageFragment = new HomeImageFragment();
        homeImageFragment.setArguments(bundle);
        changeHeaderFragment(homeImageFragment);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("","");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.playYotube :
                if(getActivity() instanceof HomeActivity){
                    ((HomeActivity)getActivity()).pauseAudioPlayer();
                }
                setYouTubeVideo();
                break;
        }
    }

    private void setYouTubeVideo() {
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // The player fragment is initialized before it is placed in the header at the end of this
        // method. The listener below receives either the player or the failure result.
        youTubePlayerFragment.initialize(DEVELOPER_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                player = youTubePlayer;
                int controlFlags = youTubePlayer.getFullscreenControlFlags();
                // Clears only the bit with value 8 and keeps the others; for example, flags 11 (8
                // + 2 + 1) become 3.
                controlFlags &= ~8;
                youTubePlayer.setFullscreenControlFlags(controlFlags);
                youTubePlayer.setPlayerStateChangeListener(myPlayerStateChangeListener);
                youTubePlayer.setPlaybackEventListener(playbackEventListener);
                youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean isFullscreen) {
                        youTubePlayerIsFullScreen = isFullscreen;
                    }
                });

                // A restored player resumes its saved video, so the featured video is loaded only
                // into a fresh player.
                if (!wasRestored) {
                    player.loadVideo(featured.getVideoId());
                }

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // On failure the player fragment stays in the header, and the user only sees a
                // long toast with the result.
                Toast.makeText(getActivity(), "Oh no! " + youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
            }
        });

        changeHeaderFragment(youTubePlayerFragment);
    }

    /**
     * Playing pauses the app's audio and marks YouTube as playing, while pausing resumes the audio
     * and clears that mark. Both do nothing when the host is not a HomeActivity.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
            if(getActivity() instanceof HomeActivity){
                Utils.pauseAudioPlayer(getActivity());
                updateYoutubePlayerState(true);
            }
        }

        @Override
        public void onPaused() {
            if(getActivity() instanceof HomeActivity){
                ((HomeActivity)getActivity()).playAudioPlayer();
                updateYoutubePlayerState(false);
            }
        }

        @Override
        public void onStopped() {
            Log.d("","");
        }

        @Override
        public void onBuffering(boolean isBuffering) {

        }

        @Override
        public void onSeekTo(int newPositionMillis) {

        }
    };

    /**
     * Most callbacks here only pass a message to updateLog. onVideoStarted pauses the app's audio
     * without checking the host type, and the end and error callbacks clear the YouTube-playing
     * flag.
     */
    private YouTubePlayer.PlayerStateChangeListener myPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {
            updateLog("onLoading()");
        }

        @Override
        public void onLoaded(String videoId) {
            updateLog("onLoaded(): " + videoId);
        }

        @Override
        public void onAdStarted() {
            updateLog("onAdStarted()");
        }

        @Override
        public void onVideoStarted() {
            Utils.pauseAudioPlayer(getActivity());
        }

        @Override
        public void onVideoEnded() {
            // Replacing the container content puts the original image header back in place of the
            // player fragment.
            changeHeaderFragment(homeImageFragment);
            updateLog("onVideoEnded()");
            updateYoutubePlayerState(false);
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            updateYoutubePlayerState(false);
            updateLog("onError(): " + errorReason.toString());
        }
    };



    /**
     * Only a HomeActivity host is told whether YouTube is playing; other hosts are ignored.
     */
    private void updateYoutubePlayerState(boolean playing) {
        if(getActivity() instanceof HomeActivity){
            ((HomeActivity)getActivity()).setYouTubePlaying(playing);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // player is null until initialization succeeds, so a PAUSE_YOUTUBE broadcast before
            // the first play is ignored.
            if (intent.getAction().equals("PAUSE_YOUTUBE") && player != null) {
                player.pause();
            }
        }
    };

    private void updateLog(String message){
        if(!TextUtils.isEmpty(message)){

        }
    }

    private void changeHeaderFragment(Fragment fragment) {
        // Player callbacks can arrive after the fragment has left its activity. Any exception,
        // such as a detached fragment or a commit after state was saved, is printed and the header
        // stays as it is.
        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.contentYou, fragment);
            ft.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void registerYoutubeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAUSE_YOUTUBE");
        getActivity().registerReceiver(receiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
