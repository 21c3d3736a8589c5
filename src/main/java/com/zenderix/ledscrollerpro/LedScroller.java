/*
 * Application class. On creation it stores itself in a static field, initializes AnalyticsTrackers
 * and applies its dryRun field to Google Analytics. trackEvent builds a category, action and label
 * event and sends it through the APP tracker. Listeners reach the application through
 * Companion.getInstance, which returns null until onCreate has run.
 */
package com.zenderix.ledscrollerpro;

import android.app.Application;
import android.content.Context;

public final class LedScroller extends Application {
   private static LedScroller instance;
   public static final Companion Companion = new Companion(null);
   /**
    * Never assigned, so it stays false and dry run stays off.
    */
   private boolean dryRun;

   public final void trackEvent(String category, String action, String label) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(category, "category");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(action, "action");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(label, "label");
      com.google.android.gms.analytics.Tracker tracker = this.getTracker();
      if (tracker == null) {
         kotlin.jvm.internal.Intrinsics.throwNpe();
         throw null;
      } else {
         com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
         builder.setCategory(category);
         builder.setAction(action);
         builder.setLabel(label);
         tracker.send(builder.build());
      }
   }

   @Override
   protected void attachBaseContext(Context base) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(base, "base");
      super.attachBaseContext(base);
      // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
      // load on platforms without native multidex.
      androidx.multidex.MultiDex.install(this);
   }

   /**
    * Synchronized on the application, so concurrent trackEvent callers fetch the tracker one at a
    * time.
    */
   public final synchronized com.google.android.gms.analytics.Tracker getTracker() {
      return AnalyticsTrackers.TrackersCompanion.getInstance().getTracker(AnalyticsTrackers.TrackerTarget.APP);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      e.a.a.a.f_2.a(this, new com.crashlytics.android.a_2());
      // The only assignment; getInstance returns null before this line.
      instance = this;
      AnalyticsTrackers.TrackersCompanion.initialize(this);
      AnalyticsTrackers.TrackersCompanion.getInstance().getTracker(AnalyticsTrackers.TrackerTarget.APP);
      com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
      analytics.setDryRun(dryRun);
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Takes a marker that is ignored and only delegates to the private constructor.
       */
      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }

      public final synchronized LedScroller getInstance() {
         return LedScroller.getInstance();
      }
   }

   public static final LedScroller getInstance() {
      return instance;
   }
}
