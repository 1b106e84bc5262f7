/*
 * Lists gallery groups as tabs: the number of GalleryGroupMeta rows in the database sets how many
 * pages the ViewPagerAdapter creates, and a SlidingTabLayout is bound to the pager. When there are
 * no groups, an empty-state layout is shown instead. An item click opens GalleryActivity, passing
 * only the position. The ScrollTabHolder callbacks are empty, so scrolling inside the pages has no
 * effect on this screen.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.desmond.parallaxviewpager.ScrollTabHolder;

import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.ViewPagerAdapter;
import in.nortavan.aditya.dto.GalleryGroupMeta;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.analytic.AnalyticUtils;

import java.util.ArrayList;
import java.util.List;

import parallaxheaderviewpager.slidingTab.SlidingTabLayout;

public class GalleryListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ScrollTabHolder {
	public static final String TAG = GalleryListActivity.class.getSimpleName();
	private SlidingTabLayout mNavigBar;
	private ViewPager mViewPager;
	private ViewPagerAdapter mAdapter;
	/**
	 * Used as the ViewPager's offscreen page limit, keeping up to two pages on each side of the
	 * current one alive.
	 */
	private int mNumFragments = 2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_list);
		setToolBar(getResources().getString(R.string.gallery), false);
		initMusicPlayerView();
		Utils.analyticLog(GalleryListActivity.this, getIntent());

		mNavigBar = (SlidingTabLayout) findViewById(R.id.navig_tab);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);

		setAdapter();
		AnalyticUtils.trackScreen(this,getResources().getString(R.string.gallery_screen));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	private void setAdapter() {
		List<GalleryGroupMeta> galleryGroupMetaList = DbManager.getInstance(this).getGalleryGroupMetas();
		// The adapter is built only once, so later calls reuse the existing page count even if the
		// database has changed since.
		if (mAdapter == null) {


			// A null result is treated as an empty list, which gives zero pages and shows the
			// empty-state layout below.
			if (galleryGroupMetaList == null) {
				galleryGroupMetaList = new ArrayList<>();
			}
			mAdapter = new ViewPagerAdapter(this,
					getSupportFragmentManager(),
					galleryGroupMetaList.size(),1);
		}

		mViewPager.setAdapter(mAdapter);

		mNavigBar.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.text_purple);
			}

			@Override
			public int getDividerColor(int position) {
				return getResources().getColor(android.R.color.darker_gray);
			}
		});
		mViewPager.setOffscreenPageLimit(mNumFragments);

		// Must come after setAdapter, as the tab strip builds its tabs from the pager's adapter.
		mNavigBar.setViewPager(mViewPager);
		((LinearLayout) findViewById(R.id.textMainLL)).setVisibility(View.GONE);
		if (galleryGroupMetaList.isEmpty()) {
			((LinearLayout) findViewById(R.id.textMainLL))
					.setVisibility(View.VISIBLE);
		}

	}


	public void refreshAdapter() {
		// Requires setAdapter to have created mAdapter, which onCreate always does first.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {


		Intent intent = new Intent(GalleryListActivity.this, GalleryActivity.class);
		// Only the position is sent, so GalleryActivity falls back to group id 1 for "SUB_DATA".
		intent.putExtra("DATA", position);
		startActivity(intent);

	}

	@Override
	public void adjustScroll(int scrollHeight, int headerHeight) {

	}

	@Override
	public void onListViewScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition) {

	}

	@Override
	public void onScrollViewScroll(ScrollView view, int x, int y, int oldX,
			int oldY, int pagePosition) {

	}

	@Override
	public void onRecyclerViewScroll(RecyclerView view, int dx, int dy,
			int scrollY, int pagePosition) {

	}

}
