/*
 * Runs GetFeaturedAsynctask and GetSongsAsynctask under Robolectric and checks what they store:
 * featured items in DbManager's table, and the songs answer as JSON in the SONG_RESPONSE shared
 * preference, which Jackson parses back into SongResponses. Both stores are emptied before the
 * tasks start, so the checked values come from these two tasks.
 */
package in.nortavan.aditya.asynctask;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;

import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.dto.SongResponses;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.utils.NortavanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeaturedAndSongsFetchTest {

    @Test
    public void serverAnswersAreStored() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final NortavanUtils prefs = NortavanUtils.getInstance();
        final DbManager db = DbManager.getInstance(app);
        // The reset waits until the preference holds a value, so a write that fills it has
        // finished before the stores are emptied rather than after.
        MainLooperPoll.until(() -> prefs.getFromSharedPreference(app, "SONG_RESPONSE") != null);
        db.deleteFeatureds();
        prefs.saveToSharedPreference(app, "SONG_RESPONSE", null);

        new GetFeaturedAsynctask(app).execute();
        new GetSongsAsynctask(app).execute();
        // Only the songs preference is polled; the featured assertions below read the table right
        // after this, with no wait of their own.
        MainLooperPoll.until(() -> prefs.getFromSharedPreference(app, "SONG_RESPONSE") != null);
        assertEquals("201", db.getFeatureds().get(0).getImageId());
        assertEquals("Tr4ilerNo01", db.getFeatureds().get(1).getVideoId());
        SongResponses songs = new ObjectMapper().readValue(prefs.getFromSharedPreference(app, "SONG_RESPONSE"), SongResponses.class);
        assertEquals(4, songs.getSongResponses().size());
        assertEquals("Evening Breeze", songs.getSongResponses().get(0).getTitle());
        assertEquals(Long.valueOf(2), songs.getSongResponses().get(1).getSongId());
        assertTrue(songs.getSongResponses().get(0).getStreamUrlRtsp().endsWith("/gmd/api/file/401"));
    }
}
