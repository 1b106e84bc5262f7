// Stand-in for the parallax ViewPager library's list page: a support Fragment that knows its
// page position.
package com.desmond.parallaxviewpager;

import android.support.v4.app.Fragment;

public class ListViewFragment extends Fragment {

    protected int mPosition;
}
