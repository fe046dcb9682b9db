/*
 * Runs a logged-in session through finishing a pickup while offline, then checks that the cached
 * job reaches the fake server once a connectivity broadcast reports the network back. A second
 * test has the server refuse the job and checks that it stays cached with its departed time.
 * networkChanged pairs setOnline with the system CONNECTIVITY_ACTION broadcast. job reads one
 * cached job by its key through RealmController.
 */
package com.syretra;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.syretra.activity.SyreTraActivity;
import com.syretra.fragment.HomeFragment;
import com.syretra.model.AssignedJobs;
import com.syretra.realm.RealmController;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A job finished while offline stays in the cache unsent, and goes to the server when the network returns. */
public class NetworkReturnTest extends JobFlowTestCase {

    /**
     * Cache key of job 5001's pickup. Both tests finish this job and then look it up.
     */
    private static final String KEY = "50010CN70011";

    @Test
    public void aJobFinishedOfflineIsSentWhenTheNetworkReturns() throws Exception {
        SyreTraActivity main = login();
        // The send path is only tested once both jobs of type 0 (the pickups) are cached.
        waitFor("the assigned jobs", () -> RealmController.getInstance().getJobsCount(0) == 2);
        setOnline(false);
        // Another job is selected and arrived at, but not finished.
        click(main, R.id.bt_btnPickUp);
        row(main, 1).findViewById(R.id.card_view).performClick();
        idle();
        click(main, R.id.card_arrived);
        main.onBackPressed();
        idle();

        // The first row opens KEY's job, which is finished and departed while offline.
        click(main, R.id.card_view);
        click(main, R.id.card_arrived);
        fillDetails(main);
        sign(main, "Dana Smith", true);
        click(main, R.id.card_departed);
        // Departing offline shows the connection message instead of sending.
        assertTrue(texts(main.getWindow().getDecorView()).contains("No internet connection"));
        // An offline broadcast must not send. The server stays empty and the departed time stays
        // in the cache.
        networkChanged(false);
        assertTrue(server.getTransactions().isEmpty());
        assertFalse(job(KEY).getDepartedTime().isEmpty());

        networkChanged(true);
        // Sending on reconnect happens asynchronously, so the test waits separately for the
        // server's transaction and for the cache removal.
        waitFor("the job to be sent", () -> server.getTransactions().size() == 1);
        waitFor("the job to leave the cache", () -> job(KEY) == null);
        JsonObject sent = server.getTransactions().get(0);
        assertEquals("5001", sent.get("jobId").getAsString());
        assertEquals("Dana Smith", sent.get("senderName").getAsString());
        assertEquals(3, sent.get("qtyPicked").getAsInt());
        // Freight and exchange go as strings holding bracketed lists. The quantities 3 and 2 are
        // the ones entered by fillDetails, and qtyPicked repeats the freight's 3.
        assertTrue(sent.get("freightType").getAsString().contains("Type = [{type:PALLET},{quantity:3}]"));
        assertTrue(sent.get("exchangeType").getAsString().contains("Exchange = [{type:PALLET EXCHANGE},{quantity:2},{isSelected:true}]"));
        assertFalse(job("50020CN70012").getArrivedTime().isEmpty());

        // Departing again on the screen of the job sent meanwhile leads back to the list.
        click(main, R.id.card_departed);
        // The screen still shows the job that was sent. Departing from it returns to HomeFragment,
        // and the pickup count drops from 2 to 1.
        assertTrue(main.getVisibleFragment() instanceof HomeFragment);
        assertEquals(1, RealmController.getInstance().getJobsCount(0));
    }

    @Test
    public void aJobTheServerRefusesStaysInTheCache() throws Exception {
        SyreTraActivity main = openFirstPickUp();
        setOnline(false);
        click(main, R.id.card_arrived);
        fillDetails(main);
        sign(main, "Dana Smith", true);
        click(main, R.id.card_departed);

        // The fake server is made to refuse 5001 before the reconnect triggers the send.
        server.cancelJob("5001");
        networkChanged(true);
        // The refusal shows the server's message in a dialog. Nothing is recorded, and the job
        // keeps its departed time for a later send.
        assertEquals("Job 5001 is not assigned, or was already sent.", dialogMessage(waitForDialog()));
        assertTrue(server.getTransactions().isEmpty());
        assertFalse(job(KEY).getDepartedTime().isEmpty());
    }

    /** The system's broadcast on a change of connection. */
    private static void networkChanged(boolean online) {
        setOnline(online);
        // setOnline comes first, so whatever handles the broadcast sees the new state. idle then
        // lets that work run before the caller asserts.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private static AssignedJobs job(String key) {
        return RealmController.getInstance().getSelectedJob(key);
    }
}
