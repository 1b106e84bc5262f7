/*
 * Holds one caller tune read from JSON and stored by the entity layer under the name "CallerTune".
 * It records the song it belongs to, whether it is available, its title and stream address, a
 * preview clip id and its list of CallerTuneMeta entries. Unknown JSON properties are ignored, and
 * null fields are left out when serializing.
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
@Entity(name = "CallerTune")
public class CallerTune extends CommonsEntity implements Serializable {
    private Long callerTuneId;
    /**
     * Holds a song id of the kind Song.songId holds.
     */
    private Long songId;
    /**
     * Primitive boolean, so it reads false when the JSON lacks the field.
     */
    private boolean callerTuneAvailable;
    private String title;
    private String streamUrl;
    /**
     * CallerTuneLocalPath carries the same field next to a device path.
     */
    private Long clipPrevFile;
    /**
     * Each CallerTuneMeta in this list also carries a callerTuneId field of its own.
     */
    private List<CallerTuneMeta> callerTuneMetas;

    public Long getCallerTuneId() {
        return callerTuneId;
    }

    public void setCallerTuneId(Long callerTuneId) {
        this.callerTuneId = callerTuneId;
    }

    public Long getSongId() {
        return songId;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

    public boolean isCallerTuneAvailable() {
        return callerTuneAvailable;
    }

    public void setCallerTuneAvailable(boolean callerTuneAvailable) {
        this.callerTuneAvailable = callerTuneAvailable;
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

    public Long getClipPrevFile() {
        return clipPrevFile;
    }

    public void setClipPrevFile(Long clipPrevFile) {
        this.clipPrevFile = clipPrevFile;
    }

    public List<CallerTuneMeta> getCallerTuneMetas() {
        return callerTuneMetas;
    }

    public void setCallerTuneMetas(List<CallerTuneMeta> callerTuneMetas) {
        this.callerTuneMetas = callerTuneMetas;
    }
}
