/*
 * Has no fields of its own, so its table holds only the inherited clientSideId column and each
 * stored row is just an id.
 */
package in.nortavan.analytic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Entity(name = "AnalyticsTrackError")
public class AnalyticsTrackError extends CommonsEntity implements Serializable {
}
