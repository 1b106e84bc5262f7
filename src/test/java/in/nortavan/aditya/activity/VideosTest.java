/*
 * Robolectric tests of the video screens, with content from MusicHost.start loaded before each
 * test. The row helper reaches the list of the pager's current fragment through
 * ViewPagerAdapter.getCurrentFragment and builds one row from its adapter. The tests cover
 * reaching videos from home with its two tabs, playing and sharing a video, the channel page that
 * the third gated tap opens, a push promotion that selects a group tab and plays its video, and
 * the audio launch list.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import in.nortavan.aditya.MusicHost;
import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.ViewPagerAdapter;
import in.nortavan.aditya.dto.Promotion;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.utils.NortavanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Before
    public void content() throws Exception {
        MusicHost.start();
    }

    private static View row(VideosActivity videos, int position) {
        ViewPager pager = (ViewPager) videos.findViewById(R.id.view_pager);
        // The fragment's root view is the ListView itself, so no findViewById is needed.
        ListView list = (ListView) ((ViewPagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void homeVideosTabsPlayAndShare() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.videosLL).performClick();
        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) videos.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Trailers", pager.getAdapter().getPageTitle(0));
        assertEquals("Song Promos", pager.getAdapter().getPageTitle(1));

        // Tapping row 1 starts an intent whose DATA extra holds that video's id.
        row(videos, 1).findViewById(R.id.mainL).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals("Tr4ilerNo02", play.getStringExtra("DATA"));
        // Replaying that intent into YouTubePlayerActivity shows the player picks up the id and
        // starts playing.
        assertTrue(Robolectric.buildActivity(YouTubePlayerActivity.class, play).setup().get().youTubePlaying);

        // The share intent is wrapped in a chooser; its text begins with the watch address of row
        // 0's video, followed by a newline.
        row(videos, 0).findViewById(R.id.shareIV).performClick();
        Intent share = shadowOf(videos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://www.youtube.com/watch?v=Tr4ilerNo01\n"));
    }

    @Test
    public void thirdGatedTapOpensTheChannelPage() {
        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class).setup().get();
        // Three taps on the same row: the third one is gated, so it opens the channel page instead
        // of playing.
        for (int i = 0; i < 3; i++) {
            row(videos, 0).findViewById(R.id.mainL).performClick();
        }
        Intent channel = shadowOf(videos).getNextStartedActivity();
        assertEquals("https://www.youtube.com/user/examplemusic", channel.getStringExtra("imageUrl"));
        // The channel page opens inside WebViewActivity, with its address in the imageUrl extra.
        assertEquals(WebViewActivity.class.getName(), channel.getComponent().getClassName());
        // The gated tap also stores VIDEO_SUBSCRIBED, so later taps are no longer gated.
        assertNotNull(NortavanUtils.getInstance().getFromSharedPreference(videos, Constants.VIDEO_SUBSCRIBED));
    }

    @Test
    public void pushOpensTheGroupTabAndPlaysTheVideo() {
        Promotion promotion = new Promotion();
        // Type 2 with group "23" selects tab index 1, and the stream URL is passed on as the
        // player intent's DATA extra.
        promotion.setType(2);
        promotion.setVideoGroupId("23");
        promotion.setStreamUrl("Pr0moSong01");
        Intent intent = new Intent().putExtra("NOTIFICATION_DATA", promotion);
        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) videos.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("Pr0moSong01", shadowOf(videos).getNextStartedActivity().getStringExtra("DATA"));
    }

    @Test
    public void audioLaunchListsGroup21() {
        // The audio launch screen lists two videos; clicking row 1 starts the player with that
        // row's id.
        AudioLaunchActivity launch = Robolectric.buildActivity(AudioLaunchActivity.class).setup().get();
        ListView list = (ListView) launch.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).findViewById(R.id.mainL).performClick();
        assertEquals("Lx3nLaunch2", shadowOf(launch).getNextStartedActivity().getStringExtra("DATA"));
    }
}
