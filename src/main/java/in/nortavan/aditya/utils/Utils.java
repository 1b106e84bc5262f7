/*
 * Static helpers that turn image and video ids into URLs, read a video id from a stream URL, load
 * a fallback bitmap and map a song id to an offset. Others start or pause the shared music service
 * and push events to Firebase Analytics, the Tag Manager data layer and AnalyticUtils. No state is
 * held, and the parsing helpers catch their failures and return null or 0 instead of throwing.
 */
package in.nortavan.aditya.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.dto.Promotion;
import in.nortavan.aditya.dto.Song;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.utils.NortavanUtils;

public class Utils {
	
	public static String getImagePath(int imageId){
		return "drawable://" + imageId;
	}

	/**
	 * Builds the server file URL as Constants.BASE_URL + "file/" + id. A boxed Integer argument
	 * selects this overload, not the int one, because Java matches overloads without unboxing
	 * first.
	 */
	public static String getImagePath(Object imageId) {
		return Constants.BASE_URL + "file/" + imageId;
	}

	public static String getYouTubeImagePath(String videoId) {
		return "https://img.youtube.com/vi/"+videoId+"/maxresdefault.jpg";
	}

	public static String getYouTubePath(String videoId) {
		return "https://www.youtube.com/watch?v="+videoId;
	}
	
	/**
	 * Returns everything from two characters past the first '?', e.g. "watch?v=abc123" gives
	 * "abc123". Without a '?', indexOf gives -1 and the text starts at index 2. A null or
	 * too-short URL throws inside the try, which is caught and leaves the result null.
	 */
	public static String getVideoIdFromStreamUrl(String streamUrl){
		String videoId = null;
		try{
			videoId = streamUrl.substring(streamUrl.indexOf('?')+3);
		}catch(Exception e){
			e.printStackTrace();
		}
		return videoId;
	}
	
	/**
	 * Resolves the thumbnail image id against the server file path when it is set, and otherwise
	 * falls back to getImagePath on the song's thumbnail value.
	 */
	public static String getThumbnailUrl(Song song){
		String thumbnailUrl;
		if(song.getThumbnailImageId()!=null){
			thumbnailUrl = NortavanUtils.getInstance().getImageFullPath(song.getThumbnailImageId(), Constants.BASE_URL + "file/");
		}else{
			thumbnailUrl = Utils.getImagePath(song.getThumbnail());
		}
		
		return thumbnailUrl;
	}
	
	/**
	 * With no cover image id, the song's thumbnail value is used for the cover URL.
	 */
	public static String getCoverImageUrl(Song song){
		String coverImageUrl;
		if(song.getCoverImageId()!=null){
			coverImageUrl = NortavanUtils.getInstance().getImageFullPath(song.getCoverImageId(), Constants.BASE_URL + "file/");
		}else{
			coverImageUrl = Utils.getImagePath(song.getThumbnail());
		}
		
		return coverImageUrl;
	}
	
	/**
	 * Catching Error as well as Exception makes an OutOfMemoryError during decoding return null
	 * instead of crashing.
	 */
	public static Bitmap getDefaultAlbumArt(Context context,int thumbnailId) {
		Bitmap bm = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			bm = BitmapFactory.decodeResource(context.getResources(),thumbnailId, options);
		} catch (Error ee) {
		} catch (Exception e) {
		}

		return bm;
	}
	
	/**
	 * Ids 4, 3, 2 and 1 map to 3, 4, 5 and 6, so id plus offset is 7 in each case; every other id,
	 * including 18, maps to 0. A null songId throws NullPointerException when it is unboxed for
	 * the comparison.
	 */
	public static int getPositionFromSongId(Long songId){
		int diff = 0; 
		
        if(songId != 18){
        	if(songId == 4){
        		diff = 3;
        	}else if(songId == 3){
        		diff = 4;
        	}else if(songId == 2){
        		diff = 5;
        	}else if(songId == 1){
        		diff = 6;
        	}
        }
		
		return diff; 
	}
	
    /**
     * Starts the service when it is not running. When it is reported running but has no static
     * instance, it is stopped and started again so that getInstance() becomes usable.
     */
    public static void startService(Context ctx){
    	if(!NortavanUtils.getInstance().isServiceRunning(ctx, NenuLocalMusicService.class.getName())){
    		Intent intent = new Intent(ctx,NenuLocalMusicService.class);
    		ctx.startService(intent);
    	}else{
    		if(NenuLocalMusicService.getInstance() == null){
    			Intent intent = new Intent(ctx,NenuLocalMusicService.class);
    			ctx.stopService(intent);
    			ctx.startService(intent);
    		}
    	}
	}
    
    public static void pushAnalyticEvent(FirebaseAnalytics mFirebaseAnalytics,long id,String contentTitle,String contentName){
		Bundle params = new Bundle();
	    params.putLong("event_id", id);
	    params.putString("event_title", contentTitle);
	    params.putString("event_type", contentName);
	    // Logs a push_screen event carrying the id, title and type as event_id, event_title and
	    // event_type.
	    mFirebaseAnalytics.logEvent("push_screen", params);
	}
    
    public static void pushOpenScreenEvent(Context context,String screenName){
    	DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
    	dataLayer.pushEvent("openScreen", DataLayer.mapOf("screenName",screenName));
    }
    
    public static void pushCloseScreenEvent(Context context,String screenName){
    	DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
    	dataLayer.pushEvent("closeScreen", DataLayer.mapOf("screenName",screenName));
    }
    
    public static void pushOnClickEvent(Context context,String screenName,String action){
    	DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
    	// eventLabel is always the same fixed string, whatever the screen or action.
    	dataLayer.pushEvent("action", DataLayer.mapOf("eventCategory",screenName,"eventAction",action,"eventLabel","Ryder"));
    }
    
    /**
     * Reads the Promotion stored under NOTIFICATION_DATA, if there is one. For type 4 the tracked
     * id comes from the gallery id, otherwise from the target id.
     */
    public static void analyticLog(Context context, Intent intent){
		Promotion promotion = (Promotion)intent.getSerializableExtra("NOTIFICATION_DATA");
		if(promotion != null){
			AnalyticUtils.trackEvent(context, promotion.getType() == 4 ? fromStringToLong(promotion.getGalleryId()) : fromStringToLong(promotion.getTargetID()) ,promotion.getAnalyticType(), AnalyticUtils.ACTION_NOTIFICATION_VIEW);
        }
	}
    
    /**
     * Returns the parsed value or 0 when parsing fails, e.g. "42" gives 42, while "12a" and null
     * give 0.
     */
    public static long fromStringToLong(String targetID) {
		long dataId=0;
		try{
			dataId = Long.parseLong(targetID);
		}catch(Exception e){
			e.printStackTrace();
		}
		return dataId;
	}
    
    /**
     * Only when a service instance exists does it pause playback and broadcast REFRESH_PLAYER to
     * its receivers.
     */
    public static void pauseAudioPlayer(Context context){
    	if(NenuLocalMusicService.getInstance() != null){
    		NenuLocalMusicService.getInstance().pauseMusic();
    		Intent refreshIntent = new Intent("REFRESH_PLAYER");
			context.sendBroadcast(refreshIntent); 
        }
    }
}
