/*
 * Entity "Song": holds credits, lyrics, a stream address, download and file ids, image ids, a list
 * position, and playing and caller-tune flags. GetMovieSetupAsynctask stores these from the setup,
 * and SongResponse extends this class unchanged. thumbnailBitmap is runtime-only: it is transient,
 * so Java serialization skips it, and @JsonIgnore on its getter keeps it out of JSON.
 */
package in.nortavan.aditya.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.annotation.JsonIgnore;

import android.graphics.Bitmap;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Entity(name = "Song")
public class Song extends CommonsEntity implements Serializable {
    /**
     * CallerTune.songId holds the same type of id.
     */
    private Long songId;
    private String title;
    private String artist;
    private String singers;
    private String musicDirectors;
    private String lyricist;
    private String lyrics;
    /**
     * Stored as given; no check is made on the address or its scheme.
     */
    private String streamUrlRtsp;
    /**
     * Nullable Long, kept apart from the Integer fileId below. Either one can be missing
     * independently.
     */
    private Long downloadId;
    private Integer fileId;
    /**
     * A primitive int that defaults to 0. It is separate from the Long thumbnailImageId below.
     */
    private int thumbnail;
    private Long thumbnailImageId;
    private Long coverImageId;
    /**
     * Primitive int, so a song without an index reads 0.
     */
    private int songIndex;
    /**
     * These primitive booleans default to false when the JSON lacks them.
     */
    private boolean playing;
    private boolean callerTune;
    /**
     * Transient, so a Song copied through Java serialization, for example in an Intent extra,
     * arrives with null here and needs the bitmap again.
     */
    private transient Bitmap thumbnailBitmap;

    public Long getSongId() {
        return songId;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getSingers() {
        return singers;
    }

    public void setSingers(String singers) {
        this.singers = singers;
    }

    public String getMusicDirectors() {
        return musicDirectors;
    }

    public void setMusicDirectors(String musicDirectors) {
        this.musicDirectors = musicDirectors;
    }

    public String getLyricist() {
        return lyricist;
    }

    public void setLyricist(String lyricist) {
        this.lyricist = lyricist;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getStreamUrlRtsp() {
        return streamUrlRtsp;
    }

    public void setStreamUrlRtsp(String streamUrlRtsp) {
        this.streamUrlRtsp = streamUrlRtsp;
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public Integer getFileId() {
        return fileId;
    }

    public void setFileId(Integer fileId) {
        this.fileId = fileId;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Long getThumbnailImageId() {
        return thumbnailImageId;
    }

    public void setThumbnailImageId(Long thumbnailImageId) {
        this.thumbnailImageId = thumbnailImageId;
    }

    public Long getCoverImageId() {
        return coverImageId;
    }

    public void setCoverImageId(Long coverImageId) {
        this.coverImageId = coverImageId;
    }

    public int getSongIndex() {
        return songIndex;
    }

    public void setSongIndex(int songIndex) {
        this.songIndex = songIndex;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isCallerTune() {
        return callerTune;
    }

    public void setCallerTune(boolean callerTune) {
        this.callerTune = callerTune;
    }

    /**
     * Keeps the Bitmap, which has no JSON form, out of the Song's JSON.
     */
    @JsonIgnore
    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        this.thumbnailBitmap = thumbnailBitmap;
    }
}
