package in.nortavan.aditya.utils;

/** Timer arithmetic of the players' seek bars. */
public class Utilities {

	/** Formats milliseconds as [h:]m:ss, for example 65000 as "1:05"; hours only when not 0. */
	public static String milliSecondsToTimer(long milliseconds) {
		long hours = milliseconds / 3600000;
		long minutes = milliseconds % 3600000 / 60000;
		long seconds = milliseconds % 60000 / 1000;
		String timer = hours > 0 ? hours + ":" + (minutes < 10 ? "0" : "") : "";
		return timer + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
	}

	/** The played percentage (0 to 100) in whole seconds; 0 when the total is 0. */
	public static int getProgressPercentage(long currentDuration, long totalDuration) {
		long totalSeconds = totalDuration / 1000;
		return totalSeconds == 0 ? 0 : (int) (currentDuration / 1000 * 100 / totalSeconds);
	}

	/** The position in milliseconds (whole seconds) of a 0 to 100 progress on a track of totalDuration ms. */
	public static int progressToTimer(int progress, int totalDuration) {
		return (int) ((long) progress * (totalDuration / 1000) / 100) * 1000;
	}
}
