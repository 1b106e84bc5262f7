package in.nortavan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTime {

	/** The server's time pattern. */
	private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** Parses a UTC time written in fromPattern and writes it in toPattern in the device's time zone. */
	public static String getDateFromUTC(String date, String fromPattern, String toPattern) throws ParseException {
		SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.US);
		from.setTimeZone(TimeZone.getTimeZone("UTC"));
		return new SimpleDateFormat(toPattern, Locale.getDefault()).format(from.parse(date));
	}

	/** The current UTC time in the server's pattern. */
	public static String getNow() {
		SimpleDateFormat format = new SimpleDateFormat(SERVER_PATTERN, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}
}
