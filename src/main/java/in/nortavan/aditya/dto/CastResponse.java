/*
 * Groups the stars and movie infos of a setup's cast section. This class is not an entity, only
 * its elements are. GetMovieSetupAsynctask stores both lists only when a cast response is present,
 * and treats a null list as empty.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CastResponse implements Serializable {
    /**
     * May be null when the JSON omits it; the setup task wraps it before storing.
     */
    private List<Star> stars;
    private List<MovieInfo> movieInfos;

    public List<Star> getStars() {
        return stars;
    }

    public void setStars(List<Star> stars) {
        this.stars = stars;
    }

    public List<MovieInfo> getMovieInfos() {
        return movieInfos;
    }

    public void setMovieInfos(List<MovieInfo> movieInfos) {
        this.movieInfos = movieInfos;
    }
}
