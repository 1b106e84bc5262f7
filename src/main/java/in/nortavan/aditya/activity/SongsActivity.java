/*
 * Runs the songs screen: a list of the application's songs plus a full player panel for the song
 * the music service holds, with a seek bar, time labels and ringtone, caller-tune, download and
 * lyrics actions. The current song lives in the song field, which only refreshFullPlayer sets and
 * the click handlers read. Row buttons, dialogs and download tasks report back through onEvent,
 * keyed by view ids or by the numeric codes 2000 and 2002. onCreate starts a 100 ms Handler loop
 * that redraws progress and registers a broadcast receiver, and onDestroy stops and unregisters
 * both.
 */
package in.nortavan.aditya.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.NenuLocalApplication;
import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.SongAdapter;
import in.nortavan.aditya.asynctask.DownloadTask;
import in.nortavan.aditya.dto.CallerTune;
import in.nortavan.aditya.dto.CallerTuneLocalPath;
import in.nortavan.aditya.dto.Song;
import in.nortavan.aditya.dto.SongLocalPath;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.MyDialog;
import in.nortavan.aditya.utils.Utilities;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;
import in.nortavan.utils.NortavanUtils;

import java.io.File;
import java.util.List;

public class SongsActivity extends BaseActivity implements OnEventListener,SeekBar.OnSeekBarChangeListener {

    private ListView mListView;
    private ImageView playIV1,coverImage,imageBg;
    private RelativeLayout controlRL;
    private SeekBar songProgressBar;
    private NenuLocalMusicService musicService;
    private Handler mHandler = new Handler();
    private Song song;
    private SongAdapter songAdapter;
    private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        setToolBar(getResources().getString(R.string.songs), false);
        initMusicPlayerView();

        // The service singleton may be null here; the progress loop and the refresh below test for
        // that.
        musicService = NenuLocalMusicService.getInstance();

        playIV1 = (ImageView) findViewById(R.id.playIV1);
        coverImage = (ImageView) findViewById(R.id.coverImage);
        imageBg = (ImageView) findViewById(R.id.backgroundImage);
        controlRL = (RelativeLayout) findViewById(R.id.controlRL1);
        setSeekBar();

        mListView = (ListView) findViewById(R.id.listview);
        setAdapter();

        // Fills the player from the service's current song before refreshUI runs, so refreshUI can
        // already see the song and hide the download row.
        if (musicService != null){
            refreshFullPlayer(musicService.getSong());
        }
        refreshUI();
        // lyricsIV comes from the base class; when present it is shown and its clicks are routed
        // to this activity's onClick.
        if (lyricsIV!=null){
            lyricsIV.setVisibility(View.VISIBLE);
            lyricsIV.setOnClickListener(this);
        }
        Utils.analyticLog(this,getIntent());
        AnalyticUtils.trackScreen(this, getResources().getString(R.string.songs_screen));

        // Registered once per creation and paired with the unregister in onDestroy.
        registerReceiver();
    }

    private void refreshUI() {
        ((LinearLayout) findViewById(R.id.ringtonLL)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.callerLL)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.downloadLL)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.shareLL)).setOnClickListener(this);

        if (song != null && !TextUtils.isEmpty(song.getStreamUrlRtsp())
                        && !song.getStreamUrlRtsp().contains("rtsp://")){
            ((LinearLayout) findViewById(R.id.downloadLL)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the base class first; only the four action rows are handled below,
        // and each of them needs a current song.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ringtonLL:
                if (song != null){
                    AnalyticUtils.trackEvent(this, song.getSongId(), AnalyticUtils.TYPE_SONGS, AnalyticUtils.ACTION_SETASRINGTONE);
                    MyDialog.commonDialog(song, this, this, "Ring Tone", "Do you want to set '" + song.getTitle() + "' as your ringtone?", "Yes", "No");
                }
                break;
            case R.id.callerLL:
                if (song != null){
                    AnalyticUtils.trackEvent(this, song.getSongId(), AnalyticUtils.TYPE_SONGS, AnalyticUtils.ACTION_SETASCALLERTUNE);
                    // Only a song with a matching caller tune opens the operator dialog; otherwise
                    // the click does nothing beyond logging the event.
                    Song tempCallerTuneSong = getCallerTuneSong(song);
                    if (tempCallerTuneSong!=null){
                        MyDialog.showOperatorDialog(this, tempCallerTuneSong.getSongId());
                    }
                }
                break;
            case R.id.downloadLL:
                if (song != null){
                    AnalyticUtils.trackEvent(this, song.getSongId(), AnalyticUtils.TYPE_SONGS, AnalyticUtils.ACTION_DOWNLOAD);
                    // Tagged with 2002, the code onEvent answers by reloading the list.
                    new DownloadTask(this,this,song,2002).execute("");
                }
                break;
            case R.id.shareLL:
                if (song != null){
                    // The share row opens LyricsActivity with the current song in the DATA extra.
                    Intent intent = new Intent(this,LyricsActivity.class);
                    intent.putExtra("DATA",song);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null song is ignored and leaves the panel as it was; otherwise the song becomes the
     * current one, its stream address is swapped for a downloaded file when one exists, and the
     * labels, artwork and play button are redrawn from it.
     */
    public void refreshFullPlayer(Song song) {
        if (song != null){
            this.song = song;
            // Runs before the tag is set, so playIV1 carries the song with its possibly local
            // address; the tag is the same object as the field.
            setLocalPath();
            playIV1.setTag(song);
            controlRL.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.titleTV1)).setText(song.getTitle()!=null?song.getTitle():"");
            ((TextView) findViewById(R.id.artestTV1)).setText(song.getSingers()!=null?"Singer:  "+song.getSingers():"");
            ((TextView) findViewById(R.id.directorTV1)).setText(song.getMusicDirectors()!=null?"Music Director:  "+song.getMusicDirectors():"");
            ImageLoader.getInstance().displayImage(Utils.getThumbnailUrl(song), coverImage, NortavanImage.getInstance().getDisplayImageOption(this,R.mipmap.ic_launcher,null,null),loadingListener);
            ImageLoader.getInstance().displayImage(Utils.getCoverImageUrl(song), imageBg, NortavanImage.getInstance().getDisplayImageOption(this,R.drawable.cast_header,null,null),loadingListener);

            playIV1.setBackgroundResource(song.isPlaying()?R.drawable.song_pause_full_button_bg:R.drawable.song_play__full_button_bg);
            // Saved under the SONG key after setLocalPath, so the stored copy includes any local
            // path set above.
            NortavanUtils.getInstance().saveObjectToSharedPreference(this,"SONG",song);

            hideNextPreviousButton(song.isCallerTune());
        }
    }

    private void setLocalPath() {
        // Only the first record for this song id and download id is used.
        List<SongLocalPath> songLocalPaths = DbManager.getInstance(this).getSongLocalPathsBySongId(song.getSongId(),song.getDownloadId());
        if (songLocalPaths != null && !songLocalPaths.isEmpty()){
            SongLocalPath songLocalPath = songLocalPaths.get(0);
            // If the recorded file is gone the stream address is left unchanged; a null recorded
            // path skips this check and is written to the song as it is.
            if (songLocalPath.getLocalFilePath() != null){
                File file = new File(songLocalPath.getLocalFilePath());
                if (!file.exists()){
                    return;
                }
            }
            song.setStreamUrlRtsp(songLocalPath.getLocalFilePath());
        }
    }

    private void setSeekBar() {
        songProgressBar = (SeekBar) findViewById(R.id.seekBar);
        songProgressBar.setOnSeekBarChangeListener(this);
        songProgressBar.setProgress(0);
        // A max of 100 puts progress on a 0 to 100 scale, which onStopTrackingTouch converts back
        // to a position with progressToTimer.
        songProgressBar.setMax(100);
        updateProgressBar();
    }

    /**
     * Update timer on seekbar
     * */
    public void updateProgressBar() {
        // Starts the loop once; the Runnable reposts itself, so calling this while it runs adds a
        // second copy, which is why onStopTrackingTouch removes callbacks first.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Refreshes the time labels and the seek bar every 100 ms
     * */
    private Runnable mUpdateTimeTask = new Runnable() {
        // With no service both values are 0 instead of calling into a null service.
        public void run() {
            long totalDuration = musicService != null ? musicService.getMusicDuration() : 0;
            long currentDuration = musicService != null ? musicService.getCurrentPosition() : 0;

            // Displaying Total Duration time
            ((TextView) findViewById(R.id.endTimeTV)).setText(Utilities.milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            ((TextView) findViewById(R.id.startTimeTV)).setText(Utilities.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            int progress = Utilities.getProgressPercentage(currentDuration, totalDuration);
            songProgressBar.setProgress(progress);

            // Reposting at the end keeps the loop alive; only removeCallbacks in the touch
            // handlers or in onDestroy stops it.
            mHandler.postDelayed(this, 100);
        }
    };

    private void setAdapter() {
        // The adapter is built on the application's current song list, and refreshScreen then
        // toggles the empty-state text from that same list.
        List<Song> songs = NenuLocalApplication.getInstance().getSongs();
        songAdapter = new SongAdapter(this,0,songs,this);
        mListView.setAdapter(songAdapter);
        refreshScreen(songs);
    }

    private void refreshScreen(List<Song> songs) {
        ((LinearLayout) findViewById(R.id.textMainLL)).setVisibility(View.GONE);
        // The text is hidden first and shown again only for a null or empty list, so each call
        // leaves exactly one state.
        if (songs == null || songs.isEmpty()){
            ((LinearLayout) findViewById(R.id.textMainLL)).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Pauses the loop so it does not move the thumb while the user drags it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removed again so that restarting below never leaves two loops posting.
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = musicService.getMusicDuration();
        // Converts the dropped 0 to 100 progress back to a position within the service's total
        // duration before seeking.
        int currentPosition = Utilities.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        musicService.seekMusicTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    /**
     * Rereads the application's song list into the existing adapter; this is the response to code
     * 2002.
     */
    public void refreshAdapter() {
        List<Song> songs = NenuLocalApplication.getInstance().getSongs();
        SongAdapter adapter = (SongAdapter) mListView.getAdapter();
        adapter.setSongs(songs);
        adapter.notifyDataSetChanged();
        refreshScreen(songs);
    }

    /**
     * An id missing from the database, or a null service, leaves playback unchanged.
     */
    public void playSongGetByPushNotification(Long songId) {
        Song song = DbManager.getInstance(this).getSongBySongId(songId);
        if (song != null){
            NenuLocalMusicService musicService = NenuLocalMusicService.getInstance();
            if (musicService!=null){
                musicService.switchSong(song);
                // The player is refreshed from the service's song after the switch rather than
                // from the database copy.
                refreshPlayer(musicService.getSong());
                // Played once: a later resume or list refresh leaves the user's song playing.
                promotion.setTargetID(null);
            }
        }
    }

    @Override
    public void onEvent(int type) {
        // Each button first stores AUDIO_SUBSCRIBED, which ends the counting and prompting in
        // goForSubscription, then opens its page.
        switch (type){
            case R.id.rateUsButton:
                NortavanUtils.getInstance().saveToSharedPreference(this, Constants.AUDIO_SUBSCRIBED,Constants.AUDIO_SUBSCRIBED);

                Uri marketUri = Uri.parse(Constants.APP_LINK);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                startActivity(marketIntent);
                break;
            case R.id.fbButton:
                NortavanUtils.getInstance().saveToSharedPreference(this, Constants.AUDIO_SUBSCRIBED,Constants.AUDIO_SUBSCRIBED);

                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("imageUrl","https://www.facebook.com/examplelabel/?fref=ts");
                startActivity(intent);
                break;
            case R.id.subscribeYouTubeButton:
                NortavanUtils.getInstance().saveToSharedPreference(this, Constants.AUDIO_SUBSCRIBED,Constants.AUDIO_SUBSCRIBED);

                Intent intentYT = new Intent(this,WebViewActivity.class);
                intentYT.putExtra("imageUrl","https://www.youtube.com/user/examplelabel");
                startActivity(intentYT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int type, Object object) {
        Song song;
        switch (type) {
            // Code 2000 sets a ringtone from the song's caller tune: a stored local file is used,
            // else the tune is downloaded with code 2001; with no caller tune nothing happens.
            case 2000:
                song = (Song) object;
                Song callerTuneSong = getCallerTuneSong(song);
                if (callerTuneSong!=null){
                    List<CallerTuneLocalPath> localPaths = DbManager.getInstance(this).getCallerTuneLocalPathById(callerTuneSong.getSongId(),callerTuneSong.getDownloadId());
                    if (localPaths!=null && !localPaths.isEmpty()){
                        CallerTuneLocalPath localPath = localPaths.get(0);
                        setRingTone(callerTuneSong, localPath.getLocalFilePath());
                    }else {
                        new DownloadTask(this,this,callerTuneSong,2001).execute("");
                    }
                }
                break;
            case 2002:
                // Code 2002 is the tag given to song downloads, so the list is reloaded.
                refreshAdapter();
                break;
            // The plain ids and the ids ending in 1 route to the same handlers.
            case R.id.ringtonIV:
                song = (Song) object;
                setRing(song);
                break;
            case R.id.callerIV:
                song = (Song) object;
                setCallerTune(song);
                break;
            case R.id.downloadIV:
                song = (Song) object;
                new DownloadTask(this,this,song,2002).execute("");
                break;
            case R.id.mainL:
                song = (Song) object;
                // The service must exist; without it the tapped row is neither played nor shown in
                // the panel.
                NenuLocalMusicService musicService = NenuLocalMusicService.getInstance();
                if (musicService!=null){
                    musicService.switchSong(song);
                    refreshFullPlayer(song);
                }
                break;
            case R.id.ringtonIV1:
                song = (Song) object;
                setRing(song);
                break;
            case R.id.callerIV1:
                song = (Song) object;
                setCallerTune(song);
                break;
            case R.id.downloadIV1:
                song = (Song) object;
                new DownloadTask(this,this,song,2002).execute("");
                break;
            default:
                break;
        }
    }

    private void setRing(Song song) {
        MyDialog.commonDialog(song, this, this, "Ring Tone", "Do you want to set '" + song.getTitle() + "' as your ringtone?", "Yes", "No");
    }

    private void setCallerTune(Song song) {
        Song tempCallerTuneSong = getCallerTuneSong(song);
        if (tempCallerTuneSong!=null){
            MyDialog.showOperatorDialog(this, tempCallerTuneSong.getSongId());
        }
    }

    /**
     * Needs a non-null song. A song already marked as a caller tune is returned as is; otherwise
     * the first caller tune stored for its id is turned into a Song, and null means none exists.
     */
    private Song getCallerTuneSong(Song song) {
        Song callerTuneSong = null;
        if (!song.isCallerTune()){
            List<CallerTune> callerTunes = DbManager.getInstance(this).getCallerTonesBySongId(song.getSongId());
            if (callerTunes!=null && !callerTunes.isEmpty()){
                callerTuneSong = NenuLocalApplication.getInstance().getSongFromCallerTune(callerTunes.get(0));
            }
        }else {
            callerTuneSong = song;
        }
        return callerTuneSong;
    }

    /**
     * An existing file is set as the ringtone, while a missing one is downloaded with code 2001. A
     * null path makes the File constructor throw, and the catch only logs it, so nothing is set or
     * fetched.
     */
    private void setRingTone(Song song,String path) {
        try {
            File file = new File(path);
            if (file.exists()){
                NortavanUtils.getInstance().setSoundFileAsRingtone(this, path);
            }else{
                new DownloadTask(this,this,song,2001).execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts calls to decide on the subscribe prompt and returns true only when the dialog is
     * shown. An absent count reads as 1 and is stored incremented. Trace: 1 saves 2, 2 saves 3,
     * then 3 shows the dialog and stays at 3 on every later call until AUDIO_SUBSCRIBED is set,
     * after which nothing is counted or shown.
     */
    public boolean goForSubscription() {
        String count = NortavanUtils.getInstance().getFromSharedPreference(this, Constants.VIEW_AUDIO_COUNT);
        if (count == null) count = "1";
        String isSubscribed = NortavanUtils.getInstance().getFromSharedPreference(this, Constants.AUDIO_SUBSCRIBED);
        if (count != null) {
            // The stored count must be a decimal integer, or parseInt throws
            // NumberFormatException.
            int tempCount = Integer.parseInt(count);
            if (tempCount > 2 && isSubscribed == null){
                MyDialog.subscribeAppDialog(this,this,"Subscribe!");
                return true;
            }else {
                if (isSubscribed == null) {
                    NortavanUtils.getInstance().saveToSharedPreference(this, Constants.VIEW_AUDIO_COUNT, "" + (tempCount + 1));
                }
            }
        }
        return false;
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_EQUALIZER");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * On REFRESH_EQUALIZER, the boolean DATA extra, false when absent, sets the adapter's progress
     * flag and redraws the rows.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("REFRESH_EQUALIZER")){
                boolean isProgressShowing = intent.getBooleanExtra("DATA",false);
                SongAdapter adapter = (SongAdapter) mListView.getAdapter();
                adapter.setProgressShowing(isProgressShowing);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The update loop is stopped first so its Runnable cannot touch this activity's views
        // after destruction; the receiver is then unregistered to match the registration in
        // onCreate.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (receiver!=null){
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
