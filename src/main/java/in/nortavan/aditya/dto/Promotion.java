/*
 * A promoted item: title, description, group and target ids, a stream address, cover image,
 * gallery and video group ids, and an int type. All ids are strings. getAnalyticType maps the type
 * to an AnalyticUtils target type, so tracking code needs no switch of its own. It is Serializable
 * and ignores unknown JSON properties.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import in.nortavan.analytic.AnalyticUtils;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Promotion implements Serializable {
    private String title;
    private String description;
    private String groupId;
    private String targetID;
    private String streamUrl;
    /**
     * Primitive int, so a promotion without a type reads 0, which getAnalyticType maps to
     * TYPE_OTHERS.
     */
    private int type;
    private String coverImageId;
    private String galleryId;
    private String videoGroupId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTargetID() {
        return targetID;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoverImageId() {
        return coverImageId;
    }

    public void setCoverImageId(String coverImageId) {
        this.coverImageId = coverImageId;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public String getVideoGroupId() {
        return videoGroupId;
    }

    public void setVideoGroupId(String videoGroupId) {
        this.videoGroupId = videoGroupId;
    }

    /** The AnalyticUtils target type of this promotion's type. */
    public String getAnalyticType() {
        // Only codes 1 to 4 get their own target type. Any other value, for example 0 or 7, falls
        // to TYPE_OTHERS, so new codes need a case here.
        switch (type) {
            case 1: return AnalyticUtils.TYPE_SONGS;
            case 2: return AnalyticUtils.TYPE_VIDEO;
            case 3: return AnalyticUtils.TYPE_NEWS;
            case 4: return AnalyticUtils.TYPE_GALLERY;
            default: return AnalyticUtils.TYPE_OTHERS;
        }
    }
}
