/*
 * Shows the header image for one featured item in the same way as the image fragment, but leaves
 * the play button's action to a listener the host supplies through setClickListener. The listener
 * must be set before onCreateView runs. It is then attached to the button and also called once
 * straight away, so the host's play action starts without a tap.
 */
package in.nortavan.aditya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.youtube.player.YouTubePlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.Featured;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;

public class HomeVideoFragment extends Fragment {

    private Featured featured;
    private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();

    private YouTubePlayer player;
    private boolean youTubePlayerIsFullScreen;
    private View.OnClickListener clickListener;

    /**
     * Public so the host can reach the button view, which exists only after onCreateView.
     */
    public ImageView playYotubeIV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        featured = (Featured) getArguments().getSerializable("DATA");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_image_layout,container,false);
        ImageView homeIV = (ImageView)rootView.findViewById(R.id.homeImageView);
        playYotubeIV = (ImageView) rootView.findViewById(R.id.playYotube);
        playYotubeIV.setVisibility(View.GONE);
        if(clickListener != null){
            playYotubeIV.setOnClickListener(clickListener);
        }


        // featured is read without a null check, so the DATA argument must hold an item. Type 2
        // takes the YouTube thumbnail and shows the button, type 1 resolves the image id, and any
        // other type keeps the raw id.
        String imageLink = featured.getImageId();
        if(featured.getType() == 2){
            playYotubeIV.setVisibility(View.VISIBLE);
            imageLink = Utils.getYouTubeImagePath(featured.getVideoId());
        }else if(featured.getType() == 1){
            imageLink = Utils.getImagePath(featured.getImageId());
        }

        ImageLoader.getInstance().displayImage(imageLink, homeIV
                , NortavanImage.getInstance().getDisplayImageOption(getActivity(),R.drawable.feacture_header_bg
                        ,null,null) ,loadingListener);

        // Trigger the play button right away
        if(clickListener != null){
            // This call happens whatever the item's type, even when the button stays hidden.
            clickListener.onClick(playYotubeIV);
        }

        return rootView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
