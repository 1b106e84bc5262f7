/*
 * Entity "Video": a video id, title, stream address, a single group id and a list of VideoGroup
 * entries. It is stored by GetMovieSetupAsynctask from the setup, ignores unknown JSON properties
 * and omits nulls when serialized.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Entity(name = "Video")
public class Video extends CommonsEntity implements Serializable {
    private Long videoId;
    private String title;
    /**
     * Stored as given; nothing here checks the address.
     */
    private String streamUrl;
    /**
     * Both a single group id and a list of groups are kept. The class does not keep the two
     * consistent.
     */
    private Long groupId;
    private List<VideoGroup> videoGroups;

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public List<VideoGroup> getVideoGroups() {
        return videoGroups;
    }

    public void setVideoGroups(List<VideoGroup> videoGroups) {
        this.videoGroups = videoGroups;
    }
}
