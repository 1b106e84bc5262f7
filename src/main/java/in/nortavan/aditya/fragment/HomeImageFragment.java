/*
 * Shows the header image for one featured item and, for video items, a play button that opens the
 * video in YouTubePlayerActivity. onCreate takes the item from the Serializable argument under
 * DATA. onCreateView picks the image link from the item's type and hands it to the shared
 * ImageLoader, with a default header drawable in the display options.
 */
package in.nortavan.aditya.fragment;

import android.content.Intent;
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
import in.nortavan.aditya.activity.YouTubePlayerActivity;
import in.nortavan.aditya.dto.Featured;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;

public class HomeImageFragment extends Fragment implements View.OnClickListener{

    private Featured featured;
    private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();

    private YouTubePlayer player;
    private boolean youTubePlayerIsFullScreen;

    private ImageView playYotubeIV;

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
        playYotubeIV.setOnClickListener(this);

        // Type 2 uses the YouTube thumbnail for the video id and shows the play button, type 1
        // resolves the image id through Utils.getImagePath, and any other type uses the raw image
        // id as the link. With no featured item the link is null and the button stays hidden.
        String imageLink = featured != null ? featured.getImageId() : null;
        if(featured != null){
            if(featured.getType() == 2) {
                playYotubeIV.setVisibility(View.VISIBLE);
                imageLink = Utils.getYouTubeImagePath(featured.getVideoId());
            }else if(featured.getType() == 1){
                imageLink = Utils.getImagePath(featured.getImageId());
            }
        }

        ImageLoader.getInstance().displayImage(imageLink, homeIV
                , NortavanImage.getInstance().getDisplayImageOption(getActivity(),R.drawable.feacture_header_bg
                        ,null,null) ,loadingListener);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.playYotube:
                // The play button is visible only when featured is non-null with type 2, so
                // featured can be read here; its video id is passed under DATA.
                Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
                intent.putExtra("DATA", featured.getVideoId());
                startActivity(intent);
                break;
        }
    }
}
