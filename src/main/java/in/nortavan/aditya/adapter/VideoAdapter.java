/*
 * Binds Video objects to rows of video_song_item, showing the title and a YouTube thumbnail
 * derived from each video's stream URL, and handles taps on the row and its share icon. Both taps
 * first pass through goForSubscription, which keeps a view counter in shared preferences. Only
 * when it returns false is the analytics event sent and the share sheet opened or the video handed
 * to OnEventListener. Playing a video pauses the local music service first.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.R;
import in.nortavan.aditya.activity.VideosActivity;
import in.nortavan.aditya.dto.Video;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;
import in.nortavan.utils.NortavanDataBinding;
import in.nortavan.utils.NortavanUtils;

import java.util.List;

public class VideoAdapter extends ArrayAdapter<Video> implements View.OnClickListener{

    /**
     * Backs getItem and getCount; setVideos does not notify the list view, so callers must call
     * notifyDataSetChanged for the new list to show.
     */
    private List<Video> videos;
    OnEventListener onEventListener;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private Context context;

    public VideoAdapter(Context context, int resource, List<Video> objects, OnEventListener onEventListener) {
        super(context, resource, objects);
        videos =objects;
        this.onEventListener = onEventListener;
        this.context = context;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    @Override
    public Video getItem(int position) {
        return videos.get(position);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Video video = getItem(position);

        // Recycled rows get their tags and listeners set again below, so a click always refers to
        // the video the row now shows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.video_song_item, parent, false);
        }

        ImageView videoIV = (ImageView) convertView.findViewById(R.id.videoIV);
        ImageView shareIV = (ImageView) convertView.findViewById(R.id.shareIV);
        TextView titleTV = (TextView) convertView.findViewById(R.id.titleTV);
        RelativeLayout mainL  = (RelativeLayout) convertView.findViewById(R.id.mainL);
        mainL.setOnClickListener(this);
        mainL.setTag(video);
        shareIV.setOnClickListener(this);
        shareIV.setTag(video);
       // Populate the data into the template view using the data object
        NortavanDataBinding.getInstance().setValueToView(mainL, video);

        // The thumbnail URL comes from the stream URL, not from a separate image field of the
        // video.
        String thumbnailUrl = Utils.getYouTubeImagePath(video.getStreamUrl());

        titleTV.setText(""+video.getTitle());

        ImageLoader.getInstance().displayImage(thumbnailUrl, videoIV,
                NortavanImage.getInstance().getDisplayImageOption(context, R.mipmap.ic_launcher,null,null),
                animateFirstListener);

        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shareIV:{
                if (!goForSubscription()) {
                    Video video = (Video) v.getTag();
                    AnalyticUtils.trackEvent(context, video.getVideoId(), AnalyticUtils.TYPE_VIDEO, AnalyticUtils.ACTION_SHARE);
                    // The shared text is the YouTube link followed by a fixed message and
                    // Constants.APP_LINK, passed along with the chooser title.
                    String videoLink = Utils.getYouTubePath(video.getStreamUrl());
                    NortavanUtils.getInstance().shareLinkToOtherApplication(getContext(), videoLink + "\nFor more videos download the Nenu Local movie App\n" +
                            Constants.APP_LINK, "Share Application Link");
                }
            }break;
            case  R.id.mainL:{
                if (!goForSubscription()) {
                    Video video = (Video) v.getTag();
                    AnalyticUtils.trackEvent(context, video.getVideoId(), AnalyticUtils.TYPE_VIDEO, AnalyticUtils.ACTION_PLAY);
                    // Stops any song playing through the music service before the listener opens
                    // the video; a null singleton is skipped.
                    if (NenuLocalMusicService.getInstance() != null) {
                        NenuLocalMusicService.getInstance().pauseMusic();
                    }
                    // The listener receives R.id.mainL here, the only id that reaches this branch;
                    // taps on other ids fall through the switch unhandled.
                    onEventListener.onEvent(v.getId(), video);
                }
            }break;
        }
    }

    // Counts video views; once past the limit without subscription, triggers the subscription flow once
    private boolean goForSubscription(){
        // A missing count is treated as 1. With no flag saved, the first click turns 1 into 2 and
        // the second turns 2 into 3, and both return false. The third click sees 3 > 2, saves the
        // subscribed flag, fires VideosActivity.onClick with a youtubeIV view and returns true.
        // After that the flag is set, so the counter stops and every call returns false.
        String count = NortavanUtils.getInstance().getFromSharedPreference(context, Constants.VIEW_VIDEO_COUNT);
        if (count == null)
            count = "1";

        String isSubscribed= NortavanUtils.getInstance().getFromSharedPreference(context, Constants.VIDEO_SUBSCRIBED);
        if (count != null) {
            // A stored value that isn't a number makes parseInt throw NumberFormatException.
            int tempCount = Integer.parseInt(count);
            if (tempCount > 2 && isSubscribed == null) {
                NortavanUtils.getInstance().saveToSharedPreference(context, Constants.VIDEO_SUBSCRIBED, Constants.VIDEO_SUBSCRIBED);
                if (context instanceof VideosActivity) {
                    // A bare View carrying only the youtubeIV id makes the activity's click
                    // handler act as if that control was tapped; the activity is reached only when
                    // the context is a VideosActivity.
                    View view = new View(context);
                    view.setId(R.id.youtubeIV);
                    ((VideosActivity) context).onClick(view);
                }
                return true;
            } else if (isSubscribed == null){
                NortavanUtils.getInstance().saveToSharedPreference(context, Constants.VIEW_VIDEO_COUNT, ""+(tempCount + 1));
            }
        }

        return false;
    }
}
