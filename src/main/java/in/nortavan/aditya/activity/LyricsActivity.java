/*
 * Shows one song's lyrics and credits. The song comes from the "DATA" extra, or, when none was
 * sent, from the song currently held by NenuLocalMusicService. The title, lyricist, singer and
 * music director labels are filled only when a song is found. The lyrics label is always set, to
 * empty text when there is no song or no lyrics.
 */
package in.nortavan.aditya.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.Song;

public class LyricsActivity extends BaseActivity{

    private TextView songName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics);
        setToolBar(getResources().getString(R.string.lyrics), false);
        initMusicPlayerView();

        String lyrics="";
        Song song=(Song)getIntent().getSerializableExtra("DATA");
        if(song==null){
            NenuLocalMusicService musicService=NenuLocalMusicService.getInstance();
            if(musicService!=null&& musicService.getSong()!=null){
                song=musicService.getSong();
            }
        }

        if(song!=null){
            songName=(TextView)findViewById(R.id.songName);
            // The title is wrapped in single quotes and the underline covers the whole quoted
            // string; for example, Song becomes 'Song', underlined over all 6 characters.
            String quotedTitle = "'"+song.getTitle()+"'";
            SpannableString underlinedTitle = new SpannableString(quotedTitle);
            underlinedTitle.setSpan(new UnderlineSpan(), 0, quotedTitle.length(), 0);
            songName.setText(underlinedTitle);

            TextView lyricistTV=(TextView)findViewById(R.id.lyricistTV);
            // Each credit line is blank when its value is null. String concatenation keeps only
            // the text of the HTML-converted value.
            lyricistTV.setText(song.getLyricist()!=null?"Lyricist:  "+Html.fromHtml(song.getLyricist()):"");
            TextView singerTV=(TextView)findViewById(R.id.singerTV);
            singerTV.setText(song.getSingers()!=null?"Singer:  "+Html.fromHtml(song.getSingers()):"");
            TextView directorTV=(TextView)findViewById(R.id.directorTV);
            directorTV.setText(song.getMusicDirectors()!=null?"Music Director:  "+Html.fromHtml(song.getMusicDirectors()):"");

        }
        if(song!=null)
            lyrics=song.getLyrics();
        ((TextView)findViewById(R.id.lyricsTV)).setText(Html.fromHtml(lyrics!=null?lyrics:""));

    }
}
