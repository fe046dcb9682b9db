package com.syretra;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syretra.activity.SyreTraActivity;
import com.syretra.firebase.PushNotificationService;
import com.syretra.realm.RealmController;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A cancellation push drops the jobs from the cache, then alerts on the screen in front, or posts a notification. */
public class PushCancelTest extends AppTestCase {

    /** The push as Firebase delivers it; jobSeq carries each job's consignment number, as the app reads it. */
    private static void push(String jobIds, String consignmentNos, String jobTypes) {
        // jobId, jobSeq and jobType are pipe-separated lists read in parallel, so the n-th entry
        // of each describes one job.
        Intent message = new Intent(app(), PushNotificationService.class)
                .putExtra("title", "Jobs cancelled")
                .putExtra("notification", "The office cancelled <b>" + jobIds + "</b>.")
                .putExtra("jobId", jobIds).putExtra("jobSeq", consignmentNos).putExtra("jobType", jobTypes);
        Robolectric.buildService(PushNotificationService.class, message).create().startCommand(0, 1);
        idle();
    }

    @Test
    public void pushDropsTheJobsAndAlertsOnTheMainScreen() throws Exception {
        SyreTraActivity main = login();
        final RealmController cache = RealmController.getInstance();
        waitFor("the assigned jobs", () -> cache.getJobs().size() == 5);

        // 5001 as a pickup maps to key 50010CN70011, and 5003 as a delivery maps to 50031CN70011.
        // A 0 or 1 for the type sits between the job id and the consignment number.
        push("5001|5003", "CN70011|CN70011", "pickup|delivery");
        assertFalse(cache.isJobExists("50010CN70011"));
        assertFalse(cache.isJobExists("50031CN70011"));
        // 5 cached minus the 2 cancelled leaves 3.
        assertEquals(3, cache.getJobs().size());
        Dialog alert = waitForDialog();
        // The dialog shows the push text with its <b> tags gone.
        assertEquals("The office cancelled 5001|5003.", dialogMessage(alert));
        // Of 2 pickups and 3 deliveries, one of each was cancelled, leaving 1 and 2.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_txtPickUpCount)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_txtDeliveryCount)).getText().toString());
    }

    @Test
    public void withNoScreenInFrontThePushPostsANotification() {
        // Nothing logs in here, so no screen is in front.
        push("5005", "CN70015", "delivery");
        List<Notification> posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The check is case-sensitive, so the push's own title "Jobs cancelled" would not match.
        // The notification title is set by the app.
        assertTrue(shadowOf(posted.get(0)).getContentTitle().toString().contains("Cancelled"));
    }
}
