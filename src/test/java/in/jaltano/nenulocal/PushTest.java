/*
 * Drives the push-message service under Robolectric and checks what reaches the user or the
 * server. Each test either builds GCMIntentService through gcm with a hand-made intent or calls
 * the display helper directly. It then idles the main looper until the notification manager's
 * shadow or the log shows the outcome. setUp fetches the application and its notification shadow
 * again for each test, because Robolectric gives every test a new application.
 */
package in.jaltano.nenulocal;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.activity.SongsActivity;
import in.nortavan.aditya.dto.Promotion;
import in.nortavan.utils.NortavanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Creates the service and hands it the intent as a single start command, with no flags and
     * start id 1. Any work the service posts back lands on the main looper, which is why callers
     * poll afterwards.
     */
    private void gcm(Intent intent) {
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void messageBecomesANotificationThatOpensItsScreen() throws Exception {
        // The extras carry title, text, type, target and cover id. The test expects the
        // notification to show the first two strings and the screen it opens to receive target "2"
        // inside a Promotion.
        gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "New song").putExtra("msg", "Listen now")
                .putExtra("type", "1").putExtra("target", "2").putExtra("coverImageId", "102"));
        MainLooperPoll.until(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("New song", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Listen now", notification.extras.getString(Notification.EXTRA_TEXT));
        // Only the presence of a big picture is checked, not its pixels.
        assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE));
        // Sending the content intent records the started activity on the application shadow, where
        // getNextStartedActivity reads it.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SongsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", ((Promotion) opened.getSerializableExtra("NOTIFICATION_DATA")).getTargetID());
    }

    @Test
    public void noNotificationWhenTurnedOff() throws Exception {
        // Stores "off" under the same key the settings screen saves (DrawerTest checks that key),
        // so displayMessage is expected to post nothing.
        NortavanUtils.getInstance().saveToSharedPreference(app, "NOTIFICATION_STATE", "off");
        Promotion promotion = new Promotion();
        promotion.setTitle("Muted");
        GCMUtils.displayMessage(app, promotion);
        // The looper is idled, the test waits a second of real time, and the looper is idled
        // again, so a notification posted late would still be counted before the assertion of
        // zero.
        shadowOf(getMainLooper()).idle();
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, notifications.size());
    }

    @Test
    public void registrationReachesTheServer() throws Exception {
        ShadowLog.clear();
        // Grants the phone-state permission and sets the device id that the telephony shadow
        // returns, so code that reads the id during registration gets a value.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "test-registration"));
        // Waits until something is logged under the server utility's tag. The first entry must end
        // in ": 2000", the same code FanWallTest expects from a delete response.
        MainLooperPoll.until(() -> !ShadowLog.getLogsForTag("GCMServerUtilities").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("GCMServerUtilities").get(0).msg.endsWith(": 2000"));
    }
}
