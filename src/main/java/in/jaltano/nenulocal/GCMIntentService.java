/*
 * Receives GCM callbacks and relays them. On registration it passes the app label, the device IMEI
 * and the registration id to GCMServerUtilities.register; on unregistration it passes the id to
 * GCMServerUtilities.unregister. Each incoming message is turned into a Promotion built from its
 * string extras and handed to GCMUtils.displayMessage, which broadcasts it inside the app's own
 * package under DISPLAY_MESSAGE_ACTION with the extra "DATA".
 */
package in.jaltano.nenulocal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import in.nortavan.aditya.dto.Promotion;

public class GCMIntentService extends GCMBaseIntentService {

	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		// The string given to the base constructor is the sender id that registration is performed
		// against.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);

		// getImei returns null when the telephony lookup throws, so the IMEI sent to the server
		// here can be null.
		GCMServerUtilities.register(context, GCMUtils.getApplicationName(context), GCMUtils.getImei(context), registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
			GCMServerUtilities.unregister(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {


		Promotion p = new Promotion();
		// Each absent extra becomes an empty string, so none of the text fields set below is ever
		// given null.
		p.setTitle((intent.getStringExtra("title") != null) ? intent.getStringExtra("title") : ""); // custom title

		p.setDescription((intent.getStringExtra("msg") != null) ? intent.getStringExtra("msg") : ""); // custom description

		p.setGroupId((intent.getStringExtra("targetName") != null) ? intent.getStringExtra("targetName") : "");

		p.setTargetID((intent.getStringExtra("target") != null) ? intent.getStringExtra("target") : "");

		p.setStreamUrl((intent.getStringExtra("streamUrl") != null) ? intent.getStringExtra("streamUrl") : "");

		// An absent type defaults to 0; a present one is parsed as a decimal integer.
		p.setType((intent.getStringExtra("type") != null) ? Integer.parseInt(intent.getStringExtra("type")) : 0);

		p.setCoverImageId((intent.getStringExtra("coverImageId") != null) ? intent.getStringExtra("coverImageId") : "");

		p.setGalleryId((intent.getStringExtra("galleryId") != null) ? intent.getStringExtra("galleryId") : "");


		// Only type 2 messages that also carry videoGroupId copy it; for every other message the
		// video group field is not set here.
		if ((p.getType()) == 2) {
			if (p.getType() == 2 && (intent.getStringExtra("videoGroupId") != null)) {
				p.setVideoGroupId((intent.getStringExtra("videoGroupId") != null) ? intent.getStringExtra("videoGroupId") : "");
			}
		}

			GCMUtils.displayMessage(context, p);

	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
	}

	/**
	 * Method called on Error.
	 */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	/**
	 * This method is called from GCM when some recoverable error occurred while
	 * trying to register an application.
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// Delegating leaves the decision on whether to retry registration to the base class.
		return super.onRecoverableError(context, errorId);
	}

}
