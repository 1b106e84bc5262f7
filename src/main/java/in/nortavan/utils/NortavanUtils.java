/*
 * Lazily created singleton of stateless helpers used across the app. It covers default shared
 * preferences, connectivity and running-service checks and the app version. It also builds intents
 * for sharing, calling and texting, sets a ringtone and requests runtime permissions. Every method
 * takes the Context or Activity it needs, so the instance holds no state.
 */
package in.nortavan.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

public class NortavanUtils {

	private static NortavanUtils instance;

	private NortavanUtils() {
	}

	/**
	 * Synchronized so that two threads cannot create two instances.
	 */
	public static synchronized NortavanUtils getInstance() {
		if (instance == null) {
			instance = new NortavanUtils();
		}
		return instance;
	}

	public void saveToSharedPreference(Context context, String key, String value) {
		// commit() writes to disk before returning, so it blocks the calling thread.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/** Returns null for a key that was never saved. */
	public String getFromSharedPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	/** Saves the object as JSON under the key; an object that cannot be written is logged and not saved. */
	public void saveObjectToSharedPreference(Context context, String key, Object object) {
		try {
			// Read the JSON back with getFromSharedPreference and an ObjectMapper.
			saveToSharedPreference(context, key, new ObjectMapper().writeValueAsString(object));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Null when there is no active network, for example in airplane mode.
		return info != null && info.isConnected();
	}

	public boolean isServiceRunning(Context context, String serviceClassName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Matches the full class name; Integer.MAX_VALUE asks for every service the system
		// reports.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClassName.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** The versionName of the app, or null if the package cannot be read. */
	public String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public String getImageFullPath(Long imageId, String baseUrl) {
		// Plain concatenation with no separator added: baseUrl ".../image/" and id 42 give
		// ".../image/42".
		return baseUrl + imageId;
	}

	public void shareLinkToOtherApplication(Context context, String text, String chooserTitle) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// NEW_TASK is needed because the context may not be an Activity.
		context.startActivity(Intent.createChooser(intent, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Adds the file to the media store as a ringtone and makes it the default ringtone. */
	public void setSoundFileAsRingtone(Context context, String path) {
		File file = new File(path);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
		// Places the entry under the shared Ringtones directory; RELATIVE_PATH is a column added
		// in API 29.
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		try {
			OutputStream out = context.getContentResolver().openOutputStream(uri);
			Files.copy(file.toPath(), out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The inserted content URI, not the file path, becomes the default ringtone.
		RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
	}

	public void callANumber(Context context, String number) {
		// ACTION_CALL dials at once and needs the CALL_PHONE permission; Uri.encode escapes
		// characters such as # in the number.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public void sendSMS(Context context, String number, String text) {
		// smsto opens a messaging app with the number and body filled in, without sending the
		// message.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", text);
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public void verifyStoragePermissions(Activity activity) {
		// Both storage permissions are requested together when write access is missing.
		requestIfMissing(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	public void checkPhoneStatePermission(Activity activity) {
		requestIfMissing(activity, Manifest.permission.READ_PHONE_STATE);
	}

	/** The class name of the activity on top of the app's task, or null when there is none. */
	public String getTopmostActivity(Context context) {
		// getRunningTasks(1) returns at most the top task.
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		return tasks.isEmpty() || tasks.get(0).topActivity == null ? null : tasks.get(0).topActivity.getClassName();
	}

	private void requestIfMissing(Activity activity, String... permissions) {
		// Only the first permission is checked. If it is missing, all are requested together with
		// request code 1, which the activity's onRequestPermissionsResult receives.
		if (ContextCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, permissions, 1);
		}
	}
}
