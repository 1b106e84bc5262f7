/*
 * A fan-wall topic of a movie: id, movie id, name, description and logo image id. Being
 * Serializable, it can travel in a Bundle or Intent extra, and unknown JSON properties are
 * ignored.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class FanWallTopic implements Serializable {
    /**
     * FanWallPost.topicId has the same type.
     */
    private Long id;
    private Long movieId;
    private String name;
    private String description;
    /**
     * The logo is referenced by a numeric image id, not by an address.
     */
    private Long logoId;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getLogoId() {
        return logoId;
    }

    public void setLogoId(Long logoId) {
        this.logoId = logoId;
    }
}
