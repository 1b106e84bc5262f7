/*
 * Shows gallery images, one ImageView per row, each filled in the background from the image path
 * derived from the item's image id. Rows are recycled through convertView, but with only one child
 * the ImageView is looked up on every bind rather than cached. getItem and getCount read the
 * adapter's own list, which setGalleryImages replaces.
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.Gallery;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;

import java.util.List;

public class GalleryAdapter extends ArrayAdapter<Gallery> {

    private List<Gallery> galleryImages;
    private Context context;

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private SimpleImageLoadingListener loadingListener = new AnimateFirstDisplayListener();

    public GalleryAdapter(Context context, int resource, List<Gallery> objects) {
        super(context, resource, objects);
        this.galleryImages = objects;
        this.context = context;
    }

    public void setGalleryImages(List<Gallery> galleryImages) {
        this.galleryImages = galleryImages;
    }

    public Gallery getItem(int position) {
        return galleryImages.get(position);
    }

    public int getCount() {
        return galleryImages.size();
    }

    /**
     * Inflating with the parent and false gives the row the parent's layout params without
     * attaching it, because the list attaches rows itself.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Gallery gallery = getItem(position);
        Long imageId = gallery.getImageId();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gallery_layout_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.galleryIV);
        // A recycled row hands the loader the same ImageView again, so the loader rebinds that
        // view to the new URL. The drawer_icon drawable goes into the display options.
        ImageLoader.getInstance().displayImage(Utils.getImagePath(imageId), imageView,
                NortavanImage.getInstance().getDisplayImageOption(context, R.drawable.drawer_icon, null, null), loadingListener);
        return convertView;
    }
}
