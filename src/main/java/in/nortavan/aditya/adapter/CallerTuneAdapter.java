/*
 * Renders each caller tune row by binding the Song to its views and loading its thumbnail, then
 * wires three action icons to one click handler. The handler checks the subscription gate, logs
 * the action to analytics and forwards the view id and Song to the listener, which decides what
 * each id means.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import in.nortavan.aditya.R;
import in.nortavan.aditya.activity.CallerTunesActivity;
import in.nortavan.aditya.dto.Song;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;
import in.nortavan.utils.NortavanDataBinding;

import java.util.List;

/**
 * Row adapter for caller tunes. A tap on ringtonIV, callerIV or playIV passes the row's Song
 * (the view's tag) to the listener under the view's id, unless the subscribe prompt shows.
 */
public class CallerTuneAdapter extends ArrayAdapter<Song> implements View.OnClickListener {

    private Context context;
    private OnEventListener onEventListener;
    private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();

    public CallerTuneAdapter(Context context, int resource, List<Song> objects, OnEventListener onEventListener) {
        super(context, resource, objects);
        this.context = context;
        this.onEventListener = onEventListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Song song = getItem(position);
        // Only a null convertView is inflated; recycled rows keep their views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.caller_tune_item_layout, parent, false);
        }
        NortavanDataBinding.getInstance().setValueToView(convertView, song);
        ImageLoader.getInstance().displayImage(Utils.getThumbnailUrl(song), (ImageView) convertView.findViewById(R.id.thumbIV),
                NortavanImage.getInstance().getDisplayImageOption(context, R.mipmap.ic_launcher, null, null), loadingListener);
        for (int id : new int[]{R.id.ringtonIV, R.id.callerIV, R.id.playIV}) {
            View view = convertView.findViewById(id);
            // The tag is reset on every bind, so a recycled row's icons carry the current song,
            // not the one the row showed before.
            view.setTag(song);
            view.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Outside CallerTunesActivity the check is skipped and every tap goes through.
        if (context instanceof CallerTunesActivity && ((CallerTunesActivity) context).goForSubscription()) {
            return;
        }
        Song song = (Song) v.getTag();
        // playIV maps to play, callerIV to set-as-caller-tune, and any other id, here ringtonIV,
        // to set-as-ringtone.
        String action = v.getId() == R.id.playIV ? AnalyticUtils.ACTION_PLAY
                : v.getId() == R.id.callerIV ? AnalyticUtils.ACTION_SETASCALLERTUNE : AnalyticUtils.ACTION_SETASRINGTONE;
        AnalyticUtils.trackEvent(context, song.getSongId(), AnalyticUtils.TYPE_CALLERTUNES, action);
        // The view id is the event id, so the listener tells the three actions apart by their R.id
        // values.
        onEventListener.onEvent(v.getId(), song);
    }
}
