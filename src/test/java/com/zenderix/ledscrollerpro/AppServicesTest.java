/*
 * Two Robolectric tests check the app's side services through their log output. One checks the
 * analytics hits logged under the "Analytics" tag after tracked clicks. The other checks the lines
 * the Firebase messaging service logs under its own tag for different push shapes. The logs helper
 * turns the ShadowLog entries for one tag into a list of messages, whose toString is compared with
 * the expected text.
 */
package com.zenderix.ledscrollerpro;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest extends AppTestBase {

    @Test
    public void appStartsAnalyticsAndTrackedClicksSendTheirEvents() {
        // The running Application must be the same object that LedScroller.getInstance holds, and
        // the APP tracker must exist before any activity starts.
        assertSame(app, LedScroller.getInstance());
        assertNotNull(AnalyticsTrackers.TrackersCompanion.getInstance().getTracker(AnalyticsTrackers.TrackerTarget.APP));
        MainActivity main = launchMain().get();
        // Clears what app start logged, so only the clicks' hits are counted below.
        ShadowLog.clear();
        // The clicks run in this order and the expected labels follow the same order, so
        // reordering the ids means reordering the expected string.
        int[] tracked = {R.id.switch_scroll_blink, R.id.switch_scroll_screen_keep_on, R.id.switch_flashlight,
                R.id.switch_gif, R.id.btn_scroll_commonly_used_emoticons,
                R.id.btn_scroll_commonly_used_text_emoticons, R.id.btn_scroll_commonly_used_text, R.id.btn_intro};
        for (int id : tracked) {
            main.findViewById(id).performClick();
        }
        List<String> labels = new ArrayList<>();
        for (String hit : logs("Analytics")) {
            // Keeps only the value after label=, up to the next comma or closing brace: "x,
            // label=Blink On, y" becomes "Blink On". A message without label= stays whole.
            labels.add(hit.replaceAll(".*label=([^,}]*).*", "$1"));
        }
        assertEquals("[Blink On, Keep Screen On, FlashLight On, Gif On, Emoticons, TextEmoticons, Text, Intro]",
                labels.toString());
    }

    @Test
    public void pushMessagesAreLoggedAndTheServiceIsRegistered() {
        // The manifest must register the service for the messaging action within this package, and
        // it must be the first match.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(FirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        Bundle push = new Bundle();
        push.putString("from", "1234567890");
        push.putString("offer", "50%");
        // With gcm.n.e set, RemoteMessage exposes the gcm.notification keys as a notification. The
        // expected log shows only "offer" in the data payload, so from and these keys are kept out
        // of it.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.notification.body", "Hello LED");
        service.onMessageReceived(new RemoteMessage(push));
        assertEquals("[From: 1234567890, Message data payload: {offer=50%}, Message Notification Body: Hello LED]",
                logs("FirebaseMessagingService").toString());

        ShadowLog.clear();
        Bundle data = new Bundle();
        data.putString("from", "1234567890");
        data.putString("offer", "50%");
        service.onMessageReceived(new RemoteMessage(data));
        // Without the notification keys, only the sender and data lines are logged.
        assertEquals("[From: 1234567890, Message data payload: {offer=50%}]", logs("FirebaseMessagingService").toString());

        ShadowLog.clear();
        Bundle titleOnly = new Bundle();
        titleOnly.putString("from", "1234567890");
        titleOnly.putString("gcm.n.e", "1");
        // A notification with a title but no body, and no data, logs nothing beyond the sender.
        titleOnly.putString("gcm.notification.title", "Sale");
        service.onMessageReceived(new RemoteMessage(titleOnly));
        assertEquals("[From: 1234567890]", logs("FirebaseMessagingService").toString());
    }

    /**
     * Messages come back in the order they were logged, and the list is empty when the tag has
     * none.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
