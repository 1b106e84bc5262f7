/*
 * Robolectric tests of the social, social-feeds and news screens, which are built without
 * MusicHost and filled from server responses that arrive asynchronously, so each test waits on a
 * count before asserting. The first test reaches the two tab fragments through the support
 * fragment manager by position, waits for the feeds tab to fill, and clicks the Twitter button in
 * the pages tab's row to check the address that the row's web view loads.
 */
package in.nortavan.aditya.activity;

import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Test
    public void socialTabsShowTheFeedsAndThePageRow() throws Exception {
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
        ViewPager pager = (ViewPager) social.findViewById(R.id.pager);
        assertEquals("Social Feeds", pager.getAdapter().getPageTitle(0));
        assertEquals("Facebook & Twitter", pager.getAdapter().getPageTitle(1));
        // Fragment 0 is the feeds tab; its adapter is expected to hold two server entries once
        // loaded.
        final ListFragment feeds = (ListFragment) social.getSupportFragmentManager().getFragments().get(0);
        MainLooperPoll.until(() -> feeds.getListAdapter().getCount() == 2);

        ListFragment pages = (ListFragment) social.getSupportFragmentManager().getFragments().get(1);
        View row = pages.getListAdapter().getView(0, null, pages.getListView());
        pages.getListAdapter().getView(0, null, pages.getListView());
        row.findViewById(R.id.twitterButton).performClick();
        // The shadow records the last address given to the web view, which shows the button loads
        // the page inside the row.
        assertEquals("https://twitter.com/examplelabel", shadowOf((WebView) row.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void socialFeedsShowTheServerFeeds() throws Exception {
        SocialFeedsActivity feeds = Robolectric.buildActivity(SocialFeedsActivity.class).setup().get();
        final LinearLayout list = (LinearLayout) feeds.findViewById(R.id.socialLL);
        // Each feed becomes one child view of the linear layout, so two children mean that both
        // server feeds were added.
        MainLooperPoll.until(() -> list.getChildCount() == 2);
        // The first feed's date is shown as day, short month and year.
        assertEquals("08 Jan, 2017", ((TextView) list.getChildAt(0).findViewById(R.id.dateTV)).getText().toString());
    }

    @Test
    public void newsShowsTheServerNews() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final ListView list = (ListView) news.findViewById(R.id.listview);
        // Three items in the adapter mean that the whole server news list has arrived.
        MainLooperPoll.until(() -> list.getAdapter().getCount() == 3);
        assertEquals("Release date announced", ((News) list.getAdapter().getItem(0)).getTitle());
        // Once news has loaded, textMainLL is hidden.
        assertEquals(View.GONE, news.findViewById(R.id.textMainLL).getVisibility());
    }
}
