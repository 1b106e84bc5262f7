/*
 * Shared base for the app's screens: it sets up a toolbar, a mini music player bar and Vmax banner
 * and interstitial ads, and turns app-wide broadcasts into view updates. A receiver registered in
 * onCreate and removed in onDestroy handles player, list, featured and progress refreshes,
 * choosing what to do by the runtime subclass. A second receiver for ad broadcasts lives only
 * between onResume and onPause. Player views are looked up in initMusicPlayerView, so
 * refreshPlayer and refreshProgress rely on it having run for the current layout. Playback goes
 * through the music service singleton, which can be null before it starts.
 */
package in.nortavan.aditya.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.vmax.android.ads.api.VmaxAdView;
import com.vmax.android.ads.api.VmaxSdk;
import com.vmax.android.ads.common.User;
import com.vmax.android.ads.common.VmaxAdListener;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.Promotion;
import in.nortavan.aditya.dto.Song;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;
import in.nortavan.utils.NortavanDataBinding;
import in.nortavan.utils.NortavanUtils;

import java.util.Date;

/**
 * Subclasses are told apart with instanceof checks throughout, so a new screen type may need
 * branches in the receiver, setToolBar, refreshPlayer and onClick. The activity is also the click
 * listener that onClick serves.
 */
public class BaseActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * These stay null until initMusicPlayerView or initPlayIcon looks them up, and refreshProgress
     * and setButtonToPauseState skip their view work while playIV is null.
     */
    private ImageView thumbIV, playIV, playIV1;
    private RelativeLayout playerRL;
    /**
     * Built once in the constructor and reused for every thumbnail that refreshPlayer loads.
     */
    private ImageLoadingListener loadingListener;
    private LinearLayout progressLinearLayout;
    /**
     * Read from the launching intent in onCreate. When it is non-null, back press restarts at
     * HomeActivity and SongsActivity is asked to play its target song.
     */
    public Promotion promotion;
    /**
     * When set on HomeActivity, an interstitial that fails to load or is dismissed finishes the
     * activity.
     */
    public boolean closeApp;
    /**
     * While true, adReceiver shows no interstitial. It is changed through setYouTubePlaying.
     */
    public boolean youTubePlaying;
    public Toolbar mToolbar;
    public ImageView toolIcon, backIcon, infoIcon, menuImageView, setWallpaperIcon, lyricsIV;
    public LinearLayout infoIconLL;

    public BaseActivity() {
        this.loadingListener = new AnimateFirstDisplayListener();
    }

    /**
     * Registered once per instance in onCreate and unregistered in onDestroy, so it also receives
     * broadcasts while the activity is paused or stopped.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Actions are compared case-insensitively, and an intent without an action is ignored.
            if (intent.getAction() != null) {

                if (intent.getAction().equalsIgnoreCase("REFRESH_PLAYER")) {

                    NenuLocalMusicService musicService = NenuLocalMusicService.getInstance();

                    // The full-screen player draws its own controls. A null playerRL means
                    // initMusicPlayerView was never called for this screen. Until the service has
                    // started there is no song, and the mini player stays hidden.
                    if (!(BaseActivity.this instanceof FullScreenPlayerActivity) && playerRL != null) {
                        refreshPlayer(musicService != null ? musicService.getSong() : null);
                    }

                    // Sent after every player refresh. It carries the same extra that
                    // refreshProgress sends, here fixed to false.
                    Intent broadcastIntent = new Intent("REFRESH_EQUALIZER");
                    broadcastIntent.putExtra("DATA", false);
                    sendBroadcast(broadcastIntent);
                } else if (intent.getAction().equalsIgnoreCase("REFRESH_LIST")) {

                    // Only these four screens refresh an adapter, and other subclasses ignore
                    // REFRESH_LIST.
                    if (BaseActivity.this instanceof GalleryListActivity) {

                        ((GalleryListActivity) BaseActivity.this).refreshAdapter();
                    } else if (BaseActivity.this instanceof VideosActivity) {

                        ((VideosActivity) BaseActivity.this).refreshAdapter();
                    } else if (BaseActivity.this instanceof SongsActivity) {

                        ((SongsActivity) BaseActivity.this).refreshAdapter();
                        // After the song list reloads, a notification-targeted song not played yet
                        // is played, because it can only be resolved once the list exists.
                        if (promotion != null && promotion.getTargetID() != null) {
                            ((SongsActivity) BaseActivity.this).playSongGetByPushNotification(Long.valueOf(promotion.getTargetID()));
                        }
                    } else if (BaseActivity.this instanceof AudioLaunchActivity) {

                        ((AudioLaunchActivity) BaseActivity.this).refreshAdapter();
                    }
                } else if (intent.getAction().equalsIgnoreCase("REFRESH_FEATURED")) {

                    if (BaseActivity.this instanceof HomeActivity) {

                        ((HomeActivity) BaseActivity.this).refreshAdapter();
                    }
                } else if (intent.getAction().equalsIgnoreCase("REFRESH_PROGRESS")) {

                    // A missing extra counts as false, so the play button is shown instead of the
                    // progress view.
                    boolean isProgressShowing = intent.getBooleanExtra("PROGRESS_STATE", false);
                    refreshProgress(isProgressShowing);
                } else if (intent.getAction().equalsIgnoreCase("AD_BROADCAST")) {

                    NortavanUtils.getInstance().getTopmostActivity(BaseActivity.this);
                    Log.d("", "");
                }
            }
        }
    };

    /**
     * Forwards the state to equalizer listeners first, then shows exactly one of the play button
     * and the progress view. For example, true leaves the progress view visible and playIV gone.
     * The broadcast is still sent when the player views were never looked up.
     */
    private void refreshProgress(boolean isProgressShowing) {
        Intent intent = new Intent("REFRESH_EQUALIZER");
        intent.putExtra("DATA", isProgressShowing);
        sendBroadcast(intent);

        if (playIV != null && progressLinearLayout != null) {
            playIV.setVisibility(View.GONE);
            progressLinearLayout.setVisibility(View.GONE);
            if (isProgressShowing) {
                progressLinearLayout.setVisibility(View.VISIBLE);
            } else {
                playIV.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the single unregister in onDestroy.
        registerReceiver();

        // This is null when the screen is started without a notification extra. A non-numeric
        // target ID later makes Long.valueOf throw NumberFormatException.
        promotion = (Promotion)getIntent().getSerializableExtra("NOTIFICATION_DATA");
        NortavanUtils.getInstance().verifyStoragePermissions(this);
        NortavanUtils.getInstance().checkPhoneStatePermission(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume and removed in onPause, so ad broadcasts reach only the
        // foreground screen. The calls must stay balanced, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        registerAdReceiver();

        // The notification song is requested until SongsActivity has played it once.
        if (this instanceof SongsActivity) {
            if (promotion != null && promotion.getTargetID() != null) {
                ((SongsActivity) BaseActivity.this).playSongGetByPushNotification(Long.valueOf(promotion.getTargetID()));
            }
        }
    }

    /**
     * No menu is inflated here, so the share action in onOptionsItemSelected fires only if a
     * subclass adds that item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Must run after setContentView with a layout that holds myToolBar and all of these child ids,
     * or the lookups below throw NullPointerException. A null title shows as empty text.
     */
    public void setToolBar(String title, Boolean setMenu) {
        mToolbar = (Toolbar) findViewById(R.id.myToolBar);
        TextView toolText = (TextView) mToolbar.findViewById(R.id.toolText);
        toolText.setText(title == null ? "" : title);
        toolIcon = (ImageView) mToolbar.findViewById(R.id.toolIcon);
        infoIcon = (ImageView) mToolbar.findViewById(R.id.infoIcon);
        infoIconLL = (LinearLayout) mToolbar.findViewById(R.id.infoIconLL);
        backIcon = (ImageView) mToolbar.findViewById(R.id.backIcon);
        menuImageView = (ImageView) mToolbar.findViewById(R.id.menuImageView);
        setWallpaperIcon = (ImageView) mToolbar.findViewById(R.id.setWallpaperIcon);
        // HomeActivity shows the app icon and the info button, and every other screen shows a back
        // arrow instead.
        if (this instanceof HomeActivity) {
            toolIcon.setVisibility(View.VISIBLE);
            infoIconLL.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
        } else {
            toolIcon.setVisibility(View.GONE);
            infoIconLL.setVisibility(View.GONE);
            backIcon.setVisibility(View.VISIBLE);
        }


        // This runs after the home check and can override it. Every screen except GalleryActivity
        // ends with infoIconLL visible. GalleryActivity shows the wallpaper icon and keeps
        // whatever infoIconLL visibility the home check gave it.
        if(this instanceof GalleryActivity){
            setWallpaperIcon.setVisibility(View.VISIBLE);
        }else {
            setWallpaperIcon.setVisibility(View.GONE);
            infoIconLL.setVisibility(View.VISIBLE);
        }


        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must come before getSupportActionBar, which returns null until a toolbar is set.
        setSupportActionBar(mToolbar);

        // A null setMenu leaves the action bar defaults alone and attaches no info click listener.
        // False turns off the up arrow and true enables the home display. Either non-null value
        // wires infoIconLL to onClick.
        if (setMenu != null) {
            if (!setMenu) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            if (infoIcon != null) {
                infoIconLL.setOnClickListener(this);
            }
        }
    }

    /**
     * Needs a layout that contains the player views, because a null playerRL throws at the hide
     * call below. The bar appears only when the service exists and has a current song. Each call
     * also loads a banner ad.
     */
    public void initMusicPlayerView() {

        // Only SongsActivity's layout is looked up for playIV1 here, and other screens can call
        // initPlayIcon for it.
        if( this instanceof  SongsActivity){
            playIV1 = (ImageView) findViewById(R.id.playIV1);
        }

        thumbIV = (ImageView) findViewById(R.id.thumbIV);
        playIV = (ImageView) findViewById(R.id.playIV);
        playerRL = (RelativeLayout) findViewById(R.id.playerL);
        progressLinearLayout = (LinearLayout) findViewById(R.id.playerProgressLL);
        NenuLocalMusicService musicService = NenuLocalMusicService.getInstance();
        if (musicService != null && musicService.getSong() != null) {
            refreshPlayer(musicService.getSong());
        } else {
            playerRL.setVisibility(View.GONE);
        }

        initVmaxAd("UX_BANNER", "dd485539");
    }

    public void initPlayIcon() {
        playIV1 = (ImageView) findViewById(R.id.playIV1);
    }

    /**
     * The previous button is hidden whatever the flag says. Next becomes INVISIBLE, keeping its
     * space, when hideButton is true. refreshPlayer passes the caller-tune flag, so a caller tune
     * hides next.
     */
    public void hideNextPreviousButton(boolean hideButton) {
        ImageView previuosButton = (ImageView) findViewById(R.id.previousIV);
        previuosButton.setVisibility(View.GONE);

        ImageView nextButton = (ImageView) findViewById(R.id.nextIV);
        nextButton.setVisibility(!hideButton ? View.VISIBLE : View.INVISIBLE);
    }

     /**
      * Does nothing when the layout has no adViewBanner. Each call initialises the SDK and
      * replaces vmaxAdView with a new interstitial view, then gives both views the same targeting
      * values.
      */
     public  void initVmaxAd(String type, String adspotIdDynamic){

        adViewBanner = (VmaxAdView) findViewById(R.id.adViewBanner);


        if(adViewBanner != null){

            VmaxSdk.init(this);
            vmaxAdView = new VmaxAdView(this, "", VmaxAdView.UX_INTERSTITIAL);
            final Date dateOfBirth = new Date(607631400000L);
            User user = new User();
            user.gender = "male";
            user.age = "24";
            user.dob = dateOfBirth;
            vmaxAdView.setKeyword("Vmax sdk");
            vmaxAdView.setGender(user.gender);
            vmaxAdView.setAge(user.age);
            vmaxAdView.setDOB(user.dob);

            if(adViewBanner != null){
                adViewBanner.setKeyword("Vmax sdk");
                adViewBanner.setGender(user.gender);
                adViewBanner.setAge(user.age);
                adViewBanner.setDOB(user.dob);
            }
            // From here only loadAd is true, so operateRequestAdType takes its load branch and
            // never the orientation or cache branches.
            boolean loadAd = true;
            boolean cacheAd = false;
            boolean loadAdWithOrientation = false;
            boolean cacheAdWithOrientation = false;
            operateRequestAdType(type, loadAd, cacheAd, loadAdWithOrientation, cacheAdWithOrientation, adspotIdDynamic);
        }
    }

    /**
     * adViewBanner comes from the layout, and vmaxAdView is rebuilt by each initVmaxAd. showAd is
     * toggled by adReceiver so that an interstitial is attempted on every second ad broadcast.
     */
    private VmaxAdView adViewBanner;
    private VmaxAdView vmaxAdView;
    private boolean showAd;

    /**
     * Uses playerRL, playIV and thumbIV without null checks, so initMusicPlayerView must have run
     * first. A null song hides the bar. Otherwise the song is tagged on playIV and its fields are
     * bound into the bar, which is then filled.
     */
    public void refreshPlayer(Song song) {

        if (song == null) {
            playerRL.setVisibility(View.GONE);
        } else {
            playIV.setTag(song);
            playerRL.setVisibility(View.VISIBLE);
            NortavanDataBinding.getInstance().setValueToView(playerRL, song);
            ImageLoader.getInstance().displayImage(Utils.getThumbnailUrl(song), thumbIV, NortavanImage.getInstance().getDisplayImageOption(this, R.mipmap.ic_launcher, null, null), loadingListener);
            playIV.setBackgroundResource(song.isPlaying() ? R.drawable.song_pause_button_bg : R.drawable.song_play_button_bg);
            // On SongsActivity the bar is hidden again after binding, so there only playIV1 shows
            // the play or pause state.
            if (this instanceof SongsActivity) {
                playerRL.setVisibility(View.GONE);
            }
            if (playIV1 != null)
                playIV1.setBackgroundResource(song.isPlaying() ? R.drawable.song_pause_full_button_bg : R.drawable.song_play__full_button_bg);
            // Each refresh stores the current song in shared preferences under "SONG".
            NortavanUtils.getInstance().saveObjectToSharedPreference(this, "SONG", song);
            hideNextPreviousButton(song.isCallerTune());
        }
    }

    /**
     * Changes only the small button, and song must be non-null.
     */
    public void setButtonToPauseState(Song song) {
        if (playIV != null)
            playIV.setBackgroundResource(song.isPlaying() ? R.drawable.song_pause_button_bg : R.drawable.song_play_button_bg);
    }

    /**
     * Share builds the same text as the info button, adding the song title on
     * FullScreenPlayerActivity. The result of super is returned even when the item was handled
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                String shareText = null;
                if (this instanceof FullScreenPlayerActivity) {
                    String title = ((FullScreenPlayerActivity) this).song.getTitle();
                    shareText = title + "\nListen to Nenu Local songs on Nenu Local Official App";
                } else
                    shareText = "Download this cool app Nenu Local by Example Records On Google Play.";

                NortavanUtils.getInstance().shareLinkToOtherApplication(this, shareText + "\n" + Constants.APP_LINK, "Share Application Link");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Any click handled here clears showAd. The next ad broadcast then only re-arms it, which
        // delays an interstitial by one broadcast.
        showAd = false;

        NenuLocalMusicService musicService = NenuLocalMusicService.getInstance();
        switch (v.getId()) {
            // The service switches only when a neighbouring song exists. SongsActivity's full
            // player is refreshed with the current song either way.
            case R.id.previousIV:
                if (musicService != null) {

                    Song song = musicService.getPreviousSong();
                    if (song != null) {
                        musicService.switchSong(song);
                    }

                    if (this instanceof SongsActivity) {
                        ((SongsActivity) this).refreshFullPlayer(musicService.getSong());
                    }
                }
                break;
            case R.id.playIV1:
                playPauseSong(musicService);
                break;
            case R.id.nextIV:
                if (musicService != null) {
                    Song song = musicService.getNextSong();

                    if (song != null) {
                        musicService.switchSong(song);
                    }

                    if (this instanceof SongsActivity) {
                        ((SongsActivity) this).refreshFullPlayer(musicService.getSong());
                    }
                }
                break;
            case R.id.playIV:

                playPauseSong(musicService);

                break;
            // A caller tune keeps the user on the current screen. Any other song opens
            // SongsActivity.
            case R.id.fullPlayerRL:
                if (musicService.getSong() != null && musicService.getSong().isCallerTune()) {
                    return;
                }

                Intent intent = new Intent(this, SongsActivity.class);
                startActivity(intent);

                break;
            // Records the share screen in analytics, then shares the same text as the menu share
            // action.
            case R.id.infoIconLL:
                AnalyticUtils.trackScreen(this, getResources().getString(R.string.share_app_screen));
                String sharerText = null;
                if (this instanceof FullScreenPlayerActivity) {
                    String title = ((FullScreenPlayerActivity) this).song.getTitle();
                    sharerText = title + "\nListen to Nenu Local songs on Nenu Local Official App";
                } else
                    sharerText = "Download this cool app Nenu Local by Example Records On Google Play.";

                NortavanUtils.getInstance().shareLinkToOtherApplication(this, sharerText + "\n" + Constants.APP_LINK, "Share Application Link");

                break;
        }
    }

    /**
     * Toggles on the song's own isPlaying flag, not on the media player. Nothing happens when
     * there is no service or no current song.
     */
    private void playPauseSong(NenuLocalMusicService musicService) {
        if (musicService == null || musicService.getSong() == null)
            return;

        if (!musicService.getSong().isPlaying())
            musicService.startMusic();
        else
            musicService.pauseMusic();
    }

    /**
     * Pauses only when the media player is actually playing. The service must already exist.
     */
    public void pauseAudioPlayer() {
        NenuLocalMusicService musicService = NenuLocalMusicService.getInstance();

        if (musicService.getMediaPlayer() != null && musicService.getMediaPlayer().isPlaying()) {
            musicService.pauseMusic();
        }
    }

    /**
     * Resumes only from the Paused state, and only with both a player and a song present.
     */
    public void playAudioPlayer() {
        NenuLocalMusicService musicService = NenuLocalMusicService.getInstance();

        if (musicService.getMediaPlayer() != null && musicService.getSong() != null && musicService.mState.equals(NenuLocalMusicService.State.Paused)) {
            musicService.startMusic();
        }
    }

    /**
     * AD_BROADCAST is left to adReceiver, which has its own registration.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_PLAYER");
        filter.addAction("REFRESH_LIST");
        filter.addAction("REFRESH_FEATURED");
        filter.addAction("REFRESH_PROGRESS");

        registerReceiver(receiver, filter);
    }

    /**
     * Trace with showAd false: the first broadcast sets showAd true if no ad is showing, and the
     * second clears it and tries an interstitial. No interstitial is tried on VideosActivity or
     * AudioLaunchActivity, while an ad is shown, during YouTube playback or without a network.
     * Nothing happens when vmaxAdView was never created.
     */
    private BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null) {

                if (intent.getAction().equalsIgnoreCase("AD_BROADCAST")) {

                    if(vmaxAdView != null) {
                        boolean isAdShowing = vmaxAdView.isShown();
                        if (showAd) {
                            showAd = false;
                            if (!((BaseActivity.this instanceof VideosActivity) || (BaseActivity.this instanceof AudioLaunchActivity)) && !isAdShowing && !youTubePlaying) {
                                if (NortavanUtils.getInstance().isNetworkAvailable(BaseActivity.this)) {
                                    // Goes through initVmaxAd, so the layout still needs
                                    // adViewBanner for the interstitial to load.
                                    initVmaxAd("UX_INTERSTITIAL", "V44410483");
                                }
                            }
                        } else if (!isAdShowing) {
                            showAd = true;
                        }
                    }
                }
            }
        }
    };

    /**
     * Attached only on the interstitial path in operateRequestAdType. On HomeActivity with
     * closeApp set, both failure and dismissal finish the screen, so exiting goes ahead whether or
     * not the ad appears.
     */
    private VmaxAdListener adListener = new VmaxAdListener() {
        @Override
        public void adViewDidCacheAd(VmaxAdView vmaxAdView) {
        }

        @Override
        public void adViewDidLoadAd(VmaxAdView vmaxAdView) {
        }

        @Override
        public VmaxAdView didFailedToLoadAd(String message) {
            if (BaseActivity.this instanceof HomeActivity && closeApp) {
                finish();
            }

            return null;
        }

        @Override
        public VmaxAdView didFailedToCacheAd(String message) {
            return null;
        }

        @Override
        public void didInteractWithAd(VmaxAdView vmaxAdView) {
        }

        @Override
        public void willPresentAd(VmaxAdView vmaxAdView) {
        }

        @Override
        public void willDismissAd(VmaxAdView vmaxAdView) {
            // Cleared so that the next ad broadcast only re-arms it instead of showing another
            // interstitial at once.
            showAd = false;
            if (BaseActivity.this instanceof HomeActivity && closeApp) {
                finish();
            }
        }

        @Override
        public void onVideoView(boolean isVideoComplete, int skipTime, int duration) {

        }

        @Override
        public void onAdExpand() {

        }

        @Override
        public void onAdCollapsed() {

        }


    };

    private void registerAdReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("AD_BROADCAST");

        registerReceiver(adReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause, which matches the registration in onResume.
        if (adReceiver != null) {
            unregisterReceiver(adReceiver);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {


        // Matches the registration in onCreate, since this receiver outlives pause and resume.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }


        super.onDestroy();
    }

    /**
     * The banner type configures only adViewBanner and returns early. Every other type sets
     * vmaxAdView's ux type, then its spot id, then runs the first true flag in this order: load,
     * load with orientation, cache, cache with orientation. Both views must be non-null, which
     * initVmaxAd ensures before calling.
     */
    public void operateRequestAdType(String uxType, boolean loadAd,
                                     boolean cacheAd, boolean loadAdWithOrientation, boolean cacheAdWithOrientation, String adspotIdDynamic) {
        // Based on the ux type the behaviour of the ad changes.
        if (uxType.equals("UX_INTERSTITIAL")) {
            Log.i("unity", "UX_INTERSTITIAL called");
            // The interstitial path hides the banner view, and the listener is attached only on
            // this path.
            adViewBanner.setVisibility(View.GONE);
            vmaxAdView.setUxType(VmaxAdView.UX_INTERSTITIAL);

            vmaxAdView.setAdListener(adListener);


        } else if (uxType.equals("UX_BANNER")) {
            Log.i("unity", "UX_BANNER called");
            vmaxAdView.setUxType(VmaxAdView.UX_BANNER);

            adViewBanner.setAdSpotId(adspotIdDynamic);
            if (loadAd) {
                // Loads turn auto-refresh on, and caches turn it off.
                adViewBanner.setRefresh(true);
                adViewBanner.loadAd();
                return;
            }
            /*
             * Call loadAdWithOrientation if want to rotate the ad as per the
			 * applications orientation.
			 */
            if (loadAdWithOrientation) {
                adViewBanner.setRefresh(true);
                adViewBanner.loadAdWithOrientation(0);
                return;
            }

            if (cacheAd) {
                adViewBanner.setRefresh(false);
                adViewBanner.cacheAd();

                return;
            } else if (cacheAdWithOrientation) {
                adViewBanner.setRefresh(false);
                adViewBanner.cacheAdWithOrientation(0);
            }
            // The banner is handled entirely by adViewBanner.
            return;

        } else if (uxType.equals("UX_FRAME")) {
            Log.i("unity", "UX_FRAME called");
            adViewBanner.setVisibility(View.GONE);
            vmaxAdView.setUxType(VmaxAdView.UX_FRAME);

        } else if (uxType.equals("UX_INLINE_DISPLAY")) {
            // These types only log, then fall through using vmaxAdView's current ux type.
            Log.i("unity", "UX_INLINE_DISPLAY called");
        } else if (uxType.equals("UX_IN_CONTENT_VIDEO")) {
            Log.i("vmax", "UX_IN_CONTENT_VIDEO called");
        } else if (uxType.equals("UX_NATIVE")) {
            Log.i("unity", "UX_NATIVE called");
            vmaxAdView.setRefresh(false);
            adViewBanner.setVisibility(View.GONE);
            vmaxAdView.setUxType(VmaxAdView.UX_NATIVE);
        }


        // Reached by every type except the banner, including names that match no branch.
        vmaxAdView.setAdSpotId(adspotIdDynamic);


        if (loadAd) {
            vmaxAdView.loadAd();
            return;
        }
        /*
         * Call loadAdWithOrientation if want to rotate the ad as per the
		 * applications orientation.
		 */
        if (loadAdWithOrientation) {
            vmaxAdView.loadAdWithOrientation(0);
            return;
        }

        if (cacheAd) {
            vmaxAdView.cacheAd();


            return;
        } else if (cacheAdWithOrientation) {
            vmaxAdView.cacheAdWithOrientation(0);


            return;
        }
    }

    @Override
    public void onBackPressed() {
        // After a notification launch, back clears the task and starts HomeActivity fresh, so the
        // user lands on the home screen instead of leaving the app.
        if(promotion != null){
            Intent intent = new Intent(BaseActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Read by adReceiver to hold back interstitials during video playback.
     */
    public void setYouTubePlaying(boolean youTubePlaying){
        this.youTubePlaying = youTubePlaying;
    }
}
