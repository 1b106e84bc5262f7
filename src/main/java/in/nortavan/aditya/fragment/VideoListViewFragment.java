/*
 * Shows the videos of one group as a list inside a parallax view pager. newInstance stores the tab
 * position and group id as fragment arguments. onCreateView reads them back, loads that group's
 * videos from DbManager and gives them to a VideoAdapter, with the fragment as the adapter's event
 * listener. The adapter's two-argument event then starts YouTubePlayerActivity, passing the
 * video's stream URL under the "DATA" extra.
 */
package in.nortavan.aditya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.desmond.parallaxviewpager.ListViewFragment;

import in.nortavan.aditya.R;
import in.nortavan.aditya.activity.YouTubePlayerActivity;
import in.nortavan.aditya.adapter.VideoAdapter;
import in.nortavan.aditya.dto.Video;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.manager.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One video group's tab. A row's play event opens the player with the video's YouTube id, which
 * the stream URL holds.
 */
public class VideoListViewFragment extends ListViewFragment implements OnEventListener {

    /**
     * The values go in the arguments Bundle because the framework keeps it when it recreates the
     * fragment; a constructor parameter would be lost.
     */
    public static Fragment newInstance(int position, Long groupId) {
        VideoListViewFragment f = new VideoListViewFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putLong("DATA", groupId);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPosition = getArguments().getInt("position");
        View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        // A null result from the database is replaced below by an empty list, so the tab shows no
        // rows instead of failing.
        List<Video> videos = DbManager.getInstance(getActivity()).getVideosByGroupId(getArguments().getLong("DATA"));
        ((ListView) rootView.findViewById(R.id.listview)).setAdapter(new VideoAdapter(getActivity(), 0,
                videos == null ? new ArrayList<Video>() : videos, this));
        return rootView;
    }

    @Override
    public void onEvent(int id) {
    }

    @Override
    public void onEvent(int id, Object object) {
        Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
        // object must be a Video; any other type makes the cast throw ClassCastException.
        intent.putExtra("DATA", ((Video) object).getStreamUrl());
        startActivity(intent);
    }
}
