/*
 * Displays the cast screen: a list backed by CastAdapter over a fixed one-element array, with the
 * shared music player view and a screen-view analytics hit on creation.
 */
package in.nortavan.aditya.activity;

import android.os.Bundle;
import android.widget.ListView;

import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.CastAdapter;
import in.nortavan.analytic.AnalyticUtils;

public class CastActivity extends BaseActivity {

    public static final String TAG = CastActivity.class.getSimpleName();

    private ListView mListView;
    /**
     * The single element gives the adapter exactly one row.
     */
    private Integer[] rows = {1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast);
        setToolBar(getResources().getString(R.string.cast), false);
        initMusicPlayerView();
        mListView = (ListView) findViewById(R.id.listview);
        setAdapter();
        AnalyticUtils.trackScreen(this, getResources().getString(R.string.cast_screen));
    }

    private void setAdapter() {
        CastAdapter castAdapter = new CastAdapter(this, 0, rows);
        mListView.setAdapter(castAdapter);

    }
}
