/*
 * Robolectric tests of the songs screen against the music service from MusicHost.start, which
 * setUp starts together with a SongsActivity shared by most tests. The helpers build a list row
 * through the adapter, read the player bar's title and read the device's default ringtone; the
 * tests click rows and controls and then wait on the service's state. They cover the playback
 * controls and seeking, playback moving on after a player error, songs opened from a notification,
 * the screen without a service, downloads that succeed and that fail, setting a ringtone, and the
 * subscription prompt that a gated tap shows.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.MusicHost;
import in.nortavan.aditya.NenuLocalApplication;
import in.nortavan.aditya.R;
import in.nortavan.aditya.asynctask.DownloadTask;
import in.nortavan.aditya.dto.Promotion;
import in.nortavan.aditya.dto.Song;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.utils.NortavanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongsActivityTest {

    /**
     * Both fields are set afresh by setUp before each test.
     */
    private NenuLocalMusicService service;
    private SongsActivity activity;

    @Before
    public void setUp() throws Exception {
        service = MusicHost.start();
        activity = Robolectric.setupActivity(SongsActivity.class);
    }

    /**
     * A new view is built on every call (convertView is null), so repeated calls inside a wait see
     * the adapter's current data.
     */
    private View row(int position) {
        ListView list = activity.findViewById(R.id.listview);
        return list.getAdapter().getView(position, null, list);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.titleTV1)).getText().toString();
    }

    /**
     * Null until something has set a default ringtone.
     */
    private Uri ringtone() {
        return RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
    }

    @Test
    public void tapPlaysAndTheControlsActOnTheSong() throws Exception {
        // The list shows all four songs of the loaded content.
        assertEquals(4, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
        row(1).findViewById(R.id.mainL).performClick();
        MainLooperPoll.until(() -> service.isPlaying());
        assertEquals("Street Anthem", title());
        // The player of the paused song is kept, so that after moving to the next song the test
        // can check that it was released (END state).
        MediaPlayer paused = service.getMediaPlayer();
        activity.findViewById(R.id.playIV1).performClick();
        assertFalse(service.isPlaying());
        activity.findViewById(R.id.nextIV).performClick();
        MainLooperPoll.until(() -> service.isPlaying());
        assertEquals("Little Dreams", title());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        activity.findViewById(R.id.previousIV).performClick();
        MainLooperPoll.until(() -> service.isPlaying());
        assertEquals("Street Anthem", title());
        activity.findViewById(R.id.playIV1).performClick();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Setting progress alone does not seek; the seek happens in onStopTrackingTouch, as when
        // the user lets go of the bar.
        seekBar.setProgress(50);
        activity.onStopTrackingTouch(seekBar);
        // A progress of 50 ends at position 100000, which shows the screen scales the bar's
        // progress and does not use it as milliseconds.
        MainLooperPoll.until(() -> service.getCurrentPosition() == 100000);
        // A second screen built afterwards shows the same song in its mini player, because both
        // read the one shared service.
        LyricsListActivity other = Robolectric.setupActivity(LyricsListActivity.class);
        View miniPlayer = other.findViewById(R.id.playerL);
        assertEquals(View.VISIBLE, miniPlayer.getVisibility());
        assertEquals("Street Anthem", ((TextView) miniPlayer.findViewWithTag("title")).getText().toString());
    }

    @Test
    public void afterAPlaybackErrorTheNextFinishedSongStillMovesOn() throws Exception {
        row(0).findViewById(R.id.mainL).performClick();
        MainLooperPoll.until(() -> service.isPlaying());
        // Firing the error listener leaves the service on song index 0; it does not skip ahead.
        shadowOf(service.getMediaPlayer()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(0, service.getSong().getSongIndex());
        row(1).findViewById(R.id.mainL).performClick();
        MainLooperPoll.until(() -> service.isPlaying());
        // Seeking to 199900 leaves the song just short of its end, so completion follows and
        // playback should advance to index 2 even after the earlier error.
        service.seekMusicTo(199900);
        MainLooperPoll.until(() -> service.getSong().getSongIndex() == 2 && service.isPlaying());
    }

    @Test
    public void aNotificationSongPlaysOnceAndAResumeKeepsTheUsersSong() throws Exception {
        Promotion promotion = new Promotion();
        // Type 1 with target "2" asks the screen to play the song whose id is 2.
        promotion.setType(1);
        promotion.setTargetID("2");
        ActivityController<SongsActivity> opened = Robolectric.buildActivity(SongsActivity.class, new Intent().putExtra("NOTIFICATION_DATA", promotion)).setup();
        MainLooperPoll.until(() -> service.isPlaying());
        assertEquals(Long.valueOf(2), service.getSong().getSongId());
        // The user then switches to list entry 3 (id 4); pausing and resuming the screen must not
        // replay the notification's song.
        service.switchSong(NenuLocalApplication.getInstance().getSongs().get(3));
        opened.pause().resume();
        assertEquals(Long.valueOf(4), service.getSong().getSongId());
    }

    @Test
    public void withoutTheServiceTheScreenOpensAndItsClockStopsOnDestroy() throws Exception {
        // Clearing the service's static instance makes the screen start as if no service were
        // running.
        ReflectionHelpers.setStaticField(NenuLocalMusicService.class, "mInstance", null);
        ActivityController<SongsActivity> screen = Robolectric.buildActivity(SongsActivity.class).setup();
        TextView end = screen.get().findViewById(R.id.endTimeTV);
        // Idling 300 ms lets the screen's clock run before the hidden controls are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, screen.get().findViewById(R.id.controlRL1).getVisibility());
        screen.destroy();
        // As in the player screen test: the hand-set text survives the idle only if the clock
        // stopped on destroy.
        end.setText("gone");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("gone", end.getText().toString());
    }

    @Test
    public void downloadStoresTheFileAndHidesTheButton() throws Exception {
        // Row 3 (song id 4) is not yet stored, so its download row is visible.
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.downloadLL).getVisibility());
        row(3).findViewById(R.id.downloadIV1).performClick();
        MainLooperPoll.until(() -> row(3).findViewById(R.id.downloadLL).getVisibility() == View.GONE);
        // The stored path is looked up by song id 4 and download id 404; a non-empty file there
        // proves the bytes were written.
        String path = DbManager.getInstance(activity).getSongLocalPathsBySongId(4L, 404L).get(0).getLocalFilePath();
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void aFailedDownloadSaysSoAndRecordsNothing() throws Exception {
        Song song = NenuLocalApplication.getInstance().getSongs().get(3);
        // With download id 999 the task ends in failure, as the toast asserted below shows.
        song.setDownloadId(999L);
        new DownloadTask(activity, activity, song, 2002).execute("");
        MainLooperPoll.until(() -> "Download failed.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure nothing is recorded under download id 999.
        assertTrue(DbManager.getInstance(activity).getSongLocalPathsBySongId(4L, 999L).isEmpty());
    }

    @Test
    public void ringtoneYesDownloadsTheClipWhenNotStoredAndSetsIt() throws Exception {
        // Row 0 is played first so the ringtone button acts on that song; firstButton confirms the
        // dialog.
        row(0).findViewById(R.id.mainL).performClick();
        activity.findViewById(R.id.ringtonLL).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.firstButton).performClick();
        MainLooperPoll.until(() -> ringtone() != null);
        // The first time, the clip is downloaded and its local path is stored under ids 11 and 411
        // before the ringtone is set.
        assertFalse(DbManager.getInstance(activity).getCallerTuneLocalPathById(11L, 411L).isEmpty());
        // Clearing the ringtone and repeating: the clip is now stored, so the ringtone is checked
        // right away with no wait.
        Settings.System.putString(activity.getContentResolver(), Settings.System.RINGTONE, null);
        activity.findViewById(R.id.ringtonLL).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.firstButton).performClick();
        assertNotNull(ringtone());
    }

    @Test
    public void thirdGatedTapAsksToSubscribeAndEachButtonStoresItAndOpensItsLink() throws Exception {
        // The first two taps are not gated and show no dialog.
        row(0).findViewById(R.id.mainL).performClick();
        row(1).findViewById(R.id.mainL).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        String[] links = {Constants.APP_LINK, "facebook", "youtube"};
        int[] buttons = {R.id.rateUsButton, R.id.fbButton, R.id.subscribeYouTubeButton};
        for (int i = 0; i < buttons.length; i++) {
            // Removing the flag before each round makes row 2's tap gated again, so each button
            // gets its own dialog.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().remove(Constants.AUDIO_SUBSCRIBED).commit();
            row(2).findViewById(R.id.mainL).performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            assertEquals(Constants.AUDIO_SUBSCRIBED, NortavanUtils.getInstance().getFromSharedPreference(activity, Constants.AUDIO_SUBSCRIBED));
            // Each button both stores the subscribed flag and starts an intent holding its own
            // link.
            assertTrue(shadowOf(activity).getNextStartedActivity().toUri(0).contains(links[i]));
        }
        // The gated taps did not start row 2; the service is still on the song from row 1.
        assertEquals("Street Anthem", service.getSong().getTitle());
    }
}
