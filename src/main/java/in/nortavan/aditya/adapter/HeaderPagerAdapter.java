/*
 * Pages the home header with one HomePagerFragment per Featured item, handing each fragment its
 * item under "DATA".
 */
package in.nortavan.aditya.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import in.nortavan.aditya.dto.Featured;
import in.nortavan.aditya.fragment.HomePagerFragment;

import java.util.List;

/**
 * Home header: one HomePagerFragment per featured item. Every page is rebuilt on
 * notifyDataSetChanged, so a new list shows at once.
 */
public class HeaderPagerAdapter extends FragmentStatePagerAdapter {

    private List<Featured> featuredList;

    public HeaderPagerAdapter(FragmentManager fm, List<Featured> featuredList) {
        super(fm);
        this.featuredList = featuredList;
    }

    /**
     * The pager sees a new list only after notifyDataSetChanged; a count change without it makes
     * ViewPager throw.
     */
    public void setFeaturedList(List<Featured> featuredList) {
        this.featuredList = featuredList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new HomePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", featuredList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list shows no pages.
        return featuredList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that no existing page keeps its place, so it destroys
        // them all and calls getItem again for each.
        return POSITION_NONE;
    }
}
