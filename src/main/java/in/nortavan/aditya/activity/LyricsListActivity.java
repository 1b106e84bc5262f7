/*
 * Lists every song held by NenuLocalApplication and opens LyricsActivity for the tapped one. The
 * Song is passed as the "DATA" extra that LyricsActivity reads.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import in.nortavan.aditya.NenuLocalApplication;
import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.SongListAdapter;
import in.nortavan.aditya.dto.Song;

import java.util.ArrayList;
import java.util.List;

public class LyricsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics_list);
        setToolBar(getResources().getString(R.string.lyrics), false);
        initMusicPlayerView();
        ((LinearLayout)findViewById(R.id.textMainLL)).setVisibility(View.GONE);
        // A null song list is treated as empty, and only in that case is the empty message, hidden
        // just above, shown again.
        List<Song> songs= NenuLocalApplication.getInstance().getSongs();
        if(songs==null){
            songs=new ArrayList<>();
        }
        if(songs.isEmpty()){
            ((LinearLayout)findViewById(R.id.textMainLL)).setVisibility(View.VISIBLE);
        }
        listView=(ListView)findViewById(R.id.listview);
        // A divider height of zero removes the lines between rows.
        listView.setDividerHeight(0);
        listView.setAdapter(new SongListAdapter(this,0,songs));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taking the item from the adapter by position gives the Song object itself to send in the
        // intent.
        Song song=(Song)listView.getAdapter().getItem(position);
        Intent lyricsIntent=new Intent(this,LyricsActivity.class);
        lyricsIntent.putExtra("DATA",song);
        startActivity(lyricsIntent);
    }
}
