/*
 * Foreground music service that plays songs from NenuLocalApplication's song list, either a
 * bundled raw resource or a stream URL or local file path. switchSong is the entry point: it calls
 * setSong, which copies the song's resource id, URL and title into static fields and starts a
 * background cover download. It then builds a new MediaPlayer, replacing and releasing the old
 * one. Playback changes are announced by broadcasts (REFRESH_PLAYER, REFRESH_PROGRESS,
 * PAUSE_YOUTUBE) and by an ongoing notification. The notification's buttons send actions back
 * through onStartCommand to move between songs, toggle play or leave the foreground. Other
 * components reach the running service through the static mInstance or the LocalBinder.
 */
package in.jaltano.nenulocal.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import in.jaltano.nenulocal.R;
import in.nortavan.aditya.NenuLocalApplication;
import in.nortavan.aditya.activity.HomeActivity;
import in.nortavan.aditya.dto.Song;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.utils.NortavanUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Plays either a bundled resource (mResId > 0) or a stream URL. Title and URL are static, so they
 * outlive any one service instance.
 */
public class NenuLocalMusicService extends Service implements OnPreparedListener, OnErrorListener, OnBufferingUpdateListener, OnCompletionListener, OnInfoListener {

    private static final String LOG_TAG = "SSSMusicService";
    private MediaPlayer mMediaPlayer = null;
    /**
     * A value above zero selects the bundled-resource player in switchSong; null or zero selects
     * the streaming player.
     */
    private static Integer mResId = null;
    /**
     * setSong overwrites this with the current song's stream URL before either player is built.
     */
    private static String mStreamingUrl = "rtsp://203.0.113.10/vod/mp4:out.mp4";
    /**
     * Holds milliseconds buffered, as computed in onBufferingUpdate; getBufferPercentage returns
     * this value unchanged.
     */
    private int mBufferPosition;
    /**
     * Set in onCreate and read by both getInstance methods, so it is null until the service has
     * been created.
     */
    private static NenuLocalMusicService mInstance = null;
    private static String mSongTitle = null;
    private static String mSongPicUrl = null;
    private Song song;
    /**
     * Set by onError and read, then cleared, by onCompletion.
     */
    private boolean isError;


    private static final String ACTION_PLAY = "PLAY";

    Notification mNotification = null;
    NotificationManager mNotificationManager;
    final int NOTIFICATION_ID = 1;

    public enum State {
        Retrieving, // retrieving music from main position and preparing it for reading.
        Stopped, // music is stopped (complete), ready to play
        Preparing, // music initializing (restarting mediaplayer state)
        Playing, // music is playing
        Paused // playback paused. Ready to resume playing
    }

    /**
     * Public and written directly by the playback methods; isPlaying, pauseMusic and the
     * notification's play/pause icon all depend on it being Playing only after start().
     */
    public State mState = State.Retrieving;


    private Notification status;

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the streaming player registers this service as its completion listener, so
        // automatic advance happens only for streamed or local-file songs.
        mState = State.Stopped;
        song.setPlaying(false);
        notifyMainActivity();

        // Removes the foreground notification that startMusic posted, since nothing is playing
        // now.
        stopForeground(true);
        // After onError has returned false, MediaPlayer calls onCompletion. isError then stops this
        // one automatic move to the next song, and caller tunes never advance.
        if(!isError && !song.isCallerTune()) {
            //Listen Continously Code
            switchSong(getNextSong());
        }
        isError = false;
    }

    private void notifyMainActivity() {
        Intent limitedIntent = new Intent("REFRESH_PLAYER");
        getApplicationContext().sendBroadcast(limitedIntent);
    }

    public void switchSong(Song song) {
        // A null stream URL becomes an empty path, whose exists() is false, so such a song then
        // needs the network to play.
        File file = new File(song.getStreamUrlRtsp() == null ? "" : song.getStreamUrlRtsp());
        boolean exists = file.exists();
        // If there is no network and no local file, nothing changes: the current song, player and
        // state stay as they were.
        if(NortavanUtils.getInstance().isNetworkAvailable(this) || exists) {
            setSong(song);
            if(mResId != null && mResId > 0) {
                initMediaPlayer();
                startMusic();
            } else {
                // The streaming player starts later, from onPrepared, once asynchronous
                // preparation finishes.
                initSreamingPlayer();
            }
            notifyMainActivity();
            // A local file is reported as buffering finished straight away, so the
            // REFRESH_PROGRESS receivers clear their progress state at once.
            if(exists) {
                onInfo(mMediaPlayer, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
        }
    }

    /*
     * Service Life Cycle
     * (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        mInstance = this;
        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets the same LocalBinder instance, which exposes this service object.
        return mBinder;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system can restart the service with a null intent, which
        // initPlayerNotification ignores.
        initPlayerNotification(intent);
        return START_STICKY;
    }

    /********************************************************************
     ***Binding****
     ***************************/
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        /**
         * Package-private, so only code in this package can get the service through the binder.
         */
        NenuLocalMusicService getService() {
            return NenuLocalMusicService.this;
        }
    }

    public void initMediaPlayer() {

        try {
            // Any old player, playing, paused or preparing, is released before a new one replaces it.
            if (mMediaPlayer != null) onDestroy();
            // MediaPlayer.create returns a player with no listeners from this service attached, so
            // switchSong starts it directly instead of waiting for onPrepared.
            mMediaPlayer = MediaPlayer.create(getApplicationContext(), mResId);
        } catch (IllegalArgumentException | IllegalStateException ex) {
        }

        try {
            // The IllegalStateException thrown by prepareAsync is caught, so the state still moves
            // to Preparing below.
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException ex) {
        }

        mState = State.Preparing;
    }

    private void initSreamingPlayer() {
        try {
            if (mMediaPlayer != null) onDestroy();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setSong has already copied the current song's URL into mStreamingUrl, so setSong
            // must run before this method.
            mMediaPlayer.setDataSource(mStreamingUrl);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            // Preparation finishes asynchronously; onPrepared then calls startMusic.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
        }
        mState = State.Preparing;
    }

    public void restartMusic() {

    }

    protected void setBufferPosition(int progress) {
        mBufferPosition = progress;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // PROGRESS_STATE true marks buffering as started; the BUFFERING_END case sends
                // false.
                Intent startIntent = new Intent("REFRESH_PROGRESS");
                startIntent.putExtra("PROGRESS_STATE", true);
                sendBroadcast(startIntent);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Intent stopIntent = new Intent("REFRESH_PROGRESS");
                stopIntent.putExtra("PROGRESS_STATE", false);
                sendBroadcast(stopIntent);
                break;
        }
        // Returning false reports the info as not handled, for both buffering events and any other
        // code.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        startMusic();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer follow up with onCompletion, where this flag stops the
        // automatic move to the next song.
        isError = true;
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the player but keeps the reference, so later calls that go through mMediaPlayer
        // still reach the released object until a new player replaces it.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            song.setPlaying(false);
            mState = State.Stopped;
        }
        mState = State.Retrieving;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void pauseMusic() {
        // Only a playing song is paused; in any other state the call just sends the refresh
        // broadcast.
        if (mState.equals(State.Playing)) {

            mMediaPlayer.pause();
            mState = State.Paused;
            song.setPlaying(false);
            updateNotification(mSongTitle + "(paused)");
            showNotification();
        }
        notifyMainActivity();

    }

    public void startMusic() {
        // The PAUSE_YOUTUBE broadcast goes out before playback starts.
        notifyYoutubePlayer();
        // Needs a player and a current song; the notification's play action calls this whenever
        // the state is not Playing, Paused or otherwise.
        mMediaPlayer.start();
        mState = State.Playing;
        song.setPlaying(true);
        updateNotification(mSongTitle + "(playing)");
        showNotification();
        notifyMainActivity();
    }

    private void notifyYoutubePlayer() {
        Intent limitedIntent = new Intent("PAUSE_YOUTUBE");
        getApplicationContext().sendBroadcast(limitedIntent);
    }


    public boolean isPlaying() {
        return mState.equals(State.Playing);
    }

    public int getMusicDuration() {
        // Both getters report 0 while no player exists, so callers need no null check.
        return (getMediaPlayer() != null) ? getMediaPlayer().getDuration() : 0;
    }

    public int getCurrentPosition() {
        return (getMediaPlayer() != null) ? getMediaPlayer().getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return mBufferPosition;
    }

    public void seekMusicTo(int pos) {
        if (getMediaPlayer() != null)
            getMediaPlayer().seekTo(pos);
    }


    /**
     * startService creates the service asynchronously, so when mInstance is null this can still
     * return null and the caller must ask again later.
     */
    public static NenuLocalMusicService getInstance(Context context) {
        if (mInstance == null) {
            Utils.startService(context);
        }
        return mInstance;
    }

    public static NenuLocalMusicService getInstance() {
        return mInstance;
    }

    public Song getSong() {
        return song;
    }

    public void setSong(Song song) {
        this.song = song;
        mResId = song.getFileId();
        mStreamingUrl = song.getStreamUrlRtsp();
        mSongTitle = song.getTitle();
        // Always cleared here, so getSongPicUrl keeps returning null once any song has been set.
        mSongPicUrl = null;
        // Starts the cover download for the song just set; the notification is refreshed when it
        // finishes.
        setBitmapFromUrl();

    }

    public String getSongTitle() {
        return mSongTitle;
    }

    public String getSongPicUrl() {
        return mSongPicUrl;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Converts the player's percentage into milliseconds: a 200000 ms track at 25 percent
        // gives 200000 * 25 / 100 = 50000.
        setBufferPosition((getMusicDuration() * percent / 100));

    }

    void updateNotification(String text) {
    }

    void setUpAsForeground(String text) {

    }


    private void initPlayerNotification(Intent intent) {
        // A null intent from a sticky restart, or one without an action, changes nothing.
        if (intent == null || intent.getAction() == null) {
        } else {
            if (intent.getAction().equals(
                    "com.marothiatechs.customnotification.action.prev")) {
                Song song = getPreviousSong();
                // getPreviousSong returns null when no song has been set yet, and then the button
                // does nothing.
                if(song != null) {
                    switchSong(song);
                }
            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.play")) {
                if (isPlaying()) {
                    pauseMusic();
                } else {
                    startMusic();
                }
            } else if (intent.getAction().equals(
                    "com.marothiatechs.customnotification.action.next")) {

                Song song = getNextSong();
                if(song != null) {
                    switchSong(song);
                }

            } else if (intent.getAction().equals(
                    "com.marothiatechs.customnotification.action.stopforeground")) {
                // Pausing before leaving the foreground means closing the notification also stops
                // playback.
                pauseMusic();
                stopForeground(true);
                notifyMainActivity();
            }
        }
    }

    public Song getNextSong() {
        List<Song> songList = NenuLocalApplication.getInstance().getSongs();
        Song song;
        if(this.song == null) {
            // With no current song the first entry is chosen, so the song list must not be empty.
            song = songList.get(0);
        } else {
            int songIndexInt = this.song.getSongIndex() + 1;
            // Wraps past the end: in a list of 5, the song at index 4 leads to index 0.
            if(songIndexInt > songList.size()-1) {
                songIndexInt = 0;
            }
            song = songList.get(songIndexInt);
        }
        return song;
    }

    public Song getPreviousSong() {
        List<Song> songList = NenuLocalApplication.getInstance().getSongs();
        Song song;
        if(this.song == null) {
            song = null;
        } else {
            int songIndexInt = this.song.getSongIndex() - 1;
            if(songIndexInt < 0) {
                // Wraps before the start: in a list of 5, the song at index 0 leads to index 4.
                songIndexInt = songList.size()-1;
            }
            song = songList.get(songIndexInt);
        }
        return song;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification() {
        // Caller tunes get no notification, and any earlier foreground notification is removed.
        if(song.isCallerTune()) {
            stopForeground(true);
        } else {
            RemoteViews simpleContentView = new RemoteViews(
                    getPackageName(), R.layout.status_bar);
            RemoteViews expandedView = new RemoteViews(
                    getPackageName(), R.layout.status_bar_expanded);
            simpleContentView.setViewVisibility(R.id.status_bar_icon, View.VISIBLE);
            simpleContentView.setViewVisibility(R.id.status_bar_album_art, View.GONE);
            // Cover choice runs in order: a drawable thumbnail id, then the downloaded bitmap,
            // then the launcher icon.
            if(song.getThumbnail() > 0) {
                expandedView.setImageViewBitmap(R.id.status_bar_album_art,
                        Utils.getDefaultAlbumArt(this, song.getThumbnail()));
            } else if(song.getThumbnailBitmap() != null) {
                expandedView.setImageViewBitmap(R.id.status_bar_album_art,
                        song.getThumbnailBitmap());
            } else {
                expandedView.setImageViewBitmap(R.id.status_bar_album_art,
                        Utils.getDefaultAlbumArt(this, R.mipmap.ic_launcher));
            }
            Intent notificationIntent = new Intent(this, HomeActivity.class);
            notificationIntent.setAction("com.marothiatechs.customnotification.action.main");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
            Intent previousIntent = new Intent(this, NenuLocalMusicService.class);
            previousIntent.setAction("com.marothiatechs.customnotification.action.prev");
            PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
                    previousIntent, 0);
            Intent playIntent = new Intent(this, NenuLocalMusicService.class);
            playIntent.setAction("com.marothiatechs.customnotification.action.play");
            PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                    playIntent, 0);
            Intent nextIntent = new Intent(this, NenuLocalMusicService.class);
            nextIntent.setAction("com.marothiatechs.customnotification.action.next");
            PendingIntent pnextIntent = PendingIntent.getService(this, 0,
                    nextIntent, 0);
            Intent closeIntent = new Intent(this, NenuLocalMusicService.class);
            closeIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
            PendingIntent pcloseIntent = PendingIntent.getService(this, 0,
                    closeIntent, 0);
            simpleContentView.setOnClickPendingIntent(R.id.status_bar_play,
                    pplayIntent);
            expandedView.setOnClickPendingIntent(R.id.status_bar_play,
                    pplayIntent);
            simpleContentView.setOnClickPendingIntent(R.id.status_bar_next,
                    pnextIntent);
            expandedView.setOnClickPendingIntent(R.id.status_bar_next,
                    pnextIntent);
            simpleContentView.setOnClickPendingIntent(R.id.status_bar_prev,
                    ppreviousIntent);
            expandedView.setOnClickPendingIntent(R.id.status_bar_prev,
                    ppreviousIntent);
            simpleContentView.setOnClickPendingIntent(R.id.status_bar_collapse,
                    pcloseIntent);
            expandedView.setOnClickPendingIntent(R.id.status_bar_collapse,
                    pcloseIntent);
            // The play button shows pause while playing and play otherwise, so it must be drawn
            // after mState is updated.
            simpleContentView.setImageViewResource(R.id.status_bar_play,
                    isPlaying() ? R.drawable.apollo_holo_dark_pause
                            : R.drawable.apollo_holo_dark_play);
            expandedView.setImageViewResource(R.id.status_bar_play,
                    isPlaying() ? R.drawable.apollo_holo_dark_pause
                            : R.drawable.apollo_holo_dark_play);
            simpleContentView.setTextViewText(R.id.status_bar_track_name, song.getTitle());
            expandedView.setTextViewText(R.id.status_bar_track_name, song.getTitle());
            simpleContentView.setTextViewText(R.id.status_bar_artist_name, song.getArtist());
            expandedView.setTextViewText(R.id.status_bar_artist_name, song.getArtist());
            expandedView.setTextViewText(R.id.status_bar_album_name, getResources().getString(R.string.app_name));
            // Fields are set on the built Notification so that both the collapsed and the expanded
            // custom layouts are used.
            status = new Notification.Builder(this).build();
            status.contentView = simpleContentView;
            status.bigContentView = expandedView;
            status.flags = Notification.FLAG_ONGOING_EVENT;
            status.icon = R.mipmap.ic_launcher;
            status.contentIntent = pendingIntent;

            // Each call reposts under the same id 101, replacing the previous notification in
            // place.
            startForeground(101, status);
        }
    }

    private void setBitmapFromUrl() {
        // The download runs off the main thread, where network access throws
        // NetworkOnMainThreadException. The cover goes to the song it was fetched for.
        final Song song = this.song;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(NortavanUtils.getInstance().getImageFullPath(song.getCoverImageId(), Constants.BASE_URL + "file/"));
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    Bitmap myBitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                    // The bitmap is stored on the song captured above, even if another song has
                    // become current by now.
                    song.setThumbnailBitmap(myBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // refresh the notification on the main thread, with or without the cover image
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // showNotification reads the service's current song, so it draws
                            // whichever song is current when this runs.
                            showNotification();
                        }
                    });
                }
            }
        }).start();
    }
}
