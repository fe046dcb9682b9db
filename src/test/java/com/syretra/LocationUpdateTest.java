/*
 * After login sets its alarms, the test puts a GPS fix into the shadow LocationManager, fires the
 * AlarmReceiver alarm and reads the single location post the test server recorded.
 */
package com.syretra;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.syretra.receiver.AlarmReceiver;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The location alarm set at login makes the main screen post the device's last known position. */
public class LocationUpdateTest extends AppTestCase {

    @Test
    public void locationAlarmPostsTheLastKnownPosition() throws Exception {
        login();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-37.8136);
        fix.setLongitude(144.9631);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        fireAlarm(AlarmReceiver.class);
        waitFor("the location update", () -> server.getLocations().size() == 1);
        JsonObject sent = server.getLocations().get(0);
        // The coordinates are compared as strings, so the app must send the same digits as set
        // here; DRV101 is the driver id that LoginTest finds stored after sign-in.
        assertEquals("DRV101", sent.get("driverId").getAsString());
        assertEquals("-37.8136", sent.get("geolatitude").getAsString());
        assertEquals("144.9631", sent.get("geolongitude").getAsString());
    }
}
