/*
 * Serves as the upload payload that AnalyticService fills with stored errors, events and screen
 * views and posts as JSON; each setter keeps the list reference it is given.
 */
package in.nortavan.analytic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * Null lists are omitted from the JSON, so an upload with no errors sends no errors field; unknown
 * fields are ignored if JSON is read back into this type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class AnalyticsTrack implements Serializable{

	private List<AnalyticsTrackError> analyticsTrackErrors;
	private List<AnalyticsTrackEvent> analyticsTrackEvents;
	private List<AnalyticsTrackScreenView> analyticsTrackScreenViews;
	
	public List<AnalyticsTrackError> getAnalyticsTrackErrors() {
		return analyticsTrackErrors;
	}
	public void setAnalyticsTrackErrors(List<AnalyticsTrackError> analyticsTrackErrors) {
		this.analyticsTrackErrors = analyticsTrackErrors;
	}
	public List<AnalyticsTrackEvent> getAnalyticsTrackEvents() {
		return analyticsTrackEvents;
	}
	public void setAnalyticsTrackEvents(List<AnalyticsTrackEvent> analyticsTrackEvents) {
		this.analyticsTrackEvents = analyticsTrackEvents;
	}
	public List<AnalyticsTrackScreenView> getAnalyticsTrackScreenViews() {
		return analyticsTrackScreenViews;
	}
	public void setAnalyticsTrackScreenViews(List<AnalyticsTrackScreenView> analyticsTrackScreenViews) {
		this.analyticsTrackScreenViews = analyticsTrackScreenViews;
	}
	/**
	 * Embeds every record's own toString, so the text grows with the size of the batch.
	 */
	@Override
	public String toString() {
		return "AnalyticsTrack [analyticsTrackErrors=" + analyticsTrackErrors + ", analyticsTrackEvents="
				+ analyticsTrackEvents + ", analyticsTrackScreenViews=" + analyticsTrackScreenViews + "]";
	}
}
