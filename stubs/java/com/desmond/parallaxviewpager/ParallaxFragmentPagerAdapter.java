// Stand-in for the parallax ViewPager library's pager adapter: a support FragmentPagerAdapter
// whose page count is fixed by its constructor.
package com.desmond.parallaxviewpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class ParallaxFragmentPagerAdapter extends FragmentPagerAdapter {

    private final int mNumFragments;

    public ParallaxFragmentPagerAdapter(FragmentManager fm, int numFragments) {
        super(fm);
        mNumFragments = numFragments;
    }

    @Override
    public int getCount() {
        return mNumFragments;
    }
}
