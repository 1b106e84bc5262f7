/*
 * Pages galleries as ImageViewFragments, each given its Gallery under "DATA", and remembers which
 * fragment the ViewPager last made primary so callers can act on the visible image.
 */
package in.nortavan.aditya.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import in.nortavan.aditya.dto.Gallery;
import in.nortavan.aditya.fragment.ImageViewFragment;

import java.util.List;

/**
 * One ImageViewFragment per gallery; getCurrentFragment is the page on screen.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<Gallery> galleries;
    /**
     * Null until the ViewPager first calls setPrimaryItem.
     */
    private Fragment currentFragment;

    public ImagePagerAdapter(FragmentManager fm, List<Gallery> galleries) {
        super(fm);
        this.galleries = galleries;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ImageViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", galleries.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return galleries.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The ViewPager calls this with the page it shows each time it updates its pages, so the
        // field follows swipes.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
