/*
 * Entity "CallerTuneMeta": one operator's details for a caller tune. It holds the operator name, a
 * dial code, and an SMS recipient and text. It has its own id, separate from the caller tune id it
 * belongs to, and ignores unknown JSON properties.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Entity(name = "CallerTuneMeta")
public class CallerTuneMeta extends CommonsEntity implements Serializable {
    private Long id;
    /**
     * Holds a caller tune id of the kind CallerTune.callerTuneId holds.
     */
    private Long callerTuneId;
    private String operatorName;
    /**
     * Kept as a string, so leading zeros or symbols survive as sent.
     */
    private String dialCode;
    private String smsTo;
    private String smsText;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCallerTuneId() {
        return callerTuneId;
    }

    public void setCallerTuneId(Long callerTuneId) {
        this.callerTuneId = callerTuneId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public String getSmsTo() {
        return smsTo;
    }

    public void setSmsTo(String smsTo) {
        this.smsTo = smsTo;
    }

    public String getSmsText() {
        return smsText;
    }

    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }
}
