/*
 * Checks under Robolectric that each AnalyticsPlugin call leads to a logged hit delivery with the
 * expected fields. Before each test, the plugin's static state is reset and a session is started.
 * hit() then polls the GAv4 debug log and returns the first delivery line.
 */
package com.prinerex.tangame;

import static org.junit.Assert.*;

import android.util.Log;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsPluginTest {
	@Before
	public void startSession() {
		// hit() reads deliveries from the GAv4 log, so that tag must be loggable at debug level.
		ShadowLog.setLoggable("GAv4", Log.DEBUG);
		AnalyticsPlugin.mContext = RuntimeEnvironment.getApplication();
		// The plugin's fields are static, so they are reset before every session.
		AnalyticsPlugin.mTrackers.clear();
		AnalyticsPlugin.StartSession("UA-1-1");
	}

	static String hit() throws InterruptedException {
		// Polls up to 100 rounds with 50 ms between them, about 5 s in all, because the delivery
		// line can appear later.
		for (int i = 0; i < 100; i++, Thread.sleep(50))
			for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("GAv4"))
				if (l.msg.startsWith("Hit delivery requested")) {
					assertTrue(l.msg, l.msg.contains("tid=UA-1-1,") && l.msg.contains("cd=AndroidPlayer,"));
					return l.msg;
				}
		throw new AssertionError("no hit");
	}

	@Test
	public void logEventSendsAllFields() throws Exception {
		AnalyticsPlugin.LogEvent("Level", "Complete", "Stage 1", "3");
		String h = hit();
		assertTrue(h, h.contains("ea=Complete, ec=Level, el=Stage 1, ev=3,") && h.contains("t=event,"));
	}

	@Test
	public void logEventSendsNoValueNotWholeAndLeavesOutNulls() throws Exception {
		// The test expects a non-integer value such as 1.5 to throw before any hit, so the next
		// delivery found is the Start event.
		assertThrows(NumberFormatException.class, () -> AnalyticsPlugin.LogEvent("Level", "End", null, "1.5"));
		AnalyticsPlugin.LogEvent("Level", "Start", null, null);
		String h = hit();
		// With label and value null, ec is followed directly by sr, so no el or ev field was sent.
		assertTrue(h, h.contains("ea=Start, ec=Level, sr="));
	}

	@Test
	public void sendScreenSendsScreenView() throws Exception {
		AnalyticsPlugin.SendScreen();
		assertTrue(hit().contains("t=screenview,"));
	}

	@Test
	public void logExceptionSendsLocationAndDescription() throws Exception {
		AnalyticsPlugin.LogException("Menu", "null reference", true);
		String h = hit();
		assertTrue(h, h.contains("exd=Menu : null reference, exf=1,") && h.contains("t=exception,"));
	}
}
