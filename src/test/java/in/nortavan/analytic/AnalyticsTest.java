/*
 * Records a screen view and an event through AnalyticUtils and checks that each is the newest row
 * in AnalyticDbManager's tables. It checks that recording started AnalyticService with a matching
 * intent, then runs that service and polls until both tables are empty.
 */
package in.nortavan.analytic;

import android.app.Application;
import android.content.Intent;

import in.nortavan.aditya.MainLooperPoll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void trackedRowsAreUploadedThenDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final AnalyticDbManager db = AnalyticDbManager.getInstance(app);
        // With the started-service list cleared first, the later check can only see a start made
        // by the two track calls below.
        shadowOf(app).clearStartedServices();
        AnalyticUtils.trackScreen(app, "Test screen");
        AnalyticUtils.trackEvent(app, 2L, AnalyticUtils.TYPE_SONGS, AnalyticUtils.ACTION_PLAY);
        // The last row is read, not a count, so rows already in the singleton store do not change
        // the result.
        assertEquals("Test screen", db.getAnalyticsTrackScreenViews().get(db.getAnalyticsTrackScreenViews().size() - 1).getScreen());
        assertEquals(AnalyticUtils.ACTION_PLAY, db.getAnalyticsTrackEvents().get(db.getAnalyticsTrackEvents().size() - 1).getAction());

        Intent upload = new Intent(app, AnalyticService.class);
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(upload::filterEquals));
        // Robolectric records started services without running them, so the service is built and
        // started here with the same intent.
        Robolectric.buildService(AnalyticService.class, upload).create().startCommand(0, 1);
        MainLooperPoll.until(() -> db.getAnalyticsTrackScreenViews().isEmpty() && db.getAnalyticsTrackEvents().isEmpty());
    }
}
