/*
 * Binds forum topics to list rows that show a name, a description and a logo loaded in the
 * background by the shared ImageLoader. Tapping a row's thumbnail area opens the post list for
 * that topic. The adapter keeps its own reference to the topic list, and getItem and getCount read
 * that list rather than the superclass storage, so setTopics changes what the rows show. getView
 * stores each row's topic as the thumbnail's tag; onClick reads it back, logs an analytics click
 * and starts PostListActivity with the topic under the "DATA" extra.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import in.nortavan.aditya.R;
import in.nortavan.aditya.activity.PostListActivity;
import in.nortavan.aditya.dto.FanWallTopic;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;

import java.util.List;

public class ForumAdapter extends ArrayAdapter<FanWallTopic> implements View.OnClickListener {

    /**
     * The same list object the superclass received at construction, until setTopics replaces it.
     */
    private List<FanWallTopic> topics;
    private Context context;

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();

    public ForumAdapter(Context context, int resource, List<FanWallTopic> objects) {
        super(context, resource, objects);
        this.topics = objects;
        this.context = context;
    }

    public List<FanWallTopic> getTopics() {
        return topics;
    }

    /**
     * Only swaps the list that getItem and getCount read; the superclass keeps the original list,
     * so its own add and remove still act on that one. The list view redraws only after a
     * data-change notification.
     */
    public void setTopics(List<FanWallTopic> topics) {
        this.topics = topics;
    }

    public FanWallTopic getItem(int position) {
        return topics.get(position);
    }

    public int getCount() {
        return topics.size();
    }

    /**
     * Reuses convertView when the list supplies one; a new row is inflated only when it is null,
     * and its child views are cached in a ViewHolder tag so a rebind skips the findViewById
     * lookups.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        FanWallTopic fanWallTopic = getItem(position);
        ViewHolder viewHolder = null;
        View v = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.topic_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.itemImage = (ImageView) v.findViewById(R.id.thumbIV);
            viewHolder.postCommentIV = (ImageView) v.findViewById(R.id.postCommentIV);
            viewHolder.itemName = (TextView) v.findViewById(R.id.titleTV);
            viewHolder.itemDetail = (TextView) v.findViewById(R.id.artestTV);
            viewHolder.thumbRL = (RelativeLayout) v.findViewById(R.id.thumbRL);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemName.setText(fanWallTopic.getName());
        viewHolder.itemDetail.setText(fanWallTopic.getDescription());
        // The image URL is derived from the topic's logo id, and the cast_header drawable is
        // passed into the display options built by NortavanImage.
        ImageLoader.getInstance().displayImage(Utils.getImagePath(fanWallTopic.getLogoId()),
                viewHolder.itemImage,
                NortavanImage.getInstance().getDisplayImageOption(context, R.drawable.cast_header, null, null), loadingListener);
        // The tag and listener are set again on every bind, because a recycled row still carries
        // the topic it showed before.
        viewHolder.thumbRL.setTag(fanWallTopic);
        viewHolder.thumbRL.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the thumbnail area registers this listener; any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.thumbRL: {
                FanWallTopic topic = (FanWallTopic) v.getTag();
                Intent intent = new Intent(context, PostListActivity.class);
                AnalyticUtils.trackEvent(context, topic.getId(), AnalyticUtils.TYPE_FANWALL, AnalyticUtils.ACTION_CLICK);
                // putExtra accepts the topic only because FanWallTopic is Serializable or
                // Parcelable, so the receiving activity reads it back under the same "DATA" key.
                intent.putExtra("DATA", topic);
                context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Holds one row's child views and is stored as that row's tag.
     */
    public static class ViewHolder {
        public ImageView itemImage;
        public TextView itemName;
        public TextView itemDetail;
        public ImageView postCommentIV;
        public RelativeLayout thumbRL;
    }
}
