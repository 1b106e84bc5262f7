package in.jaltano.nenulocal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import in.nortavan.aditya.dto.Promotion;

/*
 * Helper Methods.
 */
public class GCMUtils {

    public static final String DISPLAY_MESSAGE_ACTION = "DISPLAY_MESSAGE_ACTION_NENULOCAL";

	/*
     * Get application name.
	 * 
	 * @param context Application context.
	 */
	public static String  getApplicationName(Context context) {
		 int stringId = context.getApplicationInfo().labelRes;
		return context.getString(stringId);
	}

	/*
     * Get IMEI number.
	 * 
	 * @param context Application context.
	 */
	public static String getImei(Context context) {
		// Stays null if the telephony service is missing or getDeviceId throws, for example a
		// SecurityException without phone-state permission.
		String mDeviceId = null;
		try {
			TelephonyManager mTelephonyMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			mDeviceId = mTelephonyMgr.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDeviceId;
	}

	public static void saveToSharedPreference(Context context, String key,
			String value) {

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);

		// Then you can get an editor for that
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// commit writes synchronously and reports success, but the result is ignored here.
		editor.commit();

	}
	
	public static String getFromSharedPreference(Context context, String key) {

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
	
		// Returns null for a key that was never saved.
		return settings.getString(key, null);
	}

	/**
	 * Notifies UI to display a message.
	 * <p>
	 * This method is defined in the common helper because it's used both by the
	 * UI and the background service.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	public static void displayMessage(Context context, Promotion message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		// Limiting the broadcast to this package keeps the promotion from reaching other apps'
		// receivers.
		intent.setPackage(context.getPackageName());
		// Receivers registered for DISPLAY_MESSAGE_ACTION read the promotion back under the key
		// "DATA".
		intent.putExtra("DATA", message);
		context.sendBroadcast(intent);
	}
	
	public static boolean isConnected(Context context) {
		
		 ConnectivityManager connectivityManager = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		 // A null network means there is no active network. A network still connecting counts as
		 // connected.
		 return networkInfo != null && networkInfo.isConnectedOrConnecting();
		}

}
