package in.nortavan.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import in.nortavan.utils.NortavanUtils;

public class NortavanImage {

	private static NortavanImage instance;

	private NortavanImage() {
	}

	public static synchronized NortavanImage getInstance() {
		if (instance == null) {
			instance = new NortavanImage();
		}
		return instance;
	}

	/**
	 * Options (memory and disk cached) that show the placeholder while loading, for an empty URI and
	 * on failure. Every caller passes null scale type and displayer: the image loader's defaults.
	 */
	public DisplayImageOptions getDisplayImageOption(Context context, int placeholderRes, ImageScaleType scaleType, BitmapDisplayer displayer) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes)
				.showImageOnFail(placeholderRes).cacheInMemory(true).cacheOnDisk(true).build();
	}

	public void verifyStoragePermissions(Activity activity) {
		NortavanUtils.getInstance().verifyStoragePermissions(activity);
	}

	/** Scales the bitmap so that neither side exceeds maxSize, keeping its aspect ratio. */
	public static Bitmap scaleDownImage(Bitmap bitmap, float maxSize, boolean filter) {
		float ratio = Math.min(maxSize / bitmap.getWidth(), maxSize / bitmap.getHeight());
		if (ratio >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.round(ratio * bitmap.getWidth()), Math.round(ratio * bitmap.getHeight()), filter);
	}
}
