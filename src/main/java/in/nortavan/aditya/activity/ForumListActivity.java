/*
 * Lists fan-wall topics and opens a post list for the tapped one. onCreate binds the adapter to an
 * empty list, then makeRequest starts GetTopicsAsynctask, which reports back through
 * onResultListener. A non-empty result replaces the list contents in place and redraws the list. A
 * null, non-list or empty result shows the empty-state panel instead.
 */
package in.nortavan.aditya.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.ForumAdapter;
import in.nortavan.aditya.asynctask.GetTopicsAsynctask;
import in.nortavan.aditya.dto.FanWallTopic;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.utils.NortavanUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResultCallback {

    public static final String TAG = ForumListActivity.class.getSimpleName();

    private ListView mListView;
    Context context;
    ForumAdapter forumAdapter;
    List<FanWallTopic> fanWallTopics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_list);
        context = this;
        setToolBar(getResources().getString(R.string.fan_wall), false);
        initMusicPlayerView();
        mListView = (ListView) findViewById(R.id.listview);
        fanWallTopics = new ArrayList<FanWallTopic>();
        forumAdapter = new ForumAdapter(context, 1, fanWallTopics);
        mListView.setAdapter(forumAdapter);
        mListView.setOnItemClickListener(this);
        makeRequest(false);
        AnalyticUtils.trackScreen(this, getResources().getString(R.string.fan_wall_screen));
    }

    public void makeRequest(boolean showProgressBar) {
        // Without a network connection no task starts, so no result arrives and the list stays
        // empty.
        if (NortavanUtils.getInstance().isNetworkAvailable(context)) {
            GetTopicsAsynctask getTopicsAsynctask = new GetTopicsAsynctask(context, this);
            getTopicsAsynctask.execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PostListActivity.class);
        // The topic is taken from the adapter at the clicked position and passed whole under the
        // DATA extra. FanWallTopic must therefore be Serializable or Parcelable for putExtra to
        // accept it.
        FanWallTopic fanWallTopic = (FanWallTopic) mListView.getAdapter().getItem(position);
        // The click is recorded with the topic's id before navigating.
        AnalyticUtils.trackEvent(context, fanWallTopic.getId(), AnalyticUtils.TYPE_FANWALL, AnalyticUtils.ACTION_CLICK);
        intent.putExtra("DATA", fanWallTopic);
        startActivity(intent);
    }

    @Override
    public void onResultListener(Object object) {
        ((LinearLayout) findViewById(R.id.textMainLL)).setVisibility(View.GONE);
        // The panel was just hidden and is shown again only for an empty or unusable result.
        if (object != null && object instanceof List) {

            List<FanWallTopic> newFanWallTopics = (List<FanWallTopic>) object;
            if (newFanWallTopics != null && !newFanWallTopics.isEmpty()) {
                // The list handed to the adapter at creation is cleared and refilled rather than
                // replaced. setTopics then passes that same list again before notifyDataSetChanged
                // redraws the rows.
                fanWallTopics.clear();
                fanWallTopics.addAll(newFanWallTopics);
                forumAdapter.setTopics(fanWallTopics);
                forumAdapter.notifyDataSetChanged();
            } else
                ((LinearLayout) findViewById(R.id.textMainLL)).setVisibility(View.VISIBLE);
        } else
            ((LinearLayout) findViewById(R.id.textMainLL)).setVisibility(View.VISIBLE);

    }

    @Override
    public void onResultListener(Object object, int requestType) {

    }

    @Override
    public void onErrorListener(Object object) {

    }
}
