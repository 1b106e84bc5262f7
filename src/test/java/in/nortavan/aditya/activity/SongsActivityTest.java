package in.nortavan.aditya.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.MusicHost;
import in.nortavan.aditya.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SongsActivityTest {

    private NenuLocalMusicService service;
    private SongsActivity activity;

    @Before
    public void setUp() throws Exception {
        service = MusicHost.start();
        activity = Robolectric.setupActivity(SongsActivity.class);
    }

    private View row(int position) {
        ListView list = activity.findViewById(R.id.listview);
        return list.getAdapter().getView(position, null, list);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.titleTV1)).getText().toString();
    }

    @Test
    public void tapPlaysAndTheControlsActOnTheSong() throws Exception {
        assertEquals(4, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
        row(1).findViewById(R.id.mainL).performClick();
        MusicHost.waitFor(() -> service.isPlaying());
        assertEquals("Street Anthem", title());
        activity.findViewById(R.id.playIV1).performClick();
        assertFalse(service.isPlaying());
        activity.findViewById(R.id.nextIV).performClick();
        MusicHost.waitFor(() -> service.isPlaying());
        assertEquals("Little Dreams", title());
        activity.findViewById(R.id.previousIV).performClick();
        MusicHost.waitFor(() -> service.isPlaying());
        assertEquals("Street Anthem", title());
        activity.findViewById(R.id.playIV1).performClick();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        seekBar.setProgress(50);
        activity.onStopTrackingTouch(seekBar);
        MusicHost.waitFor(() -> service.getCurrentPosition() == 100000);
    }
}
