/*
 * Builds one tab per stored video group and, when opened with a promotion carrying a stream URL,
 * moves to that promotion's group and starts the player. setAdapter returns the groups it used, so
 * the positions checked against the promotion match the pages just built.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.ViewPagerAdapter;
import in.nortavan.aditya.dto.VideoGroupMeta;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.analytic.AnalyticUtils;

import java.util.ArrayList;
import java.util.List;

import parallaxheaderviewpager.slidingTab.SlidingTabLayout;

/**
 * Shows video groups as swipeable tabs. youtubeIV opens the channel page, which is also the video
 * subscription flow of VideoAdapter.
 */
public class VideosActivity extends BaseActivity {
	private SlidingTabLayout mNavigBar;
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videos);
		setToolBar(getResources().getString(R.string.videos), false);
		initMusicPlayerView();
		Utils.analyticLog(this, getIntent());

		mNavigBar = (SlidingTabLayout) findViewById(R.id.navig_tab);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		// The activity handles the click itself; onClick passes every view to the base class
		// first.
		findViewById(R.id.youtubeIV).setOnClickListener(this);
		List<VideoGroupMeta> groups = setAdapter();

		// A type 2 push opens its video group's tab and plays the promoted video.
		if (promotion != null && !TextUtils.isEmpty(promotion.getStreamUrl())) {
			for (int i = 0; i < groups.size(); i++) {
				// Group ids are compared as text with the promotion's group id; if several tabs
				// match, the last one stays selected, and with no match the first tab stays.
				if (String.valueOf(groups.get(i).getId()).equals(promotion.getVideoGroupId())) {
					mViewPager.setCurrentItem(i);
				}
			}
			// The player starts even when no tab matched.
			Intent intent = new Intent(this, YouTubePlayerActivity.class);
			intent.putExtra("DATA", promotion.getStreamUrl());
			startActivity(intent);
		}
		AnalyticUtils.trackScreen(this, getResources().getString(R.string.videos_screen));
	}

	/**
	 * Builds the tabs from the groups stored now and shows the empty state when there are none.
	 */
	private List<VideoGroupMeta> setAdapter() {
		List<VideoGroupMeta> groups = DbManager.getInstance(this).getVideoGroupMetas();
		if (groups == null) {
			groups = new ArrayList<>();
		}
		mViewPager.setAdapter(new ViewPagerAdapter(this, getSupportFragmentManager(), groups.size(), 2));
		// Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt on
		// a swipe.
		mViewPager.setOffscreenPageLimit(2);
		mNavigBar.setViewPager(mViewPager);
		// The empty-state view shows only when no groups are stored.
		findViewById(R.id.textMainLL).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
		return groups;
	}

	/**
	 * Same as setAdapter but discards the groups; tabs are rebuilt from what is stored at call
	 * time.
	 */
	public void refreshAdapter() {
		setAdapter();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.youtubeIV) {
			Intent intent = new Intent(this, WebViewActivity.class);
			// The URL goes under "imageUrl", the key WebViewActivity loads by default.
			intent.putExtra("imageUrl", "https://www.youtube.com/user/examplemusic");
			startActivity(intent);
		}
	}
}
