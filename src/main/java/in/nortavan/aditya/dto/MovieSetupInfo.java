/*
 * Plain data holder for one movie's setup content: gallery and video group metadata, featured
 * items, caller tunes, videos, songs, galleries and a cast response. Each has a getter and setter
 * that store and return the reference exactly as given. When reading JSON, Jackson skips
 * properties this class has no field for. When writing, it leaves out null fields, so a section
 * that was never set is absent from the output.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MovieSetupInfo implements Serializable{


    /**
     * Every field starts as null, not as an empty list, so a caller reading a section that was
     * never sent or set must handle null.
     */
    private List<GalleryGroupMeta> galleryGroupMetas;
    private List<VideoGroupMeta> videoGroupMetas;
    private List<Featured> featuredItems;
    private List<CallerTune> callerTunes;
    private List<Video> videos;
    private List<Song> songs;
    private List<Gallery> galleries;
    private CastResponse castResponse;

    public List<GalleryGroupMeta> getGalleryGroupMetas() {
        return galleryGroupMetas;
    }

    public void setGalleryGroupMetas(List<GalleryGroupMeta> galleryGroupMetas) {
        this.galleryGroupMetas = galleryGroupMetas;
    }

    public List<VideoGroupMeta> getVideoGroupMetas() {
        return videoGroupMetas;
    }

    public void setVideoGroupMetas(List<VideoGroupMeta> videoGroupMetas) {
        this.videoGroupMetas = videoGroupMetas;
    }


    public List<Featured> getFeaturedItems() {
        return featuredItems;
    }

    public void setFeaturedItems(List<Featured> featuredItems) {
        this.featuredItems = featuredItems;
    }

    public List<CallerTune> getCallerTunes() {
        return callerTunes;
    }

    public void setCallerTunes(List<CallerTune> callerTunes) {
        this.callerTunes = callerTunes;
    }

    public CastResponse getCastResponse() {
        return castResponse;
    }

    public void setCastResponse(CastResponse castResponse) {
        this.castResponse = castResponse;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public List<Gallery> getGalleries() {
        return galleries;
    }

    public void setGalleries(List<Gallery> galleries) {
        this.galleries = galleries;
    }
}
