/*
 * Robolectric tests of the full-screen player screen, which reads the current song from the music
 * service that MusicHost.start returns. The first test starts a song on the service before
 * building the screen, then checks the song's text, the cover loading, the play button toggling
 * and the download button. The second builds the screen with no song switched in and checks that
 * the controls stay hidden and that the end-time clock stops updating once the activity is
 * destroyed.
 */
package in.nortavan.aditya.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.MusicHost;
import in.nortavan.aditya.NenuLocalApplication;
import in.nortavan.aditya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FullScreenPlayerActivityTest {

    @Test
    public void showsTheCurrentSongAndItsControlsAndDownloadActOnIt() throws Exception {
        // The service must already exist when the activity is set up, because the screen takes its
        // song and playing state from it.
        NenuLocalMusicService service = MusicHost.start();
        // Entry 2 of the application's song list; the title, singer and director asserted below
        // are that entry's.
        service.switchSong(NenuLocalApplication.getInstance().getSongs().get(2));
        // Playback starts asynchronously, so the test waits for it before building the screen that
        // displays it.
        MainLooperPoll.until(() -> service.isPlaying());
        FullScreenPlayerActivity activity = Robolectric.setupActivity(FullScreenPlayerActivity.class);
        assertEquals("Little Dreams", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
        assertEquals("Singer:  Meera Sen", ((TextView) activity.findViewById(R.id.artestTV)).getText().toString());
        assertEquals("Music Director:  Arun Vel", ((TextView) activity.findViewById(R.id.directorTV)).getText().toString());
        final ImageView cover = (ImageView) activity.findViewById(R.id.coverImage);
        // the server's cover (64 px) replaces the 48 px placeholder
        MainLooperPoll.until(() -> cover.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 64);
        // The same button is clicked twice and checked after each click, which shows it toggles
        // between pause and play rather than only starting playback.
        activity.findViewById(R.id.playIV).performClick();
        assertFalse(service.isPlaying());
        activity.findViewById(R.id.playIV).performClick();
        assertTrue(service.isPlaying());
        // The download finishes asynchronously; hiding the download row is the visible sign that
        // the song is stored.
        activity.findViewById(R.id.downloadLL).performClick();
        MainLooperPoll.until(() -> activity.findViewById(R.id.downloadLL).getVisibility() == View.GONE);
    }

    @Test
    public void withNoCurrentSongTheControlsStayHiddenAndTheClockStopsOnDestroy() throws Exception {
        MusicHost.start();
        // setup() drives the activity through create, start and resume, and keeping the controller
        // allows destroy() later.
        ActivityController<FullScreenPlayerActivity> player = Robolectric.buildActivity(FullScreenPlayerActivity.class).setup();
        assertEquals(View.GONE, player.get().findViewById(R.id.controlRL).getVisibility());
        TextView end = player.get().findViewById(R.id.endTimeTV);
        player.destroy();
        // The text is overwritten by hand after destroy; if the clock still ran, the 300 ms idle
        // below would replace "gone" with a time.
        end.setText("gone");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("gone", end.getText().toString());
    }
}
