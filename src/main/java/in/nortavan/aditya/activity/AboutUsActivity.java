/*
 * Shows each stored movie info as a title and description block, followed by the app's fixed about
 * text.
 */
package in.nortavan.aditya.activity;

import android.os.Bundle;
import android.widget.TextView;

import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.MovieInfo;
import in.nortavan.aditya.manager.DbManager;

import java.util.List;

/**
 * About the movie (the movie info of the setup) and the app.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setToolBar(getResources().getString(R.string.about_us), false);
        String text = "";
        List<MovieInfo> movieInfos = DbManager.getInstance(this).getMovieInfos();
        if (movieInfos != null) {
            for (MovieInfo movieInfo : movieInfos) {
                // Each entry ends with a blank line; with infos "A"/"a" and "B"/"b" the text
                // starts "A\na\n\nB\nb\n\n". With no infos, only the fixed text shows.
                text += movieInfo.getTitle() + "\n" + movieInfo.getDescription() + "\n\n";
            }
        }
        ((TextView) findViewById(R.id.aboutTV)).setText(text + getResources().getString(R.string.about_us_text));
    }
}
