/*
 * Checks the job details steps of pick-up 5001 against the server. The first test sets a last
 * known GPS location before each step, so arrival and departure record different coordinates. It
 * runs arrived, details, signature and departed, then inspects the one transaction the server
 * received, field by field. The second test checks that steps clicked out of turn do nothing. It
 * also checks that a send the server refuses keeps the job and its departure time in the cache.
 */
package com.syretra;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.syretra.activity.SyreTraActivity;
import com.syretra.fragment.CompleteJobsFragment;
import com.syretra.fragment.ConsignmentDetailsFragment_Single;
import com.syretra.fragment.HomeFragment;
import com.syretra.fragment.JobDetailsFragment;
import com.syretra.model.AssignedJobs;
import com.syretra.realm.RealmController;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Arrived, details, signature and departed in turn send the job; it leaves the cache and the server counts it completed. */
public class JobDetailsTest extends JobFlowTestCase {

    private static final String KEY = "50010CN70011";

    @Test
    public void arrivedDetailsSignatureAndDepartedSendTheJob() throws Exception {
        // This first position is not among the checked values; only the arrival and departure
        // positions are sent and asserted.
        at(-37.80, 144.90);
        SyreTraActivity main = openFirstPickUp();
        assertTrue(main.getVisibleFragment() instanceof JobDetailsFragment);
        assertTrue(texts(main.getVisibleFragment().getView()).containsAll(Arrays.asList("Pick-up", "5001", "CN70011")));
        // Advancing the main looper lets location reads already due on opening finish before the
        // location moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        at(-37.81, 144.95);
        click(main, R.id.card_arrived);
        // Three seconds let the arrival's location read come due while the position is -37.81,
        // 144.95.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String arrived = job().getArrivedTime();
        // The arrival time has the form two digits, two digits, four-digit year, then hh:mm:ss,
        // and the same string must be sent.
        assertTrue(arrived, arrived.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));

        fillDetails(main);
        assertTrue(main.getVisibleFragment() instanceof JobDetailsFragment);
        sign(main, "Dana Smith", true);
        at(-37.85, 145.05);
        // Departure reads -37.85, 145.05, which must come back as the gate-out coordinates.
        click(main, R.id.card_departed);
        waitFor("the job to be sent", () -> server.getTransactions().size() == 1);
        waitFor("the job to leave the cache", () -> RealmController.getInstance().getSelectedJob(KEY) == null);

        JsonObject sent = server.getTransactions().get(0);
        assertEquals("5001", sent.get("jobId").getAsString());
        assertEquals("DRV101", sent.get("driverId").getAsString());
        assertEquals(arrived, sent.get("arriveTime").getAsString());
        assertFalse(sent.get("departTime").getAsString().isEmpty());
        assertEquals("-37.81", sent.get("gateInLatitude").getAsString());
        assertEquals("144.95", sent.get("gateInLongitude").getAsString());
        assertEquals("-37.85", sent.get("gateOutLatitude").getAsString());
        assertEquals("145.05", sent.get("gateOutLongitude").getAsString());
        assertEquals("Dana Smith", sent.get("senderName").getAsString());
        assertFalse(sent.get("senderSignature").getAsString().isEmpty());
        // Total 3 with PALLET 3 and exchange 2 are the details filled in above. The arrays are
        // compared as compact JSON, so key order matters.
        assertEquals(3, sent.get("totalQtyPicked").getAsInt());
        assertEquals("[{\"qtyPicked\":3,\"freightType\":\"PALLET\"}]", sent.get("freightTypeDetails").toString());
        assertEquals("[{\"qtyPicked\":2,\"exchangeType\":\"PALLET EXCHANGE\"}]", sent.get("exchangeTypeDetails").toString());
        assertEquals("[{\"chargeType\":\"TAILGATE\"}]", sent.get("chargeDetails").toString());
        // AB3011003 is split into post code 3011 and quantity 003, both kept as strings with
        // leading zeros.
        assertEquals("[{\"barcodeId\":\"AB3011003\",\"postCode\":\"3011\",\"freightQty\":\"003\"}]", sent.get("barcodeDetails").toString());
        assertEquals("Fragile", sent.get("specialInstructions").getAsString());

        // Back on the pick-up list, now with one card; the completed jobs screen lists the sent job.
        assertTrue(main.getVisibleFragment() instanceof HomeFragment);
        // The sent job has left the pick-up list, so one card remains.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        ListView drawer = main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, 1, 1);
        idle();
        assertTrue(main.getVisibleFragment() instanceof CompleteJobsFragment);
        waitFor("the completed jobs", () -> RealmController.getInstance().isCompleteJobExists(KEY));
    }

    @Test
    public void stepsOpenOnlyInTurnAndARefusedSendKeepsTheJob() throws Exception {
        SyreTraActivity main = openFirstPickUp();
        // Before arrival, details, signature and departed do nothing: the job details stay on
        // screen and no activity is started.
        click(main, R.id.card_details);
        click(main, R.id.card_signature);
        click(main, R.id.card_departed);
        assertTrue(main.getVisibleFragment() instanceof JobDetailsFragment);
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, R.id.card_arrived);
        // After arrival, signature and departed still wait for the details, and the departure time
        // stays empty.
        click(main, R.id.card_signature);
        click(main, R.id.card_departed);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("", job().getDepartedTime());
        click(main, R.id.card_details);
        assertTrue(main.getVisibleFragment() instanceof ConsignmentDetailsFragment_Single);
        main.onBackPressed();
        idle();

        fillDetails(main);
        // With details but no signature, departed still does nothing.
        click(main, R.id.card_departed);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("", job().getDepartedTime());

        sign(main, "Dana Smith", true);
        // Once job 5001 is cancelled, the server refuses the send. The message is shown and
        // nothing is recorded, while the job stays cached with its departure time set.
        server.cancelJob("5001");
        click(main, R.id.card_departed);
        assertEquals("Job 5001 is not assigned, or was already sent.", dialogMessage(waitForDialog()));
        assertTrue(server.getTransactions().isEmpty());
        assertFalse(job().getDepartedTime().isEmpty());
        assertTrue(main.getVisibleFragment() instanceof JobDetailsFragment);
    }

    private static AssignedJobs job() {
        return RealmController.getInstance().getSelectedJob(KEY);
    }

    private static void at(double latitude, double longitude) {
        // Sets the GPS provider's last known location, which later location reads return.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
