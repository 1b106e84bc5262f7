/*
 * Builds the settings screen: it inflates the shared activity_cast layout, titles the toolbar,
 * sets up the base music player bar, fills the list view from SettingAdapter over a one-element
 * rows array, and records a screen view with the analytics helper.
 */
package in.nortavan.aditya.activity;

import android.os.Bundle;
import android.widget.ListView;

import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.SettingAdapter;
import in.nortavan.analytic.AnalyticUtils;

public class SettingActivity extends BaseActivity {

    public static final String  TAG         = SettingActivity.class.getSimpleName();
    private ListView            mListView;
    private Integer[]           rows   = {1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast);
        setToolBar(getResources().getString(R.string.settings), false);
        initMusicPlayerView();

        mListView = (ListView) findViewById(R.id.listview);
        // Must run after mListView is looked up, since setAdapter dereferences it.
        setAdapter();
        AnalyticUtils.trackScreen(this, getResources().getString(R.string.setting_screen));
    }

    private void setAdapter() {
        mListView.setAdapter(new SettingAdapter(this, 0, rows));
    }

}
