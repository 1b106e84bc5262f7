/*
 * A row holding one key string, kept in the AnalyticsActionsMeta table by EntityDaoImpl. Unknown
 * JSON fields are ignored when reading, and null fields are left out when writing.
 */
package in.nortavan.analytic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Entity(name = "AnalyticsActionsMeta")
public class AnalyticsActionsMeta extends CommonsEntity implements Serializable {
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
