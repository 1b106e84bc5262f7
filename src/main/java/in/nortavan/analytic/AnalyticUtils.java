/*
 * Static helpers that build analytics records from IDs kept in shared preferences, store them
 * through AnalyticDbManager and then start AnalyticService to upload them. generateUniqueId sets
 * the installation ID once and a new session ID on every call; records pick up whatever IDs are
 * stored when they are built. The string constants are the action and target-type values passed to
 * trackEvent.
 */
package in.nortavan.analytic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import in.nortavan.utils.DateTime;
import in.nortavan.utils.NortavanUtils;

import java.util.UUID;

public class AnalyticUtils {

	public static final String TYPE_OTHERS = "OTHERS";

	public static String ACTION_CLICK = "CLICK";
	public static String ACTION_DISLIKE = "DISLIKE";
	public static String ACTION_DOWNLOAD = "DOWNLOAD";
	public static String ACTION_LIKE = "LIKE";
	public static String ACTION_PLAY = "PLAY";
	public static String ACTION_SETASCALLERTUNE = "SETASCALLERTUNE";
	public static String ACTION_SETASRINGTONE = "SETASRINGTONE";
	public static String ACTION_SETASWALLPAPER = "SETASWALLPAPER";
	public static String ACTION_SHARE = "SHARE";
	public static String ACTION_VIEW = "VIEW";
	public static String ACTION_RECEIVED = "RECEIVED";
	public static String ACTION_NOTIFICATION_VIEW = "NOTIFICATION_VIEW";
	public static String ACTION_NOTIFICATION_RECIVED = "NOTIFICATION_RECIVED";

	public static String TYPE_CALLERTUNES = "CALLERTUNES";
	public static String TYPE_FANWALL = "FANWALL";
	public static String TYPE_FEATURED = "FEATURED";
	public static String TYPE_GALLERY = "GALLERY";
	public static String TYPE_NEWS = "NEWS";
	public static String TYPE_SONGS = "SONGS";
	public static String TYPE_STARS = "STARS";
	public static String TYPE_VIDEO = "VIDEO";

	/**
	 * Preference keys; AnalyticDbManager reads the same two ID keys as literal strings.
	 */
	private static final String APP_UNIQUE_ID = "APP_UNIQUE_ID";
	private static final String APP_SESSION_ID = "APP_SESSION_ID";
	private static final String USER_ID = "USER_ID";

	public static void trackError(Context context, String errorMessage) {
		startService(context);
	}

	public static void trackScreen(Context context, String screen) {

		String appUniqueID = NortavanUtils.getInstance().getFromSharedPreference(context, APP_UNIQUE_ID);
		String appSessionID = NortavanUtils.getInstance().getFromSharedPreference(context, APP_SESSION_ID);
		String userID = NortavanUtils.getInstance().getFromSharedPreference(context, USER_ID);

		AnalyticsTrackScreenView analyticsTrackScreenView = new AnalyticsTrackScreenView();
		analyticsTrackScreenView.setInstallationId(appUniqueID);
		analyticsTrackScreenView.setSessionId(appSessionID);
		analyticsTrackScreenView.setScreen(screen);
		// With no stored user ID the record is left without one; a stored value that is not a
		// number makes Long.parseLong throw NumberFormatException, which escapes this method.
		if (userID != null) {
			analyticsTrackScreenView.setUserId(Long.parseLong(userID));
		}
		analyticsTrackScreenView.setCreatedDate(DateTime.getNow());
		// Every screen view is stamped with movie ID 10.
		analyticsTrackScreenView.setMovieId(10l);

		analyticsTrackScreenView
				.setAppVersion(NortavanUtils.getInstance().getAppVersion(context));

		// Stored before the service is started, so the service can read it during that run.
		AnalyticDbManager.getInstance(context).addAnalyticsTrackScreenView(analyticsTrackScreenView);

		startService(context);
	}

	public static void trackEvent(Context context, Long targetId, String targetType, String action) {
		String appUniqueID = NortavanUtils.getInstance().getFromSharedPreference(context, APP_UNIQUE_ID);
		String appSessionID = NortavanUtils.getInstance().getFromSharedPreference(context, APP_SESSION_ID);
		String userID = NortavanUtils.getInstance().getFromSharedPreference(context, USER_ID);

		AnalyticsTrackEvent analyticsTrackEvent = new AnalyticsTrackEvent();
		analyticsTrackEvent.setInstallationId(appUniqueID);
		analyticsTrackEvent.setSessionId(appSessionID);
		analyticsTrackEvent.setCreatedDate(DateTime.getNow());
		analyticsTrackEvent.setTargetId(targetId);
		analyticsTrackEvent.setTargetType(targetType);
		analyticsTrackEvent.setAction(action);
		// Same user ID rule as trackScreen: skipped when absent, and a non-numeric value throws.
		if (userID != null) {
			analyticsTrackEvent.setUserId(Long.parseLong(userID));
		}
		analyticsTrackEvent
				.setAppVersion(NortavanUtils.getInstance().getAppVersion(context));
		analyticsTrackEvent.setMovieId(10l);

		AnalyticDbManager.getInstance(context).addAnalyticsTrackEvent(analyticsTrackEvent);

		startService(context);
	}

	/**
	 * Starts the service only when isServiceRunning reports it is not running; otherwise no intent
	 * is queued, so records stored during a run wait for a later start.
	 */
	public static void startService(Context context) {
		boolean isServiceRunning = NortavanUtils.getInstance().isServiceRunning(context, AnalyticService.class.getName());
		if (!isServiceRunning) {
			Intent serviceIntent = new Intent(context, AnalyticService.class);
			context.startService(serviceIntent);
		}
	}

	public static void generateUniqueId(Context context) {
		String appUniqueID = NortavanUtils.getInstance().getFromSharedPreference(context, APP_UNIQUE_ID);
		// A new UUID is made on every call and always becomes the session ID, but becomes the
		// installation ID only when none is stored yet, so on the first run both IDs hold the same
		// value.
		String uniqueID = UUID.randomUUID().toString();
		if (TextUtils.isEmpty(appUniqueID)) {
			NortavanUtils.getInstance().saveToSharedPreference(context, APP_UNIQUE_ID, uniqueID);
		}
		NortavanUtils.getInstance().saveToSharedPreference(context, APP_SESSION_ID, uniqueID);
	}
}
