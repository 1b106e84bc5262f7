/*
 * Checks the home screen's featured header, its side drawer and the simple screens the drawer
 * leads to, all against content from the test server loaded before each test. Started activities
 * are never really launched. Each click's intent is read back from the activity shadow and, where
 * the page's content matters, an activity is built from that intent with Robolectric. Drawer
 * animations are driven by idling the main looper a second at a time.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.MusicHost;
import in.nortavan.aditya.R;
import in.nortavan.utils.NortavanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private HomeActivity home;

    @Before
    public void content() throws Exception {
        MusicHost.start();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Returns the play button only if the page has one and it is shown, so a page without a video
     * gives null rather than a hidden view.
     */
    private static View playButton(View view) {
        View play = view.findViewById(R.id.playYotube);
        return play != null && play.isShown() ? play : null;
    }

    @Test
    public void headerPagesThroughFeaturedAndPlaysTheVideoItem() throws Exception {
        final ViewPager header = (ViewPager) home.findViewById(R.id.viewPager);
        // Waits until the adapter holds two items, the pager has created both pages, and the
        // second page has its single child. Before that the pages may still be empty.
        MainLooperPoll.until(() -> header.getAdapter().getCount() == 2 && header.getChildCount() == 2
                && ((ViewGroup) header.getChildAt(1)).getChildCount() == 1);
        // The first featured page shows no play button. Only the second carries a video.
        assertEquals(null, playButton(header.getChildAt(0)));
        header.setCurrentItem(1);
        playButton(header.getChildAt(1)).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), play.getComponent().getClassName());
        // The video id travels in the DATA extra.
        assertEquals("Tr4ilerNo01", play.getStringExtra("DATA"));
    }

    @Test
    public void drawerOpensClosesAndEachRowOpensItsScreen() {
        // Thirteen drawer rows. The first ten open screens of this app and the last three fire a
        // plain action.
        int[] rows = {R.id.castAndCrewLL, R.id.lyricsLL, R.id.newsAndSocialFeedsLL, R.id.castLL, R.id.fbLL, R.id.followUsLL,
                R.id.youtubeLL, R.id.availableLL, R.id.settingsLL, R.id.aboutLL, R.id.otherAppLL, R.id.rateLL, R.id.shareLL};
        Class<?>[] screens = {CastActivity.class, LyricsListActivity.class, SocialFeedsActivity.class, SocialFeedsActivity.class,
                CheckOutDetailActivity.class, CheckOutDetailActivity.class, CheckOutDetailActivity.class,
                AlsoAvailableActivity.class, SettingActivity.class, AboutUsActivity.class};
        // Actions for the other-app, rate and share rows, in that order.
        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER};
        for (int i = 0; i < rows.length; i++) {
            // Each pass reopens the drawer from the menu icon, because picking a row closes it.
            home.menuImageView.performClick();
            // One second of looper time lets the open animation finish before visibility is
            // checked.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(home.menuDrawer.isMenuVisible());
            home.menuDrawer.getMenuView().findViewById(rows[i]).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(home.menuDrawer.isMenuVisible());
            Intent intent = shadowOf(home).getNextStartedActivity();
            // For i from 0 to 9 the component class is compared. From 10 onward, i minus 10
            // indexes actions; for example, row 12 (share) gives index 2, which is ACTION_CHOOSER.
            if (i < screens.length) {
                assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(actions[i - screens.length], intent.getAction());
            }
        }
    }

    @Test
    public void pagesAboutAndAlsoAvailable() {
        // The row is clicked without opening the drawer first, and its listener still fires on the
        // menu view.
        home.menuDrawer.getMenuView().findViewById(R.id.followUsLL).performClick();
        // The follow-us intent builds the detail page, which takes its toolbar title and the URL
        // it loads from that intent.
        CheckOutDetailActivity page = Robolectric.buildActivity(CheckOutDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Twitter", ((TextView) page.findViewById(R.id.toolText)).getText().toString());
        assertEquals("https://twitter.com/examplemusic", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Only the start of the about text is checked: the title, a line break, then the first
        // line of the description.
        assertTrue(((TextView) about.findViewById(R.id.aboutTV)).getText().toString().startsWith("Moonlit Street\nA love story"));
        AlsoAvailableActivity also = Robolectric.buildActivity(AlsoAvailableActivity.class).setup().get();
        // The also-available screen reuses the aboutTV id but shows a fixed string resource.
        assertEquals(also.getString(R.string.also_available_text), ((TextView) also.findViewById(R.id.aboutTV)).getText().toString());
    }

    @Test
    public void castShowsTheSetupCast() {
        CastActivity cast = Robolectric.buildActivity(CastActivity.class).setup().get();
        ListView list = (ListView) cast.findViewById(R.id.listview);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        // The first cast row holds five children. Child 1 carries the title, and child 2 carries a
        // person's name and role.
        assertEquals(5, row.getChildCount());
        assertEquals("Moonlit Street", ((TextView) row.getChildAt(1).findViewById(R.id.titleTV)).getText().toString());
        assertEquals("Arun Varma", ((TextView) row.getChildAt(2).findViewById(R.id.titleTV)).getText().toString());
        assertEquals("Hero", ((TextView) row.getChildAt(2).findViewById(R.id.descTV)).getText().toString());
    }

    @Test
    public void settingsTurnNotificationsOffAndSave() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        TextView state = (TextView) row.findViewById(R.id.notificationStateTV);
        // Notifications start as On. The button only flips the label, while the save button writes
        // lowercase "off" to preferences and finishes the screen.
        assertEquals("On", state.getText().toString());
        row.findViewById(R.id.notificationBtn).performClick();
        assertEquals("Off", state.getText().toString());
        row.findViewById(R.id.saveButton).performClick();
        assertEquals("off", NortavanUtils.getInstance().getFromSharedPreference(settings, "NOTIFICATION_STATE"));
        assertTrue(settings.isFinishing());
    }
}
