/*
 * Entity "Gallery": one gallery image, with its own id, an image id, a single group id and a list
 * of GalleryGroup entries. ImageViewFragment receives one as the Serializable "DATA" argument. It
 * shows the image through the image id and tracks analytics by the gallery id.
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
@Entity(name = "Gallery")
public class Gallery extends CommonsEntity implements Serializable {
    private Long id;
    /**
     * ImageViewFragment loads the picture by this id and names saved copies "Gallery_" + id, for
     * example "Gallery_42".
     */
    private Long imageId;
    private Long groupId;
    /**
     * Each entry wraps only a group id. The class does not keep these entries consistent with
     * groupId above.
     */
    private List<GalleryGroup> galleryGroups;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getImageId() {
        return imageId;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public List<GalleryGroup> getGalleryGroups() {
        return galleryGroups;
    }

    public void setGalleryGroups(List<GalleryGroup> galleryGroups) {
        this.galleryGroups = galleryGroups;
    }
}
