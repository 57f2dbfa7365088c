/*
 * Sends Google Analytics event, screen-view and exception hits through one tracker that is built
 * on first use and cached in a static map. StartSession must set the property id, and mContext
 * must be assigned before the first hit, because getTracker reads both only when it creates the
 * tracker.
 */
package com.prinerex.tangame;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsPlugin {
	
    static HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    public static String PROPERTY_ID;
    
    public static Context mContext;
    
    public static final String screenName = "AndroidPlayer";
	  /**
	   * Enum used to identify the tracker that needs to be used for tracking.
	   */
	  public enum TrackerName {
	    APP_TRACKER,
	    GLOBAL_TRACKER,
	    ECOMMERCE_TRACKER,
	  }
	  
	  public static void StartSession(String trackingId)
	  {
		  PROPERTY_ID = trackingId;
	  }
	  
	  public static void LogEvent(String category,String action,String label,String value)
	  {
		  Tracker thisTracker = getTracker(TrackerName.APP_TRACKER);
		  HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
		  eventBuilder.setCategory(category);
		  eventBuilder.setAction(action);
		  // A null label or value leaves that field unset on the hit.
		  if( label != null )
		  {
			  eventBuilder.setLabel(label);
		  }
		  if( value != null )
		  {
			  // For example, "12" becomes 12, while a non-numeric string throws
			  // NumberFormatException before anything is sent.
			  eventBuilder.setValue(Long.parseLong(value));
		  }
		  
		  thisTracker.send(eventBuilder.build());
	  }
	  
	  public static void SendScreen()
	  {
		  Tracker thisTracker = getTracker(TrackerName.APP_TRACKER);
		  thisTracker.send(new HitBuilders.ScreenViewBuilder().build());
	  }
	  
	  public static void LogException(String exceptionLocation, String description, boolean fatal)
	  {
		  Tracker thisTracker = getTracker(TrackerName.APP_TRACKER);
		  thisTracker.send(new HitBuilders.ExceptionBuilder()
    	   .setDescription(exceptionLocation +" : "+description)
    	   .setFatal(fatal)
    	   .build());
	  }
	
	  /**
	   * Gets the tracker object for use, creating if necessary.
	   */
	  synchronized static Tracker getTracker(TrackerName trackerId) {
	    // The synchronized check-then-put stops concurrent first calls from creating two trackers
	    // for one key.
	    if (!mTrackers.containsKey(trackerId)) {
	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
	      Tracker t = analytics.newTracker(PROPERTY_ID);
	      t.enableAdvertisingIdCollection(true);
	      t.enableExceptionReporting(true);
	      // With automatic activity tracking off, screen views come only from SendScreen, labelled
	      // with screenName.
	      t.enableAutoActivityTracking(false);
	      t.setSessionTimeout(120);
	      t.setScreenName(screenName);
	      mTrackers.put(trackerId, t);
	    }
	    return mTrackers.get(trackerId);
	  }
}
