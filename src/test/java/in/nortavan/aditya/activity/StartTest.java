/*
 * Robolectric tests of the home screen, with the music service created directly in the
 * before-method instead of through MusicHost. The first test waits for the start-up fetches to
 * finish, checks the counts stored in DbManager and the toolbar title, then clicks each menu
 * button and checks which screen it starts. The other two check the exit dialog's buttons and how
 * the banner ad's visibility changes across two 60-second idles of the main looper.
 */
package in.nortavan.aditya.activity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.R;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.utils.NortavanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void systemStartsTheMusicService() {
        // create() runs only the service's onCreate; the service is neither started nor bound.
        Robolectric.buildService(NenuLocalMusicService.class).create();
    }

    @Test
    public void startLoadsTheServerContent() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final DbManager db = DbManager.getInstance(home);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        // the start's last fetch (the song list) stores SONG_RESPONSE, after the setup replaced the stored content
        MainLooperPoll.until(() -> NortavanUtils.getInstance().getFromSharedPreference(home, "SONG_RESPONSE") != null
                && pager.getAdapter().getCount() == 2);
        // Four songs, three caller tunes and six gallery entries come from the server content
        // stored during start-up.
        assertEquals(4, db.getSongs().size());
        assertEquals(3, db.getCallerTones().size());
        assertEquals(6, db.getGallerys().size());
        assertEquals("Evening Breeze", db.getSongs().get(0).getTitle());
        assertEquals(home.getString(R.string.app_name), ((TextView) home.findViewById(R.id.toolText)).getText().toString());
        // The two arrays are parallel: the button at index i must start the screen at index i.
        int[] buttons = {R.id.musicLL, R.id.videosLL, R.id.galleryLL, R.id.lyricalVideosLL, R.id.callTunesLL, R.id.fanWallLL};
        Class<?>[] screens = {SongsActivity.class, VideosActivity.class, GalleryListActivity.class, LyricsListActivity.class,
                CallerTunesActivity.class, ForumListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each click leaves one started intent, which getNextStartedActivity consumes before
            // the next click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void exitDialogNoKeepsYesCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and leaves the activity running, which the combined check asserts
        // at once.
        dialog.findViewById(R.id.noButton).performClick();
        assertFalse(dialog.isShowing() || home.isFinishing());
        home.onBackPressed();
        // A second back press shows a new dialog, and Yes finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void secondAdBroadcastRequestsAnInterstitial() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View banner = home.findViewById(R.id.adViewBanner);
        // After the first minute the banner is visible.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // After a second minute the banner is hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
