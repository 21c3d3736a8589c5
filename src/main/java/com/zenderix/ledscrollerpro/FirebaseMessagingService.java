package com.zenderix.ledscrollerpro;

import android.util.Log;

public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
   public static final Companion Companion = new Companion();
   private static final String TAG = FirebaseMessagingService.class.getSimpleName();

   @Override
   public void a(com.google.firebase.messaging.c_2 remoteMessage) {
      super.a(remoteMessage);
      if (remoteMessage == null) {
         f.c.a.c_2.a();
         throw null;
      }
      String from = remoteMessage.c();
      if (from == null) {
         f.c.a.c_2.a();
         throw null;
      }
      Log.d(TAG, "From: " + from);
      // The data payload is logged only when it has entries.
      if (remoteMessage.b().size() > 0) {
         Log.d(TAG, "Message data payload: " + remoteMessage.b());
      }

      if (remoteMessage.d() != null) {
         com.google.firebase.messaging.c_2.a_2 notification = remoteMessage.d();
         if (notification == null) {
            f.c.a.c_2.a();
            throw null;
         }
         String body = notification.a();
         if (body == null) {
            f.c.a.c_2.a();
            throw null;
         }
         Log.d(TAG, "Message Notification Body: " + body);
      }

   }

   public static final class Companion {
      private Companion() {
      }
   }
}
