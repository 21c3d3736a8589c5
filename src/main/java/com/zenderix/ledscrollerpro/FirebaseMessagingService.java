/*
 * Receives push messages and only logs them: the sender, the data map when it has entries, and the
 * notification body when there is one. Nothing is shown to the user or stored.
 */
package com.zenderix.ledscrollerpro;

import android.util.Log;

public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
   public static final Companion Companion = new Companion();
   private static final String TAG = FirebaseMessagingService.class.getSimpleName();

   @Override
   public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage) {
      super.onMessageReceived(remoteMessage);
      // A null message ends in a NullPointerException after the superclass has already been called
      // with it.
      if (remoteMessage == null) {
         kotlin.jvm.internal.Intrinsics.throwNpe();
         throw null;
      }
      String from = remoteMessage.getFrom();
      if (from == null) {
         kotlin.jvm.internal.Intrinsics.throwNpe();
         throw null;
      }
      Log.d(TAG, "From: " + from);
      // An empty data map is skipped, so a message with only a notification logs just the sender
      // and the body.
      if (remoteMessage.getData().size() > 0) {
         Log.d(TAG, "Message data payload: " + remoteMessage.getData());
      }

      if (remoteMessage.getNotification() != null) {
         com.google.firebase.messaging.RemoteMessage.Notification notification = remoteMessage.getNotification();
         if (notification == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
         }
         String body = notification.getBody();
         // A notification may come with a title alone: then there is no body to log.
         if (body != null) {
            Log.d(TAG, "Message Notification Body: " + body);
         }
      }

   }

   /**
    * Empty holder with a private constructor; it has no members.
    */
   public static final class Companion {
      private Companion() {
      }
   }
}
