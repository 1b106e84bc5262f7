/*
 * Binds a list of Song objects to rows of song_item_layout. Taps on a row's four controls become
 * analytics events and OnEventListener callbacks. getView resets each recycled row, hides the
 * download and caller-tune areas per song, and loads the thumbnail. It also shows an animated VU
 * meter only on the row whose song id matches the song held by the music service singleton. Every
 * click first goes through goForSubscription, and when the hosting SongsActivity reports true the
 * click does nothing else.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.R;
import in.nortavan.aditya.activity.SongsActivity;
import in.nortavan.aditya.dto.CallerTune;
import in.nortavan.aditya.dto.Song;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;
import in.nortavan.utils.NortavanDataBinding;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.util.List;

public class SongAdapter extends ArrayAdapter<Song> implements View.OnClickListener{

    /**
     * Backs getItem and getCount instead of ArrayAdapter's own storage, so setSongs changes what
     * rows show, but the list view redraws only after notifyDataSetChanged is called.
     */
    private List<Song> songs;
    private Context context;
    private OnEventListener onEventListener;
    private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();
    /**
     * Taken once in the constructor; if the singleton is null at that moment, no row of this
     * adapter ever shows the meter.
     */
    private NenuLocalMusicService musicService;
    /**
     * While true, the playing song's row stops its meter instead of animating it; setting it does
     * not redraw rows by itself.
     */
    private boolean isProgressShowing;

    public SongAdapter(Context context, int resource, List<Song> objects, OnEventListener onEventListener) {

        super(context, resource, objects);
        songs = objects;
        this.context = context;
        this.onEventListener = onEventListener;
        musicService = NenuLocalMusicService.getInstance();
    }

    public boolean isProgressShowing() {
        return isProgressShowing;
    }

    public void setProgressShowing(boolean progressShowing) {
        isProgressShowing = progressShowing;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    @Override
    public Song getItem(int position) {
        return songs.get(position);
    }

    @Override
    public int getCount() {
        return songs.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Song song = getItem(position);

        // Rows are recycled, so every view below has its visibility, tag and listener set for the
        // current song on each call, not only when inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.song_item_layout, parent, false);
        }

        VuMeterView vuMeterView = (VuMeterView) convertView.findViewById(R.id.vumeter);
        ImageView ringtonIV = (ImageView) convertView.findViewById(R.id.ringtonIV1);
        ImageView callerIV = (ImageView) convertView.findViewById(R.id.callerIV1);
        ImageView downloadIV = (ImageView) convertView.findViewById(R.id.downloadIV1);
        ImageView thumbIV = (ImageView) convertView.findViewById(R.id.thumbIV);
        RelativeLayout mainL  = (RelativeLayout) convertView.findViewById(R.id.mainL);
        LinearLayout downloadLL = (LinearLayout) convertView.findViewById(R.id.downloadLL);

        downloadLL.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(song.getStreamUrlRtsp()) && !song.getStreamUrlRtsp().contains("rtsp://")) {
            downloadLL.setVisibility(View.GONE);
        }

        setVisibility(convertView, song);

        // One adapter handles all four clicks; each tag carries this row's song so onClick knows
        // which song was tapped even after the row is recycled.
        ringtonIV.setOnClickListener(this);
        callerIV.setOnClickListener(this);
        downloadIV.setOnClickListener(this);
        ringtonIV.setTag(song);
        callerIV.setTag(song);
        downloadIV.setTag(song);
        mainL.setOnClickListener(this);
        mainL.setTag(song);
        // Populate the data into the template view using the data object
        NortavanDataBinding.getInstance().setValueToView(mainL, song);
        ImageLoader.getInstance().displayImage(Utils.getThumbnailUrl(song), thumbIV,
                NortavanImage.getInstance().getDisplayImageOption(context, R.mipmap.ic_launcher,null,null),
                loadingListener);

        setEqualizer(vuMeterView,song);
        // Return the completed view to render on screen
        return convertView;
    }


    private void setEqualizer(VuMeterView vuMeterView, Song song){
        Song playingSong = null;
        if (musicService != null)
             playingSong = musicService.getSong();
        // The row's song must have a non-null id, since equals is called on it. A matching song
        // that is paused, or any match while progress shows, stops the meter and leaves its
        // visibility as it was; a non-matching row hides it.
        if (playingSong != null && song.getSongId().equals(playingSong.getSongId())){
            if(playingSong.isPlaying() && !isProgressShowing) {
                vuMeterView.setBlockNumber(5);
                vuMeterView.resume(true);
                vuMeterView.setVisibility(View.VISIBLE);
            } else {
                vuMeterView.stop(true);
            }

        } else {
            vuMeterView.setVisibility(View.GONE);
        }
    }

    /**
     * The caller-tune area is visible only when hasCallerTune reports true.
     */
    private void setVisibility(View convertView, Song song){
        LinearLayout callerTunesLL = (LinearLayout) convertView.findViewById(R.id.callerTunesLL);
        boolean isCallerTuneAvailable = hasCallerTune(song);
        // Set visible first so a recycled row hidden for another song shows again; this runs a
        // database lookup on every bind.
        callerTunesLL.setVisibility(View.VISIBLE);
        if (!isCallerTuneAvailable)
            callerTunesLL.setVisibility(View.GONE);
    }

    // Only the first caller tune stored for the song is checked
    private boolean hasCallerTune(Song song){
        boolean isCallerTuneAvailable = false;
        // Queried again on every getView call; a null or empty result leaves the answer false.
        List<CallerTune> callerTunes = DbManager.getInstance(context).getCallerTonesBySongId(song.getSongId());
        if (callerTunes != null && !callerTunes.isEmpty()){
            for (CallerTune callerTune : callerTunes){
                isCallerTuneAvailable = callerTune.isCallerTuneAvailable();
                break;
            }
        }

        return isCallerTuneAvailable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ringtonIV1:{
                // When the subscription flow is triggered, the click is consumed: no analytics
                // event is sent and the listener is not called. The same rule holds for all four
                // branches.
                if (!goForSubscription()) {
                    Song song = (Song) v.getTag();
                    AnalyticUtils.trackEvent(context, song.getSongId(), AnalyticUtils.TYPE_SONGS, AnalyticUtils.ACTION_SETASRINGTONE);
                    onEventListener.onEvent(R.id.ringtonIV1, song);
                }
            } break;
            case R.id.callerIV1:{
                if (!goForSubscription()) {
                    Song song = (Song) v.getTag();
                    AnalyticUtils.trackEvent(context, song.getSongId(), AnalyticUtils.TYPE_SONGS, AnalyticUtils.ACTION_SETASCALLERTUNE);
                    onEventListener.onEvent(R.id.callerIV1, song);
                }
            } break;
            case R.id.downloadIV1:{
                if (!goForSubscription()) {
                    Song song = (Song) v.getTag();
                    AnalyticUtils.trackEvent(context, song.getSongId(), AnalyticUtils.TYPE_SONGS, AnalyticUtils.ACTION_DOWNLOAD);
                    onEventListener.onEvent(R.id.downloadIV1, song);
                }
            } break;
            case R.id.mainL:{
                if (!goForSubscription()) {
                    Song song = (Song) v.getTag();
                    AnalyticUtils.trackEvent(context, song.getSongId(), AnalyticUtils.TYPE_SONGS, AnalyticUtils.ACTION_PLAY);
                    // Play is tracked even when the title is empty, but only a titled song reaches
                    // the listener; notifyDataSetChanged then rebinds the visible rows so
                    // setEqualizer runs again for each of them.
                    if (!TextUtils.isEmpty(song.getTitle())) {
                        onEventListener.onEvent(R.id.mainL, song);
                        notifyDataSetChanged();
                    }
                }
            } break;
            default:break;
        }
    }

    /**
     * Asks the hosting SongsActivity whether the subscription flow has to be
     * shown instead of handling the click.
     * @return true if the subscription flow was triggered, false otherwise
     */
    private boolean goForSubscription(){
        // Only a SongsActivity context can trigger the flow; with any other context this returns
        // false and every click proceeds.
        if (context instanceof SongsActivity) {
            return ((SongsActivity) context).goForSubscription();
        }

        return  false;
    }
}
