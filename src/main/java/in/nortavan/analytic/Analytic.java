/*
 * Carries two lists of metadata records, action metas and target-type metas, as a Jackson-mapped
 * bean, with no logic beyond accessors and a toString that embeds both lists.
 */
package in.nortavan.analytic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown JSON properties are skipped when reading, and a null list is left out when writing, so
 * either list may be absent from the JSON in both directions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Analytic implements Serializable{
	
	private List<AnalyticsActionsMeta> analyticsActionsMetas;
	private List<AnalyticsTargetTypesMeta> analyticsTargetTypesMetas;
	public List<AnalyticsActionsMeta> getAnalyticsActionsMetas() {
		return analyticsActionsMetas;
	}
	public void setAnalyticsActionsMetas(List<AnalyticsActionsMeta> analyticsActionsMetas) {
		this.analyticsActionsMetas = analyticsActionsMetas;
	}
	public List<AnalyticsTargetTypesMeta> getAnalyticsTargetTypesMetas() {
		return analyticsTargetTypesMetas;
	}
	public void setAnalyticsTargetTypesMetas(List<AnalyticsTargetTypesMeta> analyticsTargetTypesMetas) {
		this.analyticsTargetTypesMetas = analyticsTargetTypesMetas;
	}
	@Override
	public String toString() {
		return "Analytic [analyticsActionsMetas=" + analyticsActionsMetas + ", analyticsTargetTypesMetas="
				+ analyticsTargetTypesMetas + "]";
	}
}
