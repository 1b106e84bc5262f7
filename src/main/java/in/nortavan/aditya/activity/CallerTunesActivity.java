/*
 * Shows the caller-tune songs held by the application object in a list and handles the actions its
 * adapter reports back through OnEventListener. A row tap opens a ringtone confirmation dialog or
 * an operator dialog, or switches the music service to that song. A ringtone request first looks
 * for a downloaded copy recorded in the database and starts a DownloadTask when there is no record
 * or no file. Each of the three social buttons stores the subscribed flag that goForSubscription
 * reads to decide whether to keep counting and prompting.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.NenuLocalApplication;
import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.CallerTuneAdapter;
import in.nortavan.aditya.asynctask.DownloadTask;
import in.nortavan.aditya.dto.CallerTuneLocalPath;
import in.nortavan.aditya.dto.Song;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.MyDialog;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.utils.NortavanUtils;

import java.io.File;
import java.util.List;

public class CallerTunesActivity extends BaseActivity implements OnEventListener {

    private ListView mListView;
    private CallerTuneAdapter callerTuneAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_tunes);
        setToolBar(getResources().getString(R.string.callerTune), false);
        initMusicPlayerView();
        mListView = (ListView) findViewById(R.id.listview);
        setAdapter();
        AnalyticUtils.trackScreen(this, getResources().getString(R.string.caller_tune_screen));
    }

    /**
     * Hides the empty-state panel first and shows it again only when the list is null or empty.
     * Passing this activity as the last adapter argument routes row clicks to the onEvent methods.
     */
    private void setAdapter() {
        ((LinearLayout) findViewById(R.id.textMainLL)).setVisibility(View.GONE);
        List<Song> callerTunes = NenuLocalApplication.getInstance().getCallerTunes();
        if (callerTunes != null) {
            callerTuneAdapter = new CallerTuneAdapter(this, 0, callerTunes, this);
            mListView.setAdapter(callerTuneAdapter);
            if(callerTunes.isEmpty())
                ((LinearLayout) findViewById(R.id.textMainLL)).setVisibility(View.VISIBLE);

        } else
            ((LinearLayout) findViewById(R.id.textMainLL)).setVisibility(View.VISIBLE);
    }

    /**
     * Each branch saves AUDIO_SUBSCRIBED before leaving the screen; once that value exists,
     * goForSubscription neither prompts nor increments the view count.
     */
    @Override
    public void onEvent(int id) {
        switch (id) {
            case R.id.rateUsButton:
                NortavanUtils.getInstance().saveToSharedPreference(this, Constants.AUDIO_SUBSCRIBED, Constants.AUDIO_SUBSCRIBED);
                Uri marketUri = Uri.parse(Constants.APP_LINK);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(marketIntent);
                break;
            case R.id.fbButton:
                NortavanUtils.getInstance().saveToSharedPreference(this, Constants.AUDIO_SUBSCRIBED, Constants.AUDIO_SUBSCRIBED);
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("imageUrl", "https://www.facebook.com/examplemusic/?fref=ts");
                startActivity(intent);
                break;
            case R.id.subscribeYouTubeButton:
                NortavanUtils.getInstance().saveToSharedPreference(this, Constants.AUDIO_SUBSCRIBED, Constants.AUDIO_SUBSCRIBED);
                Intent intentYT = new Intent(this, WebViewActivity.class);
                intentYT.putExtra("imageUrl", "https://www.youtube.com/user/examplemusic");
                startActivity(intentYT);
                break;

        }
    }

    @Override
    public void onEvent(int id, Object object) {
        Song song = null;
        switch (id) {
            case R.id.ringtonIV:
                song = (Song) object;
                // The dialog receives the song and this activity as its listener.
                MyDialog.commonDialog(song, this, this, "Ring Tone", "Do you want to set '" + song.getTitle() + "' as your ringtone?", "Yes", "No");
                break;
            case R.id.callerIV:
                MyDialog.showOperatorDialog(this, ((Song) object).getSongId());
                break;

            case R.id.playIV:
                song = (Song) object;
                // When getInstance returns null the tap does nothing.
                NenuLocalMusicService musicService = NenuLocalMusicService.getInstance();
                if (musicService != null) {
                    NenuLocalMusicService.getInstance().switchSong(song);
                    // The player view is refreshed from the service's current song, not from the
                    // tapped one.
                    refreshPlayer(musicService.getSong());
                }
                break;

            case 2000://Set Ringtone
                song = (Song) object;
                // Downloads are looked up by both song id and download id, and only the first
                // match is used.
                List<CallerTuneLocalPath> localPaths = DbManager.getInstance(this).getCallerTuneLocalPathById(song.getSongId(), song.getDownloadId());
                if (localPaths != null && !localPaths.isEmpty()) {
                    CallerTuneLocalPath localPath = localPaths.get(0);
                    setRingTone(song, localPath.getLocalFilePath());
                } else {
                    // With no recorded copy, the song is fetched with request code 2001 and this
                    // activity as listener.
                    new DownloadTask(this, this, song, 2001).execute("");
                }

                break;

        }
    }

    /**
     * A database record can outlive its file, so the path is checked on disk and the song is
     * downloaded again if the file is gone. Any exception here is printed and swallowed.
     */
    private void setRingTone(Song song,String path){
        try {
            File file = new File(path);
            if (file.exists()) {
                NortavanUtils.getInstance().setSoundFileAsRingtone(this,path);
            } else {
                new DownloadTask(this, this, song, 2001).execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when it shows the subscribe dialog. With no stored count, the first call
     * reads 1, stores 2 and returns false. The second reads 2, stores 3 and returns false. The
     * third reads 3, which is above 2, so it shows the dialog and returns true without
     * incrementing. A non-numeric stored count makes parseInt throw NumberFormatException.
     */
    public boolean goForSubscription() {
        String count = NortavanUtils.getInstance().getFromSharedPreference(this, Constants.VIEW_AUDIO_COUNT);

        if (count == null)
            count = "1";

        String isSubscribed = NortavanUtils.getInstance().getFromSharedPreference(this, Constants.AUDIO_SUBSCRIBED);
        if (count != null) {
            int tempCount = Integer.parseInt(count);
            if (tempCount > 2) {
                if (isSubscribed == null) {
                    MyDialog.subscribeAppDialog(this, this, "Subscribe!");
                    return true;
                }
            }
            // Counting stops once the subscribed flag is stored.
            if (isSubscribed == null)
                NortavanUtils.getInstance().saveToSharedPreference(this, Constants.VIEW_AUDIO_COUNT, (tempCount + 1) + "");
        }
        return false;
    }
}
