/*
 * Checks that the buttons on the music service's foreground notification control playback.
 * MusicHost.start loads content, primes the media player shadow and creates the service. press
 * inflates the notification's remote view, clicks one button and passes the intent that the click
 * started back to the service by hand, because Robolectric records started services instead of
 * delivering them.
 */
package in.jaltano.nenulocal.service;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import in.jaltano.nenulocal.R;
import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.MusicHost;
import in.nortavan.aditya.NenuLocalApplication;
import in.nortavan.aditya.dto.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private NenuLocalMusicService service;

    @Test
    public void buttonsActOnThePlayer() throws Exception {
        service = MusicHost.start();
        List<Song> songs = NenuLocalApplication.getInstance().getSongs();
        service.switchSong(songs.get(0));
        MainLooperPoll.until(() -> service.isPlaying());

        // Next moves to the second song in the list and prev returns to the first. Songs are
        // compared by id.
        press(R.id.status_bar_next);
        assertEquals(songs.get(1).getSongId(), service.getSong().getSongId());
        press(R.id.status_bar_prev);
        assertEquals(songs.get(0).getSongId(), service.getSong().getSongId());
        MainLooperPoll.until(() -> service.isPlaying());
        // The play button toggles, so the first press pauses and the second resumes.
        press(R.id.status_bar_play);
        assertFalse(service.isPlaying());
        press(R.id.status_bar_play);
        assertTrue(service.isPlaying());
        // each song change fetches its cover and then shows the notification again: let those land before closing
        MainLooperPoll.until(() -> service.getSong().getThumbnailBitmap() != null);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        // Collapse must both stop playback and take the service out of the foreground.
        press(R.id.status_bar_collapse);
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /** Clicks the button on the service's notification and hands the service the intent it sends. */
    private void press(int button) {
        shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app)).findViewById(button).performClick();
        Intent sent;
        // Skips recorded service starts that have no action until the click's intent comes up. If
        // the queue runs out first, getNextStartedService gives null and getAction throws a
        // NullPointerException.
        do {
            sent = shadowOf(app).getNextStartedService();
        } while (sent.getAction() == null);
        // Delivers the intent with start id 1, then idles the looper so work the service posted is
        // applied before the caller asserts.
        service.onStartCommand(sent, 0, 1);
        shadowOf(getMainLooper()).idle();
    }
}
