/*
 * Draws the cast screen as one row built from database content: a block per movie info followed by
 * a block per star, each with a title, a text and an image. The Integer items only set how many
 * rows exist; their values are not read.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.MovieInfo;
import in.nortavan.aditya.dto.Star;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.image.NortavanImage;

import java.util.List;

/**
 * CastActivity's single row: the movie info and the stars that the setup stored, under the
 * cast header image.
 */
public class CastAdapter extends ArrayAdapter<Integer> {

    public CastAdapter(Context context, int resource, Integer[] objects) {
        super(context, resource, objects);
    }

    /**
     * Each call inflates a fresh view, ignoring convertView, and queries the database again, so
     * the row reflects what is stored at that moment.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.cast_item_layout, parent, false);
        LinearLayout castLL = (LinearLayout) view.findViewById(R.id.castLL);
        List<MovieInfo> movieInfos = DbManager.getInstance(getContext()).getMovieInfos();
        if (movieInfos != null) {
            // Movie infos are added before stars; a null list adds nothing.
            for (MovieInfo movieInfo : movieInfos) {
                castLL.addView(castView(inflater, castLL, movieInfo.getTitle(), movieInfo.getDescription(), movieInfo.getImageId()));
            }
        }
        List<Star> stars = DbManager.getInstance(getContext()).getStars();
        if (stars != null) {
            for (Star star : stars) {
                // For a star, the name is the title and the role is the text.
                castLL.addView(castView(inflater, castLL, star.getName(), star.getRole(), star.getImageId()));
            }
        }
        return view;
    }

    private View castView(LayoutInflater inflater, ViewGroup parent, String title, String text, Long imageId) {
        View view = inflater.inflate(R.layout.cast_star_item, parent, false);
        ((TextView) view.findViewById(R.id.titleTV)).setText(title);
        ((TextView) view.findViewById(R.id.descTV)).setText(text);
        // The image id becomes a URL through Utils.getImagePath; the launcher icon resource goes
        // into the display options.
        ImageLoader.getInstance().displayImage(Utils.getImagePath(imageId), (ImageView) view.findViewById(R.id.castIV),
                NortavanImage.getInstance().getDisplayImageOption(getContext(), R.mipmap.ic_launcher, null, null));
        return view;
    }
}
