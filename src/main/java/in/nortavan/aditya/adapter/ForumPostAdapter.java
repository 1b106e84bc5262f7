/*
 * Binds forum posts to rows and picks one of two layouts by checking whether the post's author
 * matches the user id stored in shared preferences under "USER_ID". The user's own posts are
 * labelled "You" and other posts show the poster's name. Each row also shows the message and a
 * creation time converted from a UTC string into a display format. As in the topic adapter,
 * getItem and getCount read the adapter's own list, which setfanWallPosts replaces.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.FanWallPost;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.utils.DateTime;
import in.nortavan.utils.NortavanUtils;

import java.text.ParseException;
import java.util.List;

public class ForumPostAdapter extends ArrayAdapter<FanWallPost> {

    private List<FanWallPost> fanWallPosts;
    private Context context;
    private OnEventListener onEventListener;

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();

    public ForumPostAdapter(Context context, int resource, List<FanWallPost> objects,
                            OnEventListener onEventListener) {
        super(context, resource, objects);
        this.fanWallPosts = objects;
        this.context = context;
        this.onEventListener = onEventListener;
    }

    public List<FanWallPost> getfanWallPosts() {
        return fanWallPosts;
    }

    public void setfanWallPosts(List<FanWallPost> fanWallPosts) {
        this.fanWallPosts = fanWallPosts;
    }

    public FanWallPost getItem(int position) {
        return fanWallPosts.get(position);
    }

    public int getCount() {
        return fanWallPosts.size();
    }

    /**
     * Inflates a new view on every call instead of reusing convertView, since a recycled row may
     * have been built from the other layout.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        FanWallPost fanWallPost = getItem(position);
        View v = convertView;
        ViewHolder viewHolder = new ViewHolder();
        // Read once per row; if the value is empty or missing, every post is drawn with the
        // others' layout.
        String userID = NortavanUtils.getInstance().getFromSharedPreference(context, "USER_ID");
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // equals matches only when getPostedBy returns a Long of the same value, so an Integer 42
        // would not match a stored "42". parseLong throws NumberFormatException if the stored id
        // is not numeric. For example, a stored "42" and postedBy 42L select my_post_item_layout.
        if (!TextUtils.isEmpty(userID) && fanWallPost.getPostedBy().equals(Long.parseLong(userID))) {
            v = inflater.inflate(R.layout.my_post_item_layout, null);
        } else {
            v = inflater.inflate(R.layout.others_post_item_layout, null);
        }
        viewHolder.itemName = (TextView) v.findViewById(R.id.titleTV);
        viewHolder.itemDetail = (TextView) v.findViewById(R.id.artestTV);
        viewHolder.createdTimeTV = (TextView) v.findViewById(R.id.createdTimeTV);
        v.setTag(viewHolder);
        // Repeats the ownership test so the label matches the layout chosen above.
        if (!TextUtils.isEmpty(userID) && fanWallPost.getPostedBy().equals(Long.parseLong(userID))) {
            viewHolder.itemName.setText("You");
        } else {
            viewHolder.itemName.setText(fanWallPost.getPostedByName());
        }
        viewHolder.itemDetail.setText(fanWallPost.getMessage());
        try {
            // Parses the stored yyyy-MM-dd HH:mm:ss UTC time and reformats it as day, short month,
            // year and 12-hour time. On a ParseException the freshly inflated view keeps its
            // layout's default text.
            String createdTime = DateTime.getDateFromUTC(fanWallPost.getCreatedTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a");
            viewHolder.createdTimeTV.setText(createdTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return v;
    }

    public static class ViewHolder {
        public TextView itemName;
        public TextView itemDetail;
        public TextView createdTimeTV;
    }
}
