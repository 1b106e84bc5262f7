package in.nortavan.aditya.utils;

public class Constants {

	/** The content server's base URL: the "nenulocal.server" system property, else the original server. */
	public static final String BASE_URL = System.getProperty("nenulocal.server", "http://203.0.113.10:8080/gmd/api/");

	public static final String APP_LINK = "https://play.google.com/store/apps/details?id=in.jaltano.nenulocal";

	// Shared preference keys
	public static final String AUDIO_SUBSCRIBED = "AUDIO_SUBSCRIBED";
	public static final String VIDEO_SUBSCRIBED = "VIDEO_SUBSCRIBED";
	public static final String VIEW_AUDIO_COUNT = "VIEW_AUDIO_COUNT";
	public static final String VIEW_VIDEO_COUNT = "VIEW_VIDEO_COUNT";

	/** Fan-wall posts per page. */
	public static final int PAGE_SIZE = 10;
}
