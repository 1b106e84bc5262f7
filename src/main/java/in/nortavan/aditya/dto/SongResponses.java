/*
 * Wraps a list of SongResponse objects under songResponses so it can be read from JSON. Unknown
 * properties are ignored, and a null list is left out when written.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SongResponses {

    List<SongResponse> songResponses;

    public List<SongResponse> getSongResponses() {
        return songResponses;
    }

    public void setSongResponses(List<SongResponse> songResponses) {
        this.songResponses = songResponses;
    }
}
