/*
 * Holds the process-wide setup: on creation it prepares image loading, analytics, the music
 * service and a push receiver, starts the content load and begins a repeating ad broadcast. The
 * static instance lets other code reach songs and caller tunes, which are read from DbManager and
 * adjusted before they are returned. A push goes from the receiver through an image download to
 * showNotification, which picks the target screen from the promotion type.
 */
package in.nortavan.aditya;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import in.jaltano.nenulocal.GCMUtils;
import in.nortavan.aditya.activity.GalleryActivity;
import in.nortavan.aditya.activity.HomeActivity;
import in.nortavan.aditya.activity.NewsActivity;
import in.nortavan.aditya.activity.SongsActivity;
import in.nortavan.aditya.activity.VideosActivity;
import in.nortavan.aditya.asynctask.DownloadNotifaicationImage;
import in.nortavan.aditya.asynctask.GetMovieSetupAsynctask;
import in.nortavan.aditya.dto.CallerTune;
import in.nortavan.aditya.dto.Featured;
import in.nortavan.aditya.dto.Promotion;
import in.nortavan.aditya.dto.Song;
import in.nortavan.aditya.dto.SongLocalPath;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.utils.NortavanUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the music service and the content load, shows push messages as notifications and sends
 * AD_BROADCAST every AD_INTERVAL while the app runs.
 */
public class NenuLocalApplication extends Application {

    /**
     * Milliseconds between AD_BROADCAST sends, so one per minute.
     */
    private static final long AD_INTERVAL = 60000;
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static NenuLocalApplication instance;
    private final Handler handler = new Handler();

    public static NenuLocalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Initialized first so later image display calls find the loader configured.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AnalyticUtils.generateUniqueId(this);
        Utils.startService(this);
        // Push messages arrive as DISPLAY_MESSAGE_ACTION broadcasts carrying a Promotion under
        // DATA; pushReceiver turns them into notifications.
        registerReceiver(pushReceiver, new IntentFilter(GCMUtils.DISPLAY_MESSAGE_ACTION));
        new GetMovieSetupAsynctask(this).execute();
        // The first ad broadcast goes out one AD_INTERVAL after startup, not at once.
        handler.postDelayed(adTimer, AD_INTERVAL);
    }

    private final Runnable adTimer = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(new Intent("AD_BROADCAST"));
            // Re-posting itself makes the send repeat every 60000 ms; nothing in this class
            // removes the callback.
            handler.postDelayed(this, AD_INTERVAL);
        }
    };

    /**
     * Songs in songIndex order, so a song's songIndex is its position here.
     */
    public List<Song> getSongs() {
        List<Song> songs = DbManager.getInstance(this).getSongs();
        for (Song song : songs) {
            List<SongLocalPath> paths = DbManager.getInstance(this).getSongLocalPathsBySongId(song.getSongId(), song.getDownloadId());
            // Only the first stored local path is used; when that file still exists its path
            // replaces the stream URL so playback reads the downloaded copy, otherwise the song
            // keeps its remote URL.
            if (paths != null && !paths.isEmpty() && new File(paths.get(0).getLocalFilePath()).exists()) {
                song.setStreamUrlRtsp(paths.get(0).getLocalFilePath());
            }
        }
        return songs;
    }

    public List<Song> getCallerTunes() {
        List<Song> songs = new ArrayList<Song>();
        List<CallerTune> callerTunes = DbManager.getInstance(this).getCallerTones();
        if (callerTunes != null) {
            for (CallerTune callerTune : callerTunes) {
                songs.add(getSongFromCallerTune(callerTune));
            }
        }
        return songs;
    }

    /**
     * songId carries the caller tune's id, the key of its operator metas.
     */
    public Song getSongFromCallerTune(CallerTune callerTune) {
        Song song = new Song();
        song.setCallerTune(true);
        song.setSongId(callerTune.getCallerTuneId());
        // The clip preview file goes into downloadId, the field DownloadTask fetches by;
        // DownloadTask then stores it back as the clip file of the caller tune's local path.
        song.setDownloadId(callerTune.getClipPrevFile());
        song.setTitle(callerTune.getTitle());
        song.setStreamUrlRtsp(callerTune.getStreamUrl());
        // The tune shows its song's pictures.
        Song tuneSong = DbManager.getInstance(this).getSongBySongId(callerTune.getSongId());
        // If the linked song is missing, the tune has no thumbnail or cover id.
        if (tuneSong != null) {
            song.setThumbnailImageId(tuneSong.getThumbnailImageId());
            song.setCoverImageId(tuneSong.getCoverImageId());
        }
        return song;
    }

    public void addFeatured() {
        Featured featured = new Featured();
        // Stores one Featured item whose image is the bundled header drawable, resolved through
        // Utils.getImagePath.
        featured.setImageId(Utils.getImagePath(R.drawable.feacture_header_bg));
        DbManager.getInstance(this).addFeatured(featured);
    }

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Promotion promotion = (Promotion) intent.getSerializableExtra("DATA");
            // Checked before analytics, so with notifications off a push is neither tracked nor
            // shown.
            if ("off".equalsIgnoreCase(NortavanUtils.getInstance().getFromSharedPreference(context, "NOTIFICATION_STATE"))) {
                return;
            }
            // Gallery pushes (type 4) are tracked by gallery id, all others by target id, each
            // parsed to a long.
            AnalyticUtils.trackEvent(context, Utils.fromStringToLong(promotion.getType() == 4 ? promotion.getGalleryId() : promotion.getTargetID()),
                    promotion.getAnalyticType(), AnalyticUtils.ACTION_NOTIFICATION_RECIVED);
            new DownloadNotifaicationImage(context, new ResultCallback() {
                @Override
                public void onResultListener(Object result, int id) {
                }

                @Override
                public void onResultListener(Object result) {
                    // A non-Bitmap result shows no notification, while an error still shows one
                    // without a picture.
                    if (result instanceof Bitmap) {
                        showNotification(promotion, (Bitmap) result);
                    }
                }

                @Override
                public void onErrorListener(Object error) {
                    showNotification(promotion, null);
                }
            }, promotion).execute();
        }
    };

    private void showNotification(Promotion promotion, Bitmap picture) {
        Class<?> screen;
        // Types 1 to 4 open Songs, Videos, News and Gallery; any other type opens Home.
        switch (promotion.getType()) {
            case 1: screen = SongsActivity.class; break;
            case 2: screen = VideosActivity.class; break;
            case 3: screen = NewsActivity.class; break;
            case 4: screen = GalleryActivity.class; break;
            default: screen = HomeActivity.class;
        }
        Intent intent = new Intent(this, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("NOTIFICATION_DATA", promotion);
        // The millisecond clock cast to int keeps only its low 32 bits; it is both the
        // PendingIntent request code and the notification id, so pushes shown at different moments
        // get separate notifications and separate intents.
        int id = (int) System.currentTimeMillis();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later need a channel before posting; creating the existing "push"
            // channel again leaves it unchanged.
            manager.createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "push")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(promotion.getTitle())
                .setContentText(promotion.getDescription())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        if (picture != null) {
            // With a downloaded image the expanded notification shows it as a big picture.
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
        }
        manager.notify(id, builder.build());
    }
}
