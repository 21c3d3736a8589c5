package com.zenderix.ledscrollerpro;

import android.app.Application;
import android.content.Context;

/**
 * instance is only set in onCreate, so getInstance returns null before that runs.
 */
public final class LedScroller extends Application {
   private static LedScroller instance;
   public static final Companion Companion = new Companion(null);
   private boolean dryRun;

   /**
    * Needs a non-null tracker. Each event is built fresh from category, action and label.
    */
   public final void trackEvent(String category, String action, String label) {
      f.c.a.c_2.b(category, "category");
      f.c.a.c_2.b(action, "action");
      f.c.a.c_2.b(label, "label");
      com.google.android.gms.analytics.i tracker = this.getTracker();
      if (tracker == null) {
         f.c.a.c_2.a();
         throw null;
      } else {
         com.google.android.gms.analytics.d_2 builder = new com.google.android.gms.analytics.d_2();
         builder.b(category);
         builder.a(action);
         builder.c(label);
         tracker.a(builder.a());
      }
   }

   @Override
   protected void attachBaseContext(Context base) {
      f.c.a.c_2.b(base, "base");
      super.attachBaseContext(base);
      b.o.a_2.a(this);
   }

   /**
    * Synchronized on this application, so concurrent trackEvent calls get the tracker one at a
    * time.
    */
   public final synchronized com.google.android.gms.analytics.i getTracker() {
      return AnalyticsTrackers.trackersCompanion.getInstance2().getTracker(AnalyticsTrackers.TrackerTarget.APP);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      e.a.a.a.f_2.a(this, new com.crashlytics.android.a_2());
      instance = this;
      AnalyticsTrackers.trackersCompanion.setInstance((Context)this);
      AnalyticsTrackers.trackersCompanion.getInstance2().getTracker(AnalyticsTrackers.TrackerTarget.APP);
      com.google.android.gms.analytics.c_2 analytics = com.google.android.gms.analytics.c_2.a((Context)this);
      // Nothing in this class assigns dryRun, so false is always passed here.
      analytics.b(dryRun);
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * The marker argument is ignored. This only calls the private constructor.
       */
      public Companion(f.c.a.b_2 marker) {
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
