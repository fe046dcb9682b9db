/*
 * Each test signs in and waits until Realm holds the five jobs the test server assigns before
 * reading the screen. The counts on the main screen follow that cache: two pick-ups and three
 * deliveries at first, and fewer once server.cancelJob is followed by a synchronize or a reopened
 * main screen. The call test walks the operator button through three presses in order: declined,
 * permission requested while denied, and a call once the request has been answered.
 */
package com.syretra;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretra.activity.SyreTraActivity;
import com.syretra.realm.RealmController;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen greets the driver, caches and counts the assigned jobs, synchronizes and calls the operator. */
public class MainScreenTest extends AppTestCase {

    @Test
    public void mainScreenCachesAndCountsTheJobsAndSynchronizeDropsCancelledOnes() throws Exception {
        SyreTraActivity main = login();
        waitFor("the assigned jobs", () -> RealmController.getInstance().getJobs().size() == 5);
        // The greeting and counts are read right after the jobs reach Realm; the first pick-up is
        // stored with its address and three freight types.
        assertEquals("Welcome Liam Walsh", text(main, R.id.tv_txtDriverName));
        assertEquals("2", text(main, R.id.tv_txtPickUpCount));
        assertEquals("3", text(main, R.id.tv_txtDeliveryCount));
        assertEquals("12 Dock Road", RealmController.getInstance().getSelectedJob("50010CN70011").getAddr1());
        assertEquals(3, RealmController.getInstance().getSelectedJob("50010CN70011").getFreightType().size());

        // Cancelling job 5004 on the server and synchronizing leaves four jobs: key 50041CN70012
        // goes, deliveries fall from 3 to 2 and pick-ups stay at 2.
        server.cancelJob("5004");
        click(main, R.id.bt_btnSynchronize);
        waitFor("the synchronized jobs", () -> RealmController.getInstance().getJobs().size() == 4);
        assertFalse(RealmController.getInstance().isJobExists("50041CN70012"));
        assertEquals("2", text(main, R.id.tv_txtPickUpCount));
        assertEquals("2", text(main, R.id.tv_txtDeliveryCount));
    }

    @Test
    public void reopenedMainScreenDropsASelectedJobTheServerCancelled() throws Exception {
        SyreTraActivity main = login();
        waitFor("the assigned jobs", () -> RealmController.getInstance().getJobs().size() == 5);
        // The first pick-up is ticked as selected before the server drops every job.
        click(main, R.id.bt_btnPickUp);
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.iv_imgSelect).performClick();
        // the office cancels every job of the driver, so the server answers an empty list
        for (String jobId : new String[]{"5001", "5002", "5003", "5004", "5005"}) {
            server.cancelJob(jobId);
        }

        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 0, 0);
        // Drawer position 0 reopens the main screen; the wait is for the selected job's key to
        // leave Realm.
        idle();
        waitFor("the cancelled job to go", () -> !RealmController.getInstance().isJobExists("50010CN70011"));
        assertEquals("1", text(main, R.id.tv_txtPickUpCount));
    }

    @Test
    public void synchronizeOfflineOffersRetry() throws Exception {
        SyreTraActivity main = login();
        waitFor("the assigned jobs", () -> RealmController.getInstance().getJobs().size() == 5);
        setOnline(false);
        click(main, R.id.bt_btnSynchronize);
        // Offline, synchronize shows the snackbar; its action retries once online and the delivery
        // count is 3 again.
        assertTrue(texts(main.getWindow().getDecorView()).contains("No internet connection"));

        setOnline(true);
        click(main, R.id.snackbar_action);
        waitFor("the jobs again", () -> RealmController.getInstance().getJobs().size() == 5);
        assertEquals("3", text(main, R.id.tv_txtDeliveryCount));
    }

    @Test
    public void callOperatorConfirmsThenAsksForThePhonePermissionOrCalls() throws Exception {
        SyreTraActivity main = login();
        waitFor("the assigned jobs", () -> RealmController.getInstance().getJobs().size() == 5);
        // CALL_PHONE is denied, so the first confirmed call asks for it instead of dialling.
        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);

        click(main, R.id.bt_btnCallOperator);
        AlertDialog confirm = (AlertDialog) waitForDialog();
        assertEquals("Do you want to call the operator?", dialogMessage(confirm));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining the confirmation starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, R.id.bt_btnCallOperator);
        ((AlertDialog) waitForDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // askedPermission is passed true for the request, and the third press then goes straight
        // to the call.
        assertEquals(Manifest.permission.CALL_PHONE, askedPermission(main, true));

        click(main, R.id.bt_btnCallOperator);
        ((AlertDialog) waitForDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+ 61491570156", call.getDataString());
    }

    private static String text(SyreTraActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
