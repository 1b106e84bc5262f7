/*
 * Persists songs, videos, galleries, caller tunes and their related records through one
 * EntityDaoImpl per DTO class. All of these DAOs are held in static fields that getInstance
 * creates on its first call, so getInstance must run before any other method. Most add methods
 * upsert: they run modify with a key restriction and call add only when zero rows changed. Gallery
 * and Video instead always insert, once per attached group, and CallerTune first stores its nested
 * metas and records whether it had any. Every DAO call sits in a try block that prints the
 * exception and returns 0 or null, so callers never receive an Exception thrown by the DAO.
 */
package in.nortavan.aditya.manager;

import android.content.Context;

import in.nortavan.aditya.dto.CallerTune;
import in.nortavan.aditya.dto.CallerTuneLocalPath;
import in.nortavan.aditya.dto.CallerTuneMeta;
import in.nortavan.aditya.dto.Featured;
import in.nortavan.aditya.dto.Gallery;
import in.nortavan.aditya.dto.GalleryGroup;
import in.nortavan.aditya.dto.GalleryGroupMeta;
import in.nortavan.aditya.dto.MovieInfo;
import in.nortavan.aditya.dto.Song;
import in.nortavan.aditya.dto.SongLocalPath;
import in.nortavan.aditya.dto.Star;
import in.nortavan.aditya.dto.Video;
import in.nortavan.aditya.dto.VideoGroup;
import in.nortavan.aditya.dto.VideoGroupMeta;
import in.nortavan.commons.db.EntityDaoImpl;
import in.nortavan.commons.db.criteria.Criteria;
import in.nortavan.commons.db.criteria.CriteriaFactory;
import in.nortavan.commons.db.criteria.Criterion;
import in.nortavan.commons.db.criteria.Order;
import in.nortavan.commons.db.criteria.Restrictions;

import java.util.List;

/**
 * Singleton Instance of Db Manager
 */

public class DbManager {

    /**
     * Overwritten on every getInstance call, whereas the DAOs keep only the context passed on the
     * first call.
     */
    static Context context;
    private static DbManager dbManager;

    /**
     * Each DAO field serves exactly one DTO class and stays null until the first getInstance call.
     */
    private static EntityDaoImpl songsDaoImpl;
    private static EntityDaoImpl videosDaoImpl;
    private static EntityDaoImpl callerTonesDaoImpl;
    private static EntityDaoImpl callerTuneMetasDaoImpl;
    private static EntityDaoImpl galleryDaoImpl;
    private static EntityDaoImpl movieInfosDaoImpl;
    private static EntityDaoImpl starsDaoImpl;
    private static EntityDaoImpl featuredsDaoImpl;
    private static EntityDaoImpl galleryGroupMetaDaoImpl;
    private static EntityDaoImpl videoGroupMetaDaoImpl;
    private static EntityDaoImpl callerTuneLocalPathDaoImpl;
    private static EntityDaoImpl songLocalPathDaoImpl;

    private DbManager() {}

    /**
     * Returns the single shared instance; the DbManager and all twelve DAOs are built together on
     * the first call only, and later calls just replace the stored context.
     */
    public static DbManager getInstance(Context context) {

        DbManager.context = context;
        if (dbManager == null) {

            dbManager = new DbManager();
            songsDaoImpl = new EntityDaoImpl(context, Song.class);
            videosDaoImpl = new EntityDaoImpl(context, Video.class);
            callerTonesDaoImpl = new EntityDaoImpl(context, CallerTune.class);
            galleryDaoImpl = new EntityDaoImpl(context, Gallery.class);
            callerTuneMetasDaoImpl = new EntityDaoImpl(context, CallerTuneMeta.class);
            movieInfosDaoImpl = new EntityDaoImpl(context, MovieInfo.class);
            starsDaoImpl = new EntityDaoImpl(context, Star.class);
            featuredsDaoImpl = new EntityDaoImpl(context, Featured.class);
            galleryGroupMetaDaoImpl = new EntityDaoImpl(context, GalleryGroupMeta.class);
            videoGroupMetaDaoImpl = new EntityDaoImpl(context, VideoGroupMeta.class);
            callerTuneLocalPathDaoImpl = new EntityDaoImpl(context, CallerTuneLocalPath.class);
            songLocalPathDaoImpl = new EntityDaoImpl(context, SongLocalPath .class);
        }

        return dbManager;
    }

    //********* SongLocalPath Data *********
    public void addSongLocalPaths(List<SongLocalPath> songLocalPaths) {

        // The loop runs outside any try block, so a null list throws NullPointerException, while a
        // failure on one item is caught inside addSongLocalPath and the loop moves on.
        for (SongLocalPath songLocalPath : songLocalPaths) {
            addSongLocalPath(songLocalPath);
        }
    }

    /**
     * Upsert keyed on songId: modify overwrites every row with that songId, and a new row is added
     * only when modify reports zero rows. The method returns add's result after an insert, but 0
     * both after an update and after a caught exception, so a 0 cannot tell the two apart.
     * Example: with two stored rows whose songId is 4, both are overwritten and 0 is returned.
     */
    public long addSongLocalPath(SongLocalPath songLocalPath) {

        try {
            Criteria criteria = CriteriaFactory.create(SongLocalPath.class);
            criteria.add(Restrictions.eq("songId", songLocalPath.getSongId()));

            int update = songLocalPathDaoImpl.modify(songLocalPath, criteria);
            // A nonzero count means existing rows were already updated, so an insert here would
            // add a duplicate.
            if(update == 0) {
                return songLocalPathDaoImpl.add(songLocalPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns null only when selectAll throws; otherwise it returns selectAll's result, cast to
     * the element type without a runtime check.
     */
    public List<SongLocalPath> getSongLocalPaths() {

        List<SongLocalPath> songLocalPaths = null;
        try {
            songLocalPaths = (List<SongLocalPath>) songLocalPathDaoImpl.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songLocalPaths;
    }

    /**
     * Adds two equality restrictions built from songId and downloadId and returns the matching
     * rows, or null if the query throws.
     */
    public List<SongLocalPath> getSongLocalPathsBySongId(Long songId, Long downloadId) {

        List<SongLocalPath> songLocalPaths = null;
        try {

            Criteria criteria = CriteriaFactory.create(SongLocalPath.class);
            criteria.add(Restrictions.eq("songId", songId));
            criteria.add(Restrictions.eq("downloadId", downloadId));

            songLocalPaths = (List<SongLocalPath>) songLocalPathDaoImpl.select(criteria);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return songLocalPaths;
    }

    /**
     * Removes every SongLocalPath row and returns deleteAll's count, which is also 0 if deleteAll
     * throws.
     */
    public int  deleteSongLocalPaths() {

        int deleted  = 0;
        try {
            deleted = songLocalPathDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    //********** Caller Tune Local Path Data **************
    public void addCallerTuneLocalPaths(List<CallerTuneLocalPath> callerTuneLocalPaths) {

        // Same loop shape as addSongLocalPaths: a null list throws, and per-item failures are
        // swallowed.
        for (CallerTuneLocalPath callerTuneLocalPath : callerTuneLocalPaths) {
            addCallerTuneLocalPath(callerTuneLocalPath);
        }
    }

    /**
     * Upsert keyed on callerTuneId rather than a row id; returns add's result only on insert, and
     * 0 after an update or a caught exception.
     */
    public long addCallerTuneLocalPath(CallerTuneLocalPath callerTuneLocalPath) {

        try {
            Criteria criteria = CriteriaFactory.create(CallerTuneLocalPath.class);
            criteria.add(Restrictions.eq("callerTuneId", callerTuneLocalPath.getCallerTuneId()));

            int update = callerTuneLocalPathDaoImpl.modify(callerTuneLocalPath, criteria);
            if(update == 0) {
                return callerTuneLocalPathDaoImpl.add(callerTuneLocalPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<CallerTuneLocalPath> getCallerTuneLocalPaths() {

        List<CallerTuneLocalPath> callerTuneLocalPathList = null;
        try {
            callerTuneLocalPathList = (List<CallerTuneLocalPath>) callerTuneLocalPathDaoImpl.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callerTuneLocalPathList;
    }

    /**
     * Builds two equality restrictions from the arguments and returns the matching rows, or null
     * if the query throws.
     */
    public List<CallerTuneLocalPath> getCallerTuneLocalPathById(Long callerTuneId, Long downloadId) {

        List<CallerTuneLocalPath> callerTuneLocalPaths = null;
        try {

            Criteria criteria = CriteriaFactory.create(CallerTuneLocalPath.class);
            criteria.add(Restrictions.eq("callerTuneId", callerTuneId));
            criteria.add(Restrictions.eq("clipPrevFile", downloadId));

            callerTuneLocalPaths = (List<CallerTuneLocalPath>) callerTuneLocalPathDaoImpl.select(criteria);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return callerTuneLocalPaths;
    }

    /**
     * Clears the CallerTuneLocalPath table; 0 is returned both on failure and when nothing was
     * deleted.
     */
    public int  deleteCallerTuneLocalPaths() {

        int deleted  = 0;
        try {
            deleted = callerTuneLocalPathDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    //********* VideoGroupMeta Data *********
    public void addVideoGroupMetas(List<VideoGroupMeta> videoGroupMetaList) {

        for (VideoGroupMeta videoGroupMeta : videoGroupMetaList) {
            addVideoGroupMeta(videoGroupMeta);
        }
    }

    /**
     * Upsert keyed on id: an existing VideoGroupMeta with the same id is overwritten in place,
     * otherwise a new row is added.
     */
    public long addVideoGroupMeta(VideoGroupMeta videoGroupMeta) {

        try {
            Criteria criteria = CriteriaFactory.create(VideoGroupMeta.class);
            criteria.add(Restrictions.eq("id", videoGroupMeta.getId()));

            int update = videoGroupMetaDaoImpl.modify(videoGroupMeta, criteria);
            if(update == 0) {
                return videoGroupMetaDaoImpl.add(videoGroupMeta);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Unlike the other meta getters, this one filters the rows instead of calling selectAll, and
     * it returns null if the query throws.
     */
    public List<VideoGroupMeta> getVideoGroupMetas() {

        List<VideoGroupMeta> videoGroupMetaList = null;
        try {

            Criteria criteria = CriteriaFactory.create(VideoGroupMeta.class);
            // The ne restriction leaves out only the row whose id equals 21, and every other row
            // is returned. addVideoGroupMeta still stores such a row, so the row stays in the
            // table even though it is hidden here.
            criteria.add(Restrictions.ne("id", 21L));

            videoGroupMetaList = (List<VideoGroupMeta>) videoGroupMetaDaoImpl.select(criteria);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoGroupMetaList;
    }

    /**
     * Deletes all VideoGroupMeta rows, including the one that getVideoGroupMetas hides.
     */
    public int  deleteVideoGroupMetas() {

        int deleted  = 0;
        try {
            deleted = videoGroupMetaDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    //********* GalleryGroupMeta Data *********
    public void addGalleryGroupMetas(List<GalleryGroupMeta> galleryGroupMetaList) {

        for (GalleryGroupMeta galleryGroupMeta : galleryGroupMetaList) {
            addGalleryGroupMeta(galleryGroupMeta);
        }
    }

    /**
     * Upsert keyed on id, like addVideoGroupMeta; returns 0 when an existing row was updated.
     */
    public long addGalleryGroupMeta(GalleryGroupMeta galleryGroupMeta) {

        try {

            Criteria criteria = CriteriaFactory.create(GalleryGroupMeta.class);
            criteria.add(Restrictions.eq("id", galleryGroupMeta.getId()));

            int update = galleryGroupMetaDaoImpl.modify(galleryGroupMeta, criteria);
            if(update == 0) {
                return galleryGroupMetaDaoImpl.add(galleryGroupMeta);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns every GalleryGroupMeta row with no filter, or null if selectAll throws.
     */
    public List<GalleryGroupMeta> getGalleryGroupMetas() {

        List<GalleryGroupMeta> galleryGroupMetaList = null;
        try {
            galleryGroupMetaList = (List<GalleryGroupMeta>) galleryGroupMetaDaoImpl.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return galleryGroupMetaList;
    }

    public int  deleteGalleryGroupMetas() {

        int deleted  = 0;
        try {
            deleted = galleryGroupMetaDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    //********* Featured Data *********
    public void addFeatureds(List<Featured> featuredList) {
        for (Featured featured : featuredList) {
            addFeatured(featured);
        }
    }

    /**
     * Upsert matched by videoId or imageId: modify overwrites every row sharing either value, so
     * one call can rewrite several rows. Example: a Featured with videoId 5 and imageId 9
     * overwrites both a stored row with videoId 5 and another with imageId 9, and nothing is
     * inserted.
     */
    public long addFeatured(Featured featured) {

        try {

            Criterion videoIdPredicate = Restrictions.eq("videoId", featured.getVideoId());
            Criterion imageIdPredicate = Restrictions.eq("imageId", featured.getImageId());
            Criteria criteria = CriteriaFactory.create(Featured.class);
            criteria.add(Restrictions.or(videoIdPredicate, imageIdPredicate));

            int update = featuredsDaoImpl.modify(featured, criteria);
            if(update == 0) {
                return featuredsDaoImpl.add(featured);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns all Featured rows in the order selectAll gives, or null on failure.
     */
    public List<Featured> getFeatureds() {

        List<Featured> featuredList = null;
        try {
            featuredList = (List<Featured>) featuredsDaoImpl.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return featuredList;
    }

    public int  deleteFeatureds() {

        int deleted  = 0;
        try {
            deleted = featuredsDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    //********* Stars Data *********
    public void addStars(List<Star> starList) {
        for (Star star : starList) {
            addStar(star);
        }
    }

    /**
     * Upsert keyed on id; a Star whose id is already stored replaces that row, and the method
     * returns 0.
     */
    public long addStar(Star star) {

        try {

            Criteria criteria = CriteriaFactory.create(Star.class);
            criteria.add(Restrictions.eq("id", star.getId()));

            int update = starsDaoImpl.modify(star, criteria);
            if(update == 0) {
                return starsDaoImpl.add(star);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<Star> getStars() {

        List<Star> starList = null;
        try {
            starList = (List<Star>) starsDaoImpl.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return starList;
    }

    public int  deleteStars() {

        int deleted  = 0;
        try {
            deleted = starsDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    //********* MovieInfos Data *********
    public void addMovieInfos(List<MovieInfo> movieInfoList) {
        for (MovieInfo movieInfo : movieInfoList) {
            addMovieInfo(movieInfo);
        }
    }

    /**
     * Upsert keyed on id; returns add's result only when no row with that id existed.
     */
    public long addMovieInfo(MovieInfo movieInfo) {

        try {
        Criteria criteria = CriteriaFactory.create(MovieInfo.class);
        criteria.add(Restrictions.eq("id", movieInfo.getId()));

            int update = movieInfosDaoImpl.modify(movieInfo, criteria);
            if(update == 0) {
                return movieInfosDaoImpl.add(movieInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<MovieInfo> getMovieInfos() {

        List<MovieInfo> movieInfoList = null;
        try {
            movieInfoList = (List<MovieInfo>) movieInfosDaoImpl.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return movieInfoList;
    }

    public int  deleteMovieInfos() {

        int deleted  = 0;
        try {
            deleted = movieInfosDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    //********** Caller Tune Meta Data **************
    public void addCallerTuneMetas(List<CallerTuneMeta> callerTuneMetaList) {
        for (CallerTuneMeta callerTuneMeta : callerTuneMetaList) {
            addCallerTuneMeta(callerTuneMeta);
        }
    }

    /**
     * Upsert keyed on id; reached both through addCallerTuneMetas and indirectly when
     * addCallerTone stores a tune's nested metas.
     */
    public long addCallerTuneMeta(CallerTuneMeta callerTuneMeta) {

        try {
            Criteria criteria = CriteriaFactory.create(CallerTuneMeta.class);
            criteria.add(Restrictions.eq("id", callerTuneMeta.getId()));

            int update = callerTuneMetasDaoImpl.modify(callerTuneMeta, criteria);
            if(update == 0) {
                return callerTuneMetasDaoImpl.add(callerTuneMeta);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<CallerTuneMeta> getCallerTuneMetas() {

        List<CallerTuneMeta> callerTuneMetaList = null;
        try {
            callerTuneMetaList = (List<CallerTuneMeta>) callerTuneMetasDaoImpl.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callerTuneMetaList;
    }

    /**
     * Selects the metas whose callerTuneId equals the argument, which links them back to their
     * CallerTune; null if the query throws.
     */
    public List<CallerTuneMeta> getCallerTuneMetasByCallerTuneId(Long callerToneId) {

        List<CallerTuneMeta> callerTuneMetaList = null;
        try {

            Criteria criteria = CriteriaFactory.create(CallerTuneMeta.class);
            criteria.add(Restrictions.eq("callerTuneId", callerToneId));
            callerTuneMetaList = (List<CallerTuneMeta>) callerTuneMetasDaoImpl.select(criteria);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return callerTuneMetaList;
    }

    public int  deleteCallerTuneMetas() {

        int deleted  = 0;
        try {
            deleted = callerTuneMetasDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    //********** Gallery Data **************
    public void addGallerys(List<Gallery> galleryList) {

        for (Gallery gallery : galleryList) {

            // A gallery with no groups is stored once with its groupId as given. Otherwise the
            // same object is stored once per group, with its groupId set to that group's id just
            // before each add. Example: groups 3 and 7 produce two rows with groupId 3 and 7, and
            // the object is left holding 7.
            if(gallery.getGalleryGroups() == null || gallery.getGalleryGroups().isEmpty()) {

                addGallery(gallery);

            } else {
                for (GalleryGroup galleryGroup : gallery.getGalleryGroups()) {

                    gallery.setGroupId(galleryGroup.getGroupId());
                    addGallery(gallery);
                }
            }
        }
    }

    /**
     * Always inserts with no key check, so calling addGallerys twice with the same data duplicates
     * rows unless deleteGallerys runs first. Returns add's result, or 0 on failure.
     */
    public long addGallery(Gallery gallery) {

        long id = 0;
        try {
            id = galleryDaoImpl.add(gallery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public List<Gallery> getGallerys() {

        List<Gallery> galleryList = null;
        try {
            galleryList = (List<Gallery>) galleryDaoImpl.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return galleryList;
    }

    /**
     * Returns the rows stored for one group, which addGallerys writes once per GalleryGroup; null
     * if the query throws.
     */
    public List<Gallery> getGallerysByGroupId(Long groupIdNum) {

        List<Gallery> galleryList = null;
        try {

            Criteria criteria = CriteriaFactory.create(Gallery.class);
            criteria.add(Restrictions.eq("groupId", groupIdNum));

            galleryList = (List<Gallery>) galleryDaoImpl.select(criteria);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return galleryList;
    }

    public int  deleteGallerys() {

        int deleted  = 0;
        try {
            deleted = galleryDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    //********** Caller Tone Data **************
    public void addCallerTones(List<CallerTune> callerToneList) {

        for (CallerTune callerTone : callerToneList) {
            addCallerTone(callerTone);
        }
    }

    /**
     * Nested metas are stored first through their own upsert, outside this method's try block.
     * addCallerTuneMeta catches its own failures, so a failing meta does not stop the tune from
     * being saved.
     */
    public long addCallerTone(CallerTune callerTone) {

        // Add Related Meta Data
        if(callerTone.getCallerTuneMetas() != null && !callerTone.getCallerTuneMetas().isEmpty()) {
            addCallerTuneMetas(callerTone.getCallerTuneMetas());
        }

        try {

            Criteria criteria = CriteriaFactory.create(CallerTune.class);
            criteria.add(Restrictions.eq("callerTuneId", callerTone.getCallerTuneId()));

            // The flag is set before modify or add so that the stored row records whether this
            // tune came with at least one meta; a null or empty meta list stores false.
            if(callerTone.getCallerTuneMetas() != null && !callerTone.getCallerTuneMetas().isEmpty()) {
                callerTone.setCallerTuneAvailable(true);
            } else {
                callerTone.setCallerTuneAvailable(false);
            }

            // Upsert keyed on callerTuneId; 0 is returned after an update or a caught exception.
            int update = callerTonesDaoImpl.modify(callerTone, criteria);
            if(update == 0) {
                return callerTonesDaoImpl.add(callerTone);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<CallerTune> getCallerTones() {

        List<CallerTune> callerTuneList = null;
        try {
            callerTuneList = (List<CallerTune>) callerTonesDaoImpl.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callerTuneList;
    }

    /**
     * Selects tunes by songId, so several tunes can come back for one song; null on failure.
     */
    public List<CallerTune> getCallerTonesBySongId(Long songIdNum) {

        List<CallerTune> callerTuneList = null;
        try {

            Criteria criteria = CriteriaFactory.create(CallerTune.class);
            criteria.add(Restrictions.eq("songId", songIdNum));
            callerTuneList = (List<CallerTune>) callerTonesDaoImpl.select(criteria);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return callerTuneList;
    }

    public int  deleteCallerTones() {

        int deleted  = 0;
        try {
            deleted = callerTonesDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    //********** Video Data **************
    public void addVideos(List<Video> videoList) {

        for (Video video : videoList) {

            // Mirrors addGallerys: a video without groups is stored once, otherwise once per
            // VideoGroup with groupId set to that group's id before each add. The object is left
            // holding the last group's id.
            if(video.getVideoGroups() == null || video.getVideoGroups().isEmpty()) {

                addVideo(video);

            } else {
                for (VideoGroup videoGroup : video.getVideoGroups()) {

                    video.setGroupId(videoGroup.getGroupId());
                    addVideo(video);
                }
            }
        }
    }

    /**
     * Plain insert with no key check, so repeated addVideos calls duplicate rows unless
     * deleteVideos runs in between.
     */
    public long addVideo(Video video) {

        long id = 0;
        try {
            id = videosDaoImpl.add(video);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public List<Video> getVideos() {

        List<Video> videoList = null;
        try {
            videoList = (List<Video>) videosDaoImpl.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoList;
    }

    /**
     * Returns the per-group rows written by addVideos; null on failure.
     */
    public List<Video> getVideosByGroupId(Long groupIdNum) {

        List<Video> videoList = null;
        try {

            Criteria criteria = CriteriaFactory.create(Video.class);
            criteria.add(Restrictions.eq("groupId", groupIdNum));
            videoList = (List<Video>) videosDaoImpl.select(criteria);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoList;
    }

    public int  deleteVideos() {

        int deleted  = 0;
        try {
            deleted = videosDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    //********** Song Data **************
    public void addSongs(List<Song> songList) {

        for (Song song : songList) {
            addSong(song);
        }
    }

    /**
     * Upsert keyed on songId; returns add's result only when no row with that songId existed,
     * otherwise 0.
     */
    public long addSong(Song song) {
        try {

            Criteria criteria = CriteriaFactory.create(Song.class);
            criteria.add(Restrictions.eq("songId", song.getSongId()));

            int update = songsDaoImpl.modify(song, criteria);
            if(update == 0) {
                return songsDaoImpl.add(song);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the first row matching songId, or null when none match, when the query returns null,
     * or when it throws.
     */
    public Song getSongBySongId(Long songIdNum) {
        try {

            Criteria criteria = CriteriaFactory.create(Song.class);
            criteria.add(Restrictions.eq("songId", songIdNum));
            List<Song> songs = (List<Song>) songsDaoImpl.select(criteria);

            if(songs != null && !songs.isEmpty()) {
                return songs.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other getters, results come back sorted ascending by the songIndex field; null if
     * the query throws.
     */
    public List<Song> getSongs() {

        List<Song> songList = null;

        try {

            String songIndex = "songIndex";
            Order order = Order.asc(songIndex);

            Criteria criteria = CriteriaFactory.create(Song.class);
            criteria.addOrderBy(order);
            songList = (List<Song>) songsDaoImpl.select(criteria);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return songList;
    }

    /**
     * Deletes every Song row and returns deleteAll's count, or 0 if it throws.
     */
    public int  deleteSongs() {

        int deleted  = 0;
        try {
            deleted  = songsDaoImpl.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }
}
