/*
 * Shows social feeds as swipeable pages under a sliding tab strip and reacts to buttons raised
 * from those pages through OnEventListener. onCreate puts SocialFeedsPagerAdapter into the
 * ViewPager and then binds the tab strip to that pager, so the tabs follow the pager's pages.
 * Button events arrive in onEvent(int, Object) keyed by view id: the rate button opens the store
 * link in an external viewer, while the Facebook and Twitter buttons open WebViewActivity on the
 * address carried by the event object.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.SocialFeedsPagerAdapter;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.analytic.AnalyticUtils;

import parallaxheaderviewpager.slidingTab.SlidingTabLayout;

public class SocialActivity extends BaseActivity implements OnEventListener{


    private Integer[] rows = {1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
        setToolBar(getResources().getString(R.string.social_feeds), false);
        initMusicPlayerView();

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new SocialFeedsPagerAdapter(this, getSupportFragmentManager()));

        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setDistributeEvenly(true);
        // The tabs are bound only after the pager has its adapter, so the tab strip can read the
        // page list when it is attached.
        tabLayout.setViewPager(pager);
        AnalyticUtils.trackScreen(this, getResources().getString(R.string.social_feeds_screen));
    }

    @Override
    public void onEvent(int type) {

    }

    @Override
    public void onEvent(int type, Object object) {
        switch (type){
            case R.id.rateUsButton:
                Uri marketUri = Uri.parse(Constants.APP_LINK);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                startActivity(marketIntent);
                break;
            case R.id.fbButton:
                Intent intent = new Intent(this,WebViewActivity.class);
                // The event object is required here: its toString is the page address, passed
                // under the imageUrl key, and a null object throws NullPointerException.
                intent.putExtra("imageUrl", object.toString());
                startActivity(intent);
                break;
            case R.id.twitterButton:
                Intent intentTwitter = new Intent(this,WebViewActivity.class);
                intentTwitter.putExtra("imageUrl", object.toString());
                startActivity(intentTwitter);
                break;
            default:
                break;
        }
    }

    private void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET drops the share target from the task when the user
        // relaunches the app from the launcher.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, Constants.APP_LINK);
        startActivity(Intent.createChooser(share, "Share Application Link"));
    }

}
