package in.jaltano.nenulocal.service;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import in.jaltano.nenulocal.R;
import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.NenuLocalApplication;
import in.nortavan.aditya.dto.Song;
import in.nortavan.utils.NortavanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<NenuLocalMusicService> controller;

    @Test
    public void buttonsActOnThePlayer() throws Exception {
        // the start's last fetch stores SONG_RESPONSE, after the setup replaced the stored songs
        MainLooperPoll.until(() -> NortavanUtils.getInstance().getFromSharedPreference(app, "SONG_RESPONSE") != null);
        List<Song> songs = NenuLocalApplication.getInstance().getSongs();
        for (Song song : songs) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getStreamUrlRtsp()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        controller = Robolectric.buildService(NenuLocalMusicService.class).create();
        NenuLocalMusicService service = controller.get();
        service.switchSong(songs.get(0));
        shadowOf(getMainLooper()).idle();
        assertTrue(service.isPlaying());

        press(R.id.status_bar_next);
        assertEquals(songs.get(1).getSongId(), service.getSong().getSongId());
        press(R.id.status_bar_prev);
        assertEquals(songs.get(0).getSongId(), service.getSong().getSongId());
        assertTrue(service.isPlaying());
        press(R.id.status_bar_play);
        assertFalse(service.isPlaying());
        press(R.id.status_bar_play);
        assertTrue(service.isPlaying());
        press(R.id.status_bar_collapse);
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /** Clicks the button on the service's notification and hands the service the intent it sends. */
    private void press(int button) {
        shadowOf(controller.get()).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app)).findViewById(button).performClick();
        Intent sent;
        do {
            sent = shadowOf(app).getNextStartedService();
        } while (sent.getAction() == null);
        controller.withIntent(sent).startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
    }
}
