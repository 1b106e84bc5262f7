/*
 * Two fixed tabs: a feed list filled when the fetch started in the constructor returns, and a
 * one-row pages list. The adapter is the fetch's callback, so results land in the one shared feeds
 * adapter and refresh whichever fragment shows it.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.widget.Toast;

import in.nortavan.aditya.R;
import in.nortavan.aditya.asynctask.GetSocialFeedsAsynctask;
import in.nortavan.aditya.dto.SocialField;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.interfaces.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * SocialActivity's tabs: the social feeds from the server, then the Facebook/Twitter page row.
 * The context is the activity, which listens to the page row.
 */
public class SocialFeedsPagerAdapter extends FragmentPagerAdapter implements ResultCallback {

    private Context context;
    private SocialFeedsAdapter feedsAdapter;

    public SocialFeedsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        feedsAdapter = new SocialFeedsAdapter(context, 0, new ArrayList<SocialField>());
        // The fetch starts as soon as the adapter is built; until it returns, the feed tab is
        // empty.
        new GetSocialFeedsAsynctask(context, this).execute();
    }

    @Override
    public Fragment getItem(int position) {
        ListFragment fragment = new ListFragment();
        fragment.setListAdapter(position == 0 ? feedsAdapter
                : new SocialAdapter(context, (OnEventListener) context, 0, new Integer[]{1}));
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.social_feeds : R.string.social_pages);
    }

    @Override
    public void onResultListener(Object result) {
        // Swaps in the fetched list and redraws; the fragment keeps the same adapter object.
        feedsAdapter.setSocialFields((List<SocialField>) result);
        feedsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResultListener(Object result, int id) {
    }

    @Override
    public void onErrorListener(Object error) {
        // A null error shows nothing.
        if (error != null) {
            Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
