/*
 * Binds news items to rows that show a title image, a title, a description rendered from HTML, and
 * the modification date. getView recycles rows and caches their child views in a private
 * ViewHolder stored as the row tag. getItem and getCount read the adapter's own list, which
 * setNewses replaces.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.News;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;
import in.nortavan.utils.DateTime;
import in.nortavan.utils.NortavanUtils;

import java.text.ParseException;
import java.util.List;

public class NewsAdapter extends ArrayAdapter<News> {

    private List<News> newses;
    private Context context;

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private SimpleImageLoadingListener loadingListener = new AnimateFirstDisplayListener();

    public NewsAdapter(Context context, int resource, List<News> objects) {
        super(context, resource, objects);
        this.newses = objects;
        this.context = context;
    }

    public void setNewses(List<News> newses) {
        this.newses = newses;

    }

    public News getItem(int position) {
        return newses.get(position);
    }

    public int getCount() {
        return newses.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        News news = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.news_item_layout, parent, false);
            viewHolder.newsIV = (ImageView) convertView.findViewById(R.id.newsIV);
            viewHolder.newsTitleTV = (TextView) convertView.findViewById(R.id.newsTitleTV);
            viewHolder.newsDetailTV = (TextView) convertView.findViewById(R.id.newsDetailTV);
            viewHolder.dateTV = (TextView) convertView.findViewById(R.id.dateTV);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image URL is resolved from the item's title-image reference against a base of
        // Constants.BASE_URL plus "file/".
        ImageLoader.getInstance().displayImage(NortavanUtils.getInstance().getImageFullPath(news.getTitleImage(), Constants.BASE_URL + "file/"),
                viewHolder.newsIV, NortavanImage.getInstance().getDisplayImageOption(context, R.drawable.drawer_icon, null, null),
                loadingListener);
        // A null description or title becomes an empty string, which also clears text left by a
        // recycled row. The description is parsed as HTML so its tags show as styled text.
        viewHolder.newsDetailTV.setText(news.getDesc() != null ? Html.fromHtml(news.getDesc()) : "");
        viewHolder.newsTitleTV.setText(news.getTitle() != null ? news.getTitle() : "");
        // Converts a UTC yyyy-MM-dd HH:mm:ss string into day, short month and year.
        try {
            String date = DateTime.getDateFromUTC(news.getModifiedDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM, yyyy");
            viewHolder.dateTV.setText(date);
        } catch (ParseException e) {
            // Clearing the text on failure stops a recycled row from showing the previous item's
            // date.
            viewHolder.dateTV.setText("");
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches one row's four child views; it is private because only getView uses it.
     */
    private class ViewHolder {
        private ImageView newsIV;
        private TextView newsTitleTV;
        private TextView newsDetailTV;
        private TextView dateTV;
    }
}
