/*
 * Shows one Gallery image full size and acts on it when a toolbar view is clicked. onCreateView
 * reads the Gallery from the "DATA" argument into a field. onClick and actOnImage rely on that
 * field, so onCreateView must run before any click. For any view other than the like-us text,
 * onClick loads the bitmap through ImageLoader. When loading completes and the fragment is still
 * attached, onClick passes the clicked view's id to actOnImage. actOnImage then sets the
 * wallpaper, shares the image or saves it, and records an analytics event.
 */
package in.nortavan.aditya.fragment;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import in.nortavan.aditya.R;
import in.nortavan.aditya.activity.WebViewActivity;
import in.nortavan.aditya.dto.Gallery;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;

import java.io.IOException;

/**
 * One gallery image, full size. onClick gets GalleryActivity's toolbar icons and acts on this
 * image.
 */
public class ImageViewFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until onCreateView runs; every later method reads it.
     */
    private Gallery gallery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry a Serializable Gallery under "DATA". Without them, getArguments
        // returns null and this line throws.
        gallery = (Gallery) getArguments().getSerializable("DATA");
        View rootView = inflater.inflate(R.layout.fragment_image_view, container, false);
        // While loading, the launcher icon serves as placeholder. AnimateFirstDisplayListener
        // handles how the image first appears.
        ImageLoader.getInstance().displayImage(Utils.getImagePath(gallery.getImageId()), (ImageView) rootView.findViewById(R.id.imageView),
                NortavanImage.getInstance().getDisplayImageOption(getActivity(), R.mipmap.ic_launcher, null, null),
                new AnimateFirstDisplayListener());
        return rootView;
    }

    @Override
    public void onClick(final View v) {
        // The like-us text needs no image, so it opens the web page and returns before any bitmap
        // load.
        if (v.getId() == R.id.galleryLikeUsText) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // WebViewActivity receives a fixed page address under the extra "imageUrl".
            intent.putExtra("imageUrl", "https://www.facebook.com/examplemusic/?fref=ts");
            startActivity(intent);
            return;
        }
        // The listener runs later, on completion, and keeps the clicked view so its id picks the
        // action.
        ImageLoader.getInstance().loadImage(Utils.getImagePath(gallery.getImageId()), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // Loading can finish after the fragment is detached, when getActivity would be
                // null, so the action is dropped then.
                if (isAdded()) {
                    actOnImage(v.getId(), bitmap);
                }
            }
        });
    }

    /**
     * Share and download put the image into the device's pictures; share then offers its uri.
     */
    private void actOnImage(int id, Bitmap bitmap) {
        // Starts as the wallpaper action. The share and save branches replace it before tracking.
        String action = AnalyticUtils.ACTION_SETASWALLPAPER;
        if (id == R.id.setWallpaperIcon) {
            try {
                // An IOException is only printed. The event below is still tracked as a wallpaper
                // action.
                WallpaperManager.getInstance(getActivity()).setBitmap(bitmap);
                Toast.makeText(getActivity(), "Wallpaper set", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Returns the new image's uri as a string, or null on failure. The title for imageId
            // 42 is "Gallery_42".
            String uri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap,
                    "Gallery_" + gallery.getImageId(), null);
            // Returns before tracking, so a failed save records no analytics event.
            if (uri == null) {
                Toast.makeText(getActivity(), "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the share icon shares. Any other id that reaches this branch counts as a
            // download.
            if (id == R.id.galleryShareIcon) {
                action = AnalyticUtils.ACTION_SHARE;
                Intent share = new Intent(Intent.ACTION_SEND);
                // The type is declared as JPEG for share targets, whatever format the stored image
                // has.
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                startActivity(Intent.createChooser(share, "Share Image"));
            } else {
                action = AnalyticUtils.ACTION_DOWNLOAD;
                Toast.makeText(getActivity(), "Image saved to Pictures", Toast.LENGTH_SHORT).show();
            }
        }
        // Reached after a wallpaper attempt, even a failed one, and after a successful share or
        // save.
        AnalyticUtils.trackEvent(getActivity(), gallery.getId(), AnalyticUtils.TYPE_GALLERY, action);
    }
}
