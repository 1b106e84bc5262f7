/*
 * Entity "CallerTuneLocalPath": pairs a caller tune id and its preview clip id with a file path on
 * the device. Like the other DTOs here, it ignores unknown JSON properties and omits nulls when
 * serialized.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Entity(name = "CallerTuneLocalPath")
public class CallerTuneLocalPath extends CommonsEntity implements Serializable {
    private Long callerTuneId;
    private Long clipPrevFile;
    /**
     * Stored as given. Nothing here checks that the path exists or points to a readable file.
     */
    private String localFilePath;

    public Long getCallerTuneId() {
        return callerTuneId;
    }

    public void setCallerTuneId(Long callerTuneId) {
        this.callerTuneId = callerTuneId;
    }

    public Long getClipPrevFile() {
        return clipPrevFile;
    }

    public void setClipPrevFile(Long clipPrevFile) {
        this.clipPrevFile = clipPrevFile;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
