/*
 * Entity "Featured": one featured item, stored by GetMovieSetupAsynctask from the setup's featured
 * items. It holds an int type code plus image and video ids.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Entity(name = "Featured")
public class Featured extends CommonsEntity implements Serializable {
    /**
     * Primitive int, so it is 0 when the JSON lacks it. The meaning of the codes is not defined in
     * this class.
     */
    private int type;
    /**
     * These ids are strings here, while Gallery and Video keep their ids as Long.
     */
    private String imageId;
    private String videoId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
