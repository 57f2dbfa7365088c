/*
 * Runs one session of plugin calls, with the GAv4 debug log echoed to standard output so the hits
 * can be read.
 */
package com.prinerex.tangame;

import android.util.Log;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Plays the Unity player's part. */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		ShadowLog.setLoggable("GAv4", Log.DEBUG);
		AnalyticsPlugin.mContext = RuntimeEnvironment.getApplication();
		AnalyticsPlugin.StartSession("UA-12345-1");
		AnalyticsPlugin.LogEvent("Level", "Complete", "Stage 1", "3");
		AnalyticsPlugin.SendScreen();
		AnalyticsPlugin.LogException("Menu", "null reference", false);
		// Keeps the test alive for 2 s so the deliveries can still be logged before it ends.
		Thread.sleep(2000);
	}
}
