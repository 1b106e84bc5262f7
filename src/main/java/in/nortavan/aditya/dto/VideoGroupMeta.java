/*
 * Entity "VideoGroupMeta": pairs a video group id with a display name. GetMovieSetupAsynctask
 * deletes and refills all of them from each setup.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Entity(name = "VideoGroupMeta")
public class VideoGroupMeta extends CommonsEntity implements Serializable {
    private Long id;
    /**
     * Stored as received; an empty or missing name is not rejected.
     */
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
