/*
 * Runs as an IntentService: for each intent it reads all stored errors, events and screen views,
 * posts them together as one AnalyticsTrack to the analytics/track endpoint, and on response code
 * 2000 deletes exactly the records it sent, by clientSideId. If the post throws or returns another
 * code, nothing is deleted and the records are sent again on a later run.
 */
package in.nortavan.analytic;

import android.app.IntentService;
import android.content.Intent;

import in.nortavan.aditya.utils.Constants;
import in.nortavan.rest.CommonResponse;
import in.nortavan.rest.NortavanRestTemplate;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.RestTemplate;

public class AnalyticService extends IntentService {

	/**
	 * The superclass uses this name for its worker thread.
	 */
	public AnalyticService() {
		super(AnalyticService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		List<AnalyticsTrackError> analyticsTrackErrors = AnalyticDbManager.getInstance(getApplicationContext()).getAnalyticsTrackErrors();
		List<AnalyticsTrackEvent> analyticsTrackEvents = AnalyticDbManager.getInstance(getApplicationContext()).getAnalyticsTrackEvents();
		List<AnalyticsTrackScreenView> analyticsTrackScreenViews = AnalyticDbManager.getInstance(getApplicationContext()).getAnalyticsTrackScreenViews();
		
		// Skips the network call when all three lists are null or empty; a null list still goes
		// into the payload, where NON_NULL leaves it out of the JSON.
		if ((analyticsTrackErrors != null && !analyticsTrackErrors.isEmpty()) || 
				(analyticsTrackEvents != null && !analyticsTrackEvents.isEmpty()) || 
				(analyticsTrackScreenViews != null && !analyticsTrackScreenViews.isEmpty())) {
			
			AnalyticsTrack analyticsTrack = new AnalyticsTrack();
			analyticsTrack.setAnalyticsTrackErrors(analyticsTrackErrors);
			analyticsTrack.setAnalyticsTrackEvents(analyticsTrackEvents);
			analyticsTrack.setAnalyticsTrackScreenViews(analyticsTrackScreenViews);
			
			try {
				// getInstance is called with two nulls; any exception from building the template
				// or from posting is printed and leaves the stored records in place.
				RestTemplate restTemplate = NortavanRestTemplate.getInstance(null, null).getRestTemplate(getApplicationContext());
				CommonResponse commonResponse = restTemplate.postForObject(Constants.BASE_URL + "analytics/track", analyticsTrack, CommonResponse.class);
				
				if (commonResponse != null && commonResponse.getCode() == 2000) {
					//success
					deleteSyncedRecode(analyticsTrackErrors, analyticsTrackEvents, analyticsTrackScreenViews);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Deletes by the IDs that were sent rather than clearing whole tables, so rows stored while
	 * the post was in flight survive. Example: an upload of events with clientSideId 4 and 5
	 * deletes only those two event rows.
	 */
	private void deleteSyncedRecode(List<AnalyticsTrackError> analyticsTrackErrors,
			List<AnalyticsTrackEvent> analyticsTrackEvents, List<AnalyticsTrackScreenView> analyticsTrackScreenViews) {
		AnalyticDbManager analyticDbManager = AnalyticDbManager.getInstance(getApplicationContext());
		if (analyticsTrackErrors != null && !analyticsTrackErrors.isEmpty()) {
			List<Long> ids = new ArrayList<Long>();
			for(AnalyticsTrackError analyticsTrackError : analyticsTrackErrors){
				ids.add(analyticsTrackError.getClientSideId());
			}
			if (!ids.isEmpty()) {
				analyticDbManager.deleteAnalyticsTrackErrorByIds(ids);
			}
		}
		if (analyticsTrackEvents != null && !analyticsTrackEvents.isEmpty()) {
			List<Long> ids = new ArrayList<Long>();
			for(AnalyticsTrackEvent analyticsTrackEvent : analyticsTrackEvents){
				ids.add(analyticsTrackEvent.getClientSideId());
			}
			if (!ids.isEmpty()) {
				analyticDbManager.deleteAnalyticsTrackEventByIds(ids);
			}
		}
		if (analyticsTrackScreenViews != null && !analyticsTrackScreenViews.isEmpty()) {
			List<Long> ids = new ArrayList<Long>();
			for(AnalyticsTrackScreenView analyticsTrackScreenView : analyticsTrackScreenViews){
				ids.add(analyticsTrackScreenView.getClientSideId());
			}
			if (!ids.isEmpty()) {
				analyticDbManager.deleteAnalyticsTrackScreenViewByIds(ids);
			}
		}
	}

}
