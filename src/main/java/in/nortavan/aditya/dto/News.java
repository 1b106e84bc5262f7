/*
 * One news item: a title, description text, a title image id and a modified date string. It is
 * neither Serializable nor an entity, and unknown JSON properties are ignored.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class News {
    private String title;
    /**
     * With Jackson's default naming, the getter makes the JSON property "desc".
     */
    private String desc;
    private Long titleImage;
    /**
     * Kept as the raw string; no parsing or format check happens here.
     */
    private String modifiedDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(Long titleImage) {
        this.titleImage = titleImage;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
}
