/*
 * Checks Utilities' playback time helpers, which drop partial seconds: 754999 ms shows as 12:34,
 * 50999 of 200000 ms is 50 of 200 s or 25 percent, and progressToTimer(33, 200999) gives 33
 * percent of 200 s, 66000 ms.
 */
package in.nortavan.aditya.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UtilitiesTest {

	@Test
	public void timerPadsSecondsAndShowsHoursOnlyWhenThere() {
		assertEquals("1:05", Utilities.milliSecondsToTimer(65000));
		assertEquals("12:34", Utilities.milliSecondsToTimer(754999));
		assertEquals("1:02:03", Utilities.milliSecondsToTimer(3723000));
	}

	@Test
	public void progressIsPercentOfWholeSecondsAndZeroForZeroTotal() {
		assertEquals(25, Utilities.getProgressPercentage(50999, 200000));
		assertEquals(0, Utilities.getProgressPercentage(5000, 0));
	}

	@Test
	public void progressToTimerGivesWholeSecondsOfTotal() {
		assertEquals(66000, Utilities.progressToTimer(33, 200999));
	}
}
