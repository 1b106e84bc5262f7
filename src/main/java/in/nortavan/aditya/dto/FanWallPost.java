/*
 * One message on a fan wall, sent as the JSON body of PostOnWallAsynctask's POST. It is neither
 * Serializable nor an entity. Because of NON_NULL, fields left unset, such as id or createdTime,
 * are absent from the request.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class FanWallPost {
    private Long id;
    private Long movieId;
    /**
     * FanWallTopic has an id field of the same type.
     */
    private Long topicId;
    private String message;
    /**
     * A numeric user id; postedByName holds a display name beside it.
     */
    private Long postedBy;
    private String postedByName;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String createdTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMovieId() {
        return movieId;
    }

    public void setMovieId(Long movieId) {
        this.movieId = movieId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(Long postedBy) {
        this.postedBy = postedBy;
    }

    public String getPostedByName() {
        return postedByName;
    }

    public void setPostedByName(String postedByName) {
        this.postedByName = postedByName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
