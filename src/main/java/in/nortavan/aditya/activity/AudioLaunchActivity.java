/*
 * Lists the videos stored under group 21 and, on a row tap, opens the YouTube player with that
 * video's stream URL under "DATA".
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.VideoAdapter;
import in.nortavan.aditya.dto.Video;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.manager.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the audio launch videos, the video group 21 that the Videos tabs leave out.
 */
public class AudioLaunchActivity extends BaseActivity implements OnEventListener {

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        setToolBar(getResources().getString(R.string.audio_launch), false);
        initMusicPlayerView();
        mListView = (ListView) findViewById(R.id.listview);
        refreshAdapter();
    }

    /**
     * Rebuilds the adapter from the database on each call, so calling it after new data arrives
     * shows that data.
     */
    public void refreshAdapter() {
        List<Video> videos = DbManager.getInstance(this).getVideosByGroupId(21L);
        // A null result becomes an empty list, so the adapter is never given null.
        mListView.setAdapter(new VideoAdapter(this, 0, videos == null ? new ArrayList<Video>() : videos, this));
    }

    @Override
    public void onEvent(int id) {
    }

    @Override
    public void onEvent(int id, Object object) {
        Intent intent = new Intent(this, YouTubePlayerActivity.class);
        // YouTubePlayerActivity loads this value as the video id, so a video's stream URL has to
        // hold a YouTube video id.
        intent.putExtra("DATA", ((Video) object).getStreamUrl());
        startActivity(intent);
    }
}
