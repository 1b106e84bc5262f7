/*
 * Posts device registration changes to the content server through a shared REST template, building
 * each URL from a path template and positional values.
 */
package in.jaltano.nenulocal;

import android.content.Context;
import android.util.Log;

import in.nortavan.aditya.utils.Constants;
import in.nortavan.rest.CommonResponse;
import in.nortavan.rest.NortavanRestTemplate;

/*
 * Sends the GCM registration to the content server. Called from GCMIntentService's worker thread.
 */
public final class GCMServerUtilities {

	private static final String TAG = "GCMServerUtilities";

	static void register(Context context, String appName, String deviceId, String registrationId) {
		// Placeholders are filled in order, so movieId gets 10, then appName, deviceId and
		// registrationId.
		post(context, "gcm/register/{movieId}?appName={appName}&deviceId={deviceId}&registrationId={registrationId}", 10, appName, deviceId, registrationId);
	}

	static void unregister(Context context, String registrationId) {
		post(context, "gcm/unregister?registrationId={registrationId}", registrationId);
	}

	private static void post(Context context, String path, Object... params) {
		try {
			CommonResponse response = NortavanRestTemplate.getInstance(null, null).getRestTemplate(context)
					.postForObject(Constants.BASE_URL + path, null, CommonResponse.class, params);
			Log.i(TAG, path + ": " + (response != null ? response.getCode() : null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
