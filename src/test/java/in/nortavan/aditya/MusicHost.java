package in.nortavan.aditya;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.dto.Song;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the music screens under Robolectric: the content server, the app's content
 * loaded from it, the music service created, and the songs' URLs known to the media player shadow.
 */
public final class MusicHost {

    public static NenuLocalMusicService start() throws Exception {
        final boolean[] loaded = {false};
        NenuLocalApplication app = NenuLocalApplication.getInstance();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded[0] = true;
            }
        }, new IntentFilter("REFRESH_LIST"));
        MainLooperPoll.until(() -> loaded[0]);
        List<Song> songs = new ArrayList<>(app.getSongs());
        songs.addAll(app.getCallerTunes());
        for (Song song : songs) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getStreamUrlRtsp()), new ShadowMediaPlayer.MediaInfo(200000, 100));
        }
        return Robolectric.setupService(NenuLocalMusicService.class);
    }
}
