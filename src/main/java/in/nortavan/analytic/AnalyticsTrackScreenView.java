/*
 * Screen-view record with the same identifying fields as AnalyticsTrackEvent plus a screen name,
 * stored in the AnalyticsTrackScreenView table by EntityDaoImpl. Its String and Long fields become
 * TEXT and INTEGER columns. A null field is stored as NULL and omitted from the JSON.
 */
package in.nortavan.analytic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Entity(name = "AnalyticsTrackScreenView")
public class AnalyticsTrackScreenView extends CommonsEntity implements Serializable {
	private String installationId;
	private String sessionId;
	private Long userId;
	/**
	 * A text column: queries that order or filter on it compare strings.
	 */
	private String createdDate;
	private Long movieId;
	private String appVersion;
	/**
	 * Stored in a TEXT column named "screen", which criteria properties must spell exactly.
	 */
	private String screen;

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public Long getMovieId() {
		return movieId;
	}

	public void setMovieId(Long movieId) {
		this.movieId = movieId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}
}
