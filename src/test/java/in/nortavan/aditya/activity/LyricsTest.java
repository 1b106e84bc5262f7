/*
 * Robolectric test that the lyrics list, filled from the content MusicHost.start loads, shows each
 * song's title and singers, and that tapping a row opens that song's lyrics. The intent the list
 * starts is replayed into a new LyricsActivity so that its extras reach the lyrics screen.
 */
package in.nortavan.aditya.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import in.nortavan.aditya.MusicHost;
import in.nortavan.aditya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LyricsTest {

    @Test
    public void lyricsListOpensTheLyricsOfTheTappedSong() throws Exception {
        MusicHost.start();
        LyricsListActivity list = Robolectric.setupActivity(LyricsListActivity.class);
        ListView listView = list.findViewById(R.id.listview);
        // Row 1 is built directly through the adapter; its text views are found by tag, not by id.
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("Street Anthem", ((TextView) row.findViewWithTag("title")).getText().toString());
        assertEquals("Arun Vel", ((TextView) row.findViewWithTag("singers")).getText().toString());
        // Clicking with the built row at position 1 and id 1 selects the same song whose texts
        // were just checked.
        listView.performItemClick(row, 1, 1);
        LyricsActivity lyrics = Robolectric.buildActivity(LyricsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The lyrics screen shows the song name wrapped in single quotes.
        assertEquals("'Street Anthem'", ((TextView) lyrics.findViewById(R.id.songName)).getText().toString());
        assertTrue(((TextView) lyrics.findViewById(R.id.lyricsTV)).getText().toString().startsWith("This is my street"));
    }
}
