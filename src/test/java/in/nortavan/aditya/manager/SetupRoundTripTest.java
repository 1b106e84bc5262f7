/*
 * Parses one setup JSON into MovieSetupInfo with Jackson, stores each of its lists through
 * DbManager's add methods, and reads them back through the query methods by song, caller tune and
 * group id. The checks cover the stored fields, the match counts and the order results come back
 * in. The last step stores a caller tune local path and finds it again by caller tune id plus clip
 * preview file.
 */
package in.nortavan.aditya.manager;

import static org.junit.Assert.*;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import com.fasterxml.jackson.databind.ObjectMapper;
import in.nortavan.aditya.dto.*;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetupRoundTripTest {
    @Test
    public void setupComesBack() throws Exception {
        // Songs are listed out of index order, B with songIndex 1 before A with songIndex 0.
        // Gallery 5 sits in groups 1 and 2 and gallery 6 only in group 2. Caller tune 10 carries
        // no stream URL or preview file.
        String json = "{\"songs\":[{\"songId\":4,\"title\":\"B\",\"songIndex\":1,\"downloadId\":40},{\"songId\":3,\"title\":\"A\",\"songIndex\":0,\"coverImageId\":7}],"
            + "\"callerTunes\":[{\"callerTuneId\":9,\"songId\":4,\"title\":\"C\",\"streamUrl\":\"http://s\",\"clipPrevFile\":90,\"callerTuneMetas\":[{\"id\":1,\"callerTuneId\":9,\"operatorName\":\"Op\",\"smsTo\":\"123\",\"smsText\":\"T\"},{\"id\":2,\"callerTuneId\":9,\"operatorName\":\"Op2\",\"dialCode\":\"*1\"}]},{\"callerTuneId\":10,\"songId\":3}],"
            + "\"galleries\":[{\"id\":5,\"imageId\":50,\"galleryGroups\":[{\"groupId\":1},{\"groupId\":2}]},{\"id\":6,\"imageId\":60,\"galleryGroups\":[{\"groupId\":2}]}],"
            + "\"galleryGroupMetas\":[{\"id\":1,\"name\":\"G1\"},{\"id\":2,\"name\":\"G2\"}],\"featuredItems\":[{\"type\":2,\"videoId\":\"abc\"},{\"type\":1,\"imageId\":\"77\"}],"
            + "\"videos\":[{\"videoId\":3,\"title\":\"V\",\"streamUrl\":\"yt\",\"videoGroups\":[{\"groupId\":8}]}],\"videoGroupMetas\":[{\"id\":8,\"name\":\"VG\"}],"
            + "\"castResponse\":{\"stars\":[{\"id\":1}],\"movieInfos\":[{\"id\":2}]}}";
        MovieSetupInfo s = new ObjectMapper().readValue(json, MovieSetupInfo.class);
        DbManager db = DbManager.getInstance(RuntimeEnvironment.getApplication());
        // The store outlives one test's application: start from an empty one, as the setup task does.
        db.deleteSongs(); db.deleteCallerTones(); db.deleteCallerTuneMetas(); db.deleteGallerys(); db.deleteGalleryGroupMetas();
        db.deleteVideos(); db.deleteVideoGroupMetas(); db.deleteFeatureds(); db.deleteStars();
        db.addSongs(s.getSongs());
        db.addCallerTones(s.getCallerTunes());
        db.addGallerys(s.getGalleries());
        db.addGalleryGroupMetas(s.getGalleryGroupMetas());
        db.addVideos(s.getVideos());
        db.addVideoGroupMetas(s.getVideoGroupMetas());
        db.addFeatureds(s.getFeaturedItems());
        db.addStars(s.getCastResponse().getStars());
        db.addMovieInfos(s.getCastResponse().getMovieInfos());

        List<Song> songs = db.getSongs();
        assertEquals(2, songs.size());
        // A comes back first although B came first in the input, so getSongs does not return songs
        // in input order.
        assertEquals("A", songs.get(0).getTitle());
        assertEquals(Long.valueOf(7), songs.get(0).getCoverImageId());
        // Song 4 is B, the only song with a downloadId, which is 40.
        assertEquals(Long.valueOf(40), db.getSongBySongId(4L).getDownloadId());
        List<CallerTune> tunes = db.getCallerTonesBySongId(4L);
        assertEquals(1, tunes.size());
        assertTrue(tunes.get(0).isCallerTuneAvailable());
        assertEquals(Long.valueOf(90), tunes.get(0).getClipPrevFile());
        assertEquals("http://s", tunes.get(0).getStreamUrl());
        // Tune 10, with only its ids, reads as unavailable, while tune 9, which has a stream URL
        // and a preview file, reads as available.
        assertFalse(db.getCallerTonesBySongId(3L).get(0).isCallerTuneAvailable());
        List<CallerTuneMeta> metas = db.getCallerTuneMetasByCallerTuneId(9L);
        assertEquals(2, metas.size());
        // Both metas of tune 9 come back, the one with id 1 and smsTo 123 first.
        assertEquals("123", metas.get(0).getSmsTo());
        // Group 1 holds only gallery 5; group 2 holds galleries 5 and 6, so one gallery in several
        // groups is found under each of them.
        assertEquals(1, db.getGallerysByGroupId(1L).size());
        assertEquals(2, db.getGallerysByGroupId(2L).size());
        assertEquals("G2", db.getGalleryGroupMetas().get(1).getName());
        assertEquals("yt", db.getVideosByGroupId(8L).get(0).getStreamUrl());
        assertEquals(1, db.getVideoGroupMetas().size());
        List<Featured> featureds = db.getFeatureds();
        assertEquals(2, featureds.size());
        // Featured items keep their input order: the type 2 video item first, then the image item.
        assertEquals(2, featureds.get(0).getType());
        assertEquals("77", featureds.get(1).getImageId());
        assertEquals(1, db.getStars().size());

        CallerTuneLocalPath p = new CallerTuneLocalPath();
        p.setCallerTuneId(9L); p.setClipPrevFile(90L); p.setLocalFilePath("/x");
        db.addCallerTuneLocalPath(p);
        // The lookup needs both keys, caller tune 9 and clip preview file 90.
        assertEquals("/x", db.getCallerTuneLocalPathById(9L, 90L).get(0).getLocalFilePath());
    }
}
