/*
 * Downloads the image for a Promotion off the UI thread and hands both the Promotion and a scaled
 * bitmap to a ResultCallback. doInBackground chooses a URL from the promotion type, opens an
 * HttpURLConnection and decodes the stream with BitmapFactory. onPostExecute always reports the
 * Promotion first, then either the scaled bitmap or an empty error string.
 */
package in.nortavan.aditya.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import in.nortavan.aditya.dto.Promotion;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.image.NortavanImage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadNotifaicationImage extends AsyncTask<Void, Void, Bitmap>
{
	private ResultCallback resultCallback;
	private Promotion notification;

	public DownloadNotifaicationImage(Context context, ResultCallback resultCallback, Promotion notification)
	{
		this.resultCallback = resultCallback;
		this.notification = notification;
	}

	@Override
	protected Bitmap doInBackground(Void... params)
	{
		try
		{
			String path;
			// Type 2 is a YouTube stream; others use a stored file (type 1: cover image)
			if(notification.getType() != 2)
			{
				// Type 1 reads coverImageId from the file endpoint and every other type except 2
				// reads targetID; for example, type 3 with targetID 42 gives BASE_URL + "file/42".
				path = Constants.BASE_URL + "file/" + (notification.getType() == 1 ? notification.getCoverImageId() : notification.getTargetID());
			}
			else
				path = Utils.getYouTubeImagePath(notification.getStreamUrl());

			URL url = new URL(path);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();

			connection.setDoInput(true);
			connection.connect();

			InputStream input = connection.getInputStream();

			// decodeStream returns null when the bytes are not a decodable image, and that null
			// reaches onPostExecute the same way as a failed download.
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return bitmap;
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result)
	{
		// On success the callback gets two onResultListener calls, first the Promotion and then
		// the Bitmap, and has to tell them apart by type.
		resultCallback.onResultListener(notification);
		if(result != null)
		{
			// Only the copy scaled by NortavanImage.scaleDownImage with 512f is delivered; the raw
			// download is not passed on.
			Bitmap bitmap = NortavanImage.scaleDownImage(result, 512f, true);
			resultCallback.onResultListener(bitmap);
		}
		else
		{
			resultCallback.onErrorListener("");
		}
	}
}
