/*
 * Analytics event record that EntityDaoImpl stores in the AnalyticsTrackEvent table and Jackson
 * maps to JSON. Every field is a String or a Long, so each becomes a TEXT or INTEGER column of the
 * same name. A null field is stored as NULL and left out of the JSON.
 */
package in.nortavan.analytic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Entity(name = "AnalyticsTrackEvent")
public class AnalyticsTrackEvent extends CommonsEntity implements Serializable {
	private String installationId;
	private String sessionId;
	/**
	 * A wrapper Long rather than long, so an unset id stays null in both the row and the JSON
	 * instead of becoming 0.
	 */
	private Long userId;
	/**
	 * Kept as text, so ordering or filtering on it compares strings, not times.
	 */
	private String createdDate;
	private Long movieId;
	private String appVersion;
	private Long targetId;
	/**
	 * Its column name is the field name, which Restrictions and Order properties must match
	 * exactly.
	 */
	private String targetType;
	private String action;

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

	public Long getTargetId() {
		return targetId;
	}

	public void setTargetId(Long targetId) {
		this.targetId = targetId;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
