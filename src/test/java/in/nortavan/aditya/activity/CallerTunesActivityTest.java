/*
 * Exercises the caller-tunes screen against the content the test server serves. setUp loads that
 * content and creates the music service through MusicHost before opening the activity, so the list
 * has its three rows. tap builds one row from the adapter and clicks an icon in it. operatorRow
 * opens the first tune's operator dialog and picks an entry. Results are read back from the
 * player, dialogs, toasts, preferences, the ringtone manager and the local database.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.widget.ListView;
import android.widget.TextView;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.MusicHost;
import in.nortavan.aditya.R;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.utils.NortavanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallerTunesActivityTest {

    private NenuLocalMusicService service;
    private CallerTunesActivity activity;

    @Before
    public void setUp() throws Exception {
        service = MusicHost.start();
        activity = Robolectric.setupActivity(CallerTunesActivity.class);
    }

    private void tap(int position, int id) {
        ListView list = activity.findViewById(R.id.listview);
        // Builds a fresh row for the position, with no view to reuse, and clicks the view with the
        // given id inside it. The row is never attached to the list.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    }

    private Intent operatorRow(int position) {
        // Always taps the first tune's operator icon, so the position picks an operator of that
        // tune, not a tune.
        tap(0, R.id.callerIV);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1)).performItemClick(null, position, position);
        // Both the SMS choice and the call choice end in a started activity, which is returned.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listPlaysATuneAndYesSetsItsClipAsRingtone() throws Exception {
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        tap(0, R.id.playIV);
        MainLooperPoll.until(() -> service.isPlaying());
        // The player bar's title view is found by its tag, and its text shows that the first tune
        // is the one that started playing.
        assertEquals("Evening Breeze (caller tune)", ((TextView) activity.findViewById(R.id.playerL).findViewWithTag("title")).getText().toString());
        tap(1, R.id.ringtonIV);
        // firstButton is the dialog's yes. After it, the test waits until a default ringtone is
        // set and then checks that the database holds a non-empty local path for the keys 12 and
        // 412.
        ShadowDialog.getLatestDialog().findViewById(R.id.firstButton).performClick();
        MainLooperPoll.until(() -> RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE) != null);
        assertFalse(DbManager.getInstance(activity).getCallerTuneLocalPathById(12L, 412L).isEmpty());
    }

    @Test
    public void operatorDialogSendsTheSmsOrDialsAndATuneWithoutOperatorsSaysSo() {
        // Marks the user as subscribed so the operator dialog opens, instead of the subscription
        // gate tested further down.
        NortavanUtils.getInstance().saveToSharedPreference(activity, Constants.AUDIO_SUBSCRIBED, Constants.AUDIO_SUBSCRIBED);
        Intent sms = operatorRow(0);
        // Operator 0 sends an SMS, with the number in the data URI and the text in sms_body.
        assertEquals("smsto:56789", sms.getDataString());
        assertEquals("CT 1101", sms.getStringExtra("sms_body"));
        assertEquals(Intent.ACTION_CALL, operatorRow(1).getAction());
        // The third tune has no operators, so tapping it only shows a toast.
        tap(2, R.id.callerIV);
        assertEquals("No operator available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdGatedTapAsksToSubscribeAndAButtonStoresIt() {
        // Two operator taps and then a play tap: the third gated tap shows the subscribe dialog
        // instead of playing, so the service has no song.
        tap(0, R.id.callerIV);
        tap(0, R.id.callerIV);
        tap(1, R.id.playIV);
        assertNull(service.getSong());
        ShadowDialog.getLatestDialog().findViewById(R.id.subscribeYouTubeButton).performClick();
        assertEquals(Constants.AUDIO_SUBSCRIBED, NortavanUtils.getInstance().getFromSharedPreference(activity, Constants.AUDIO_SUBSCRIBED));
        // The subscribe button stores the flag and opens a page whose address travels in the
        // imageUrl extra.
        assertEquals("https://www.youtube.com/user/examplemusic", shadowOf(activity).getNextStartedActivity().getStringExtra("imageUrl"));
    }
}
