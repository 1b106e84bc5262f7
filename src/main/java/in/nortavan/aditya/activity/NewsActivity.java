/*
 * Shows the latest news list. onCreate attaches an adapter over an empty list and, when the
 * network is available, starts GetNewsAsynctask, which reports back through onResultListener or
 * onErrorListener. A non-empty list replaces the adapter's items. A missing, non-list or empty
 * result shows the empty-state layout instead.
 */
package in.nortavan.aditya.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.NewsAdapter;
import in.nortavan.aditya.asynctask.GetNewsAsynctask;
import in.nortavan.aditya.dto.News;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.utils.NortavanUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements ResultCallback {


    private ListView listView;
    private ArrayList<News> newses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ((LinearLayout)findViewById(R.id.mainLL)).setBackgroundResource(R.color.lighter_grey);
        setToolBar(getResources().getString(R.string.latest_news), false);

        newses=new ArrayList<>();
        listView=(ListView)findViewById(R.id.listview);
        listView.setAdapter(new NewsAdapter(this,0,newses));
        AnalyticUtils.trackScreen(this, getResources().getString(R.string.news_screen));
        makeRequest();
    }

    private void makeRequest() {
        // Without a network no request is made and the list stays empty.
        if (NortavanUtils.getInstance().isNetworkAvailable(this)) {
            GetNewsAsynctask getNewsAsynctask = new GetNewsAsynctask(this,this);
            getNewsAsynctask.execute();
        }
    }

    @Override
    public void onResultListener(Object object) {
        ((LinearLayout)findViewById(R.id.textMainLL)).setVisibility(View.GONE);
        if (object != null && object instanceof  List) {
            // The result is cast to an ArrayList of News, so the task must deliver that type.
            newses = (ArrayList<News>) object;
            NewsAdapter newsAdapter=(NewsAdapter)listView.getAdapter();
            newsAdapter.setNewses(newses);
            newsAdapter.notifyDataSetChanged();
        } else {
            onErrorListener(null);
        }
        // An empty list counts as an error and shows the empty-state message.
        if (newses != null && newses.isEmpty()) {
            onErrorListener(null);
        }
    }

    @Override
    public void onResultListener(Object object, int requestType) {

    }

    @Override
    public void onErrorListener(Object object) {
        // A toast appears only when a message object is given; the empty-state layout is shown in
        // every case.
        if(object!=null)
            Toast.makeText(this,object.toString(),Toast.LENGTH_SHORT).show();
        ((LinearLayout)findViewById(R.id.textMainLL)).setVisibility(View.VISIBLE);
    }
}
