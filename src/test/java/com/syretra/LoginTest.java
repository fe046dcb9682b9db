/*
 * Each test reaches the login form through openLogin, types into the three fields with fill and
 * presses the login text. A successful sign-in is followed to SyreTraActivity and then checked
 * through the request body the test server recorded, the stored driver id and the alarms set. The
 * failing cases assert that no login request reached the server and no activity was started. The
 * tests also cover the field checks, the password eye, the keep-signed-in tick, a refused password
 * and the offline snackbar retry.
 */
package com.syretra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.syretra.activity.LoginActivity;
import com.syretra.activity.SyreTraActivity;
import com.syretra.helper.LoginHelper;
import com.syretra.jobSync.SimpleAlarmReceiver;
import com.syretra.receiver.AlarmReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login form checks its fields, signs in with what was typed, and sets the app up for the driver. */
public class LoginTest extends AppTestCase {

    /**
     * grantAll runs before the splash starts, so it routes to LoginActivity without the permission
     * prompts that LaunchTest answers one by one.
     */
    private LoginActivity openLogin() throws Exception {
        grantAll();
        Activity splash = launch();
        waitForScreen(splash);
        return follow(splash, LoginActivity.class);
    }

    private static void fill(Activity login, String user, String password, String vehicle) {
        ((TextView) login.findViewById(R.id.et_edtUsername)).setText(user);
        ((TextView) login.findViewById(R.id.et_edtPassword)).setText(password);
        ((TextView) login.findViewById(R.id.et_edtVehicleNumber)).setText(vehicle);
    }

    @Test
    public void signInSendsTheFormPositionAndTokenThenStoresTheUserSetsBothAlarmsAndOpensTheMainScreen() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-37.8136);
        fix.setLongitude(144.9631);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        LoginActivity login = openLogin();
        // Runs main-thread tasks posted with delays of up to two seconds, including the location
        // read the login screen's start asks for, so the request below carries the fix set above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        fill(login, USER, PASSWORD, VEHICLE);
        click(login, R.id.tv_txtLogin);
        waitForScreen(login);
        follow(login, SyreTraActivity.class);

        JsonObject request = server.getLogins().get(0);
        JsonObject driver = request.getAsJsonObject("driverDetails");
        assertEquals(USER, driver.get("userName").getAsString());
        assertEquals(PASSWORD, driver.get("password").getAsString());
        // The token is compared with what FirebaseInstanceId returns in this run, not with a fixed
        // value.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), driver.get("registrationId").getAsString());
        assertEquals(VEHICLE, request.getAsJsonArray("vehicleDetails").get(0).getAsJsonObject().get("vehicleId").getAsString());
        JsonObject track = request.getAsJsonArray("deviceTrackDetails").get(0).getAsJsonObject();
        assertEquals("-37.8136", track.get("geolatitude").getAsString());
        assertEquals("144.9631", track.get("geolongitude").getAsString());

        assertEquals("DRV101", LoginHelper.getInstance().getDriverId());
        // alarmReceivers names the receivers with alarms set; the list is also the failure
        // message, so a missing receiver shows what was set instead.
        List<String> alarmed = alarmReceivers();
        assertTrue(alarmed.toString(), alarmed.contains(SimpleAlarmReceiver.class.getName()));
        assertTrue(alarmed.toString(), alarmed.contains(AlarmReceiver.class.getName()));
    }

    @Test
    public void emptyFieldsAreReportedInScreenOrderAndOkFocusesTheField() throws Exception {
        LoginActivity login = openLogin();
        EditText vehicle = login.findViewById(R.id.et_edtVehicleNumber);
        int[] fields = {R.id.et_edtUsername, R.id.et_edtPassword, R.id.et_edtVehicleNumber};
        int[] messages = {R.string.str_username_validation, R.string.str_password_validation, R.string.str_vehicle_validation};
        String[] values = {USER, PASSWORD, VEHICLE};
        // Each pass presses login with field i and all later fields empty, since earlier ones were
        // filled at the end of their own pass. For example, the second pass has the username
        // filled, so the dialog names the password.
        for (int i = 0; i < fields.length; i++) {
            EditText field = login.findViewById(fields[i]);
            click(login, R.id.tv_txtLogin);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(login.getString(messages[i]), dialogMessage(dialog));
            (field == vehicle ? login.findViewById(R.id.et_edtUsername) : vehicle).requestFocus();
            // Focus is first moved to another field (the vehicle field, or the username when
            // checking the vehicle), so focus after OK proves the dialog's button moved it.
            assertFalse(field.hasFocus());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(field.hasFocus());
            field.setText(values[i]);
        }
        // After the last pass every field is filled but login is not pressed again, so no request
        // went out and no screen started.
        assertTrue(server.getLogins().isEmpty());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void eyeShowsAndHidesThePasswordAndUntickedKeepSignedInSendsALaterStartToLogin() throws Exception {
        LoginActivity login = openLogin();
        EditText password = login.findViewById(R.id.et_edtPassword);
        View eye = login.findViewById(R.id.iv_imgEye);
        // The eye stays hidden while the fields are empty and appears once they are filled.
        assertEquals(View.GONE, eye.getVisibility());
        fill(login, USER, PASSWORD, VEHICLE);
        assertEquals(View.VISIBLE, eye.getVisibility());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.iv_imgEye);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // While the password shows as plain text, the eye uses the ic_eye_show drawable.
        assertEquals(R.mipmap.ic_eye_show, shadowOf(((android.widget.ImageView) eye).getDrawable()).getCreatedFromResId());
        click(login, R.id.iv_imgEye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        android.widget.ImageView tick = login.findViewById(R.id.iv_imgSelection);
        click(login, R.id.ll_SignIn);
        // One tap leaves the keep-signed-in tick unchecked.
        assertEquals(R.mipmap.ic_unchecked, shadowOf(tick.getDrawable()).getCreatedFromResId());
        click(login, R.id.tv_txtLogin);
        waitForScreen(login);
        follow(login, SyreTraActivity.class);
        // the finished login screen goes before the location read its start asked for comes due
        destroy(login);
        // Three seconds of delayed main-thread work then run with the login screen gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // With the tick off, a new start routes to LoginActivity even though the sign-in
        // succeeded.
        Activity splash = launch();
        waitForScreen(splash);
        follow(splash, LoginActivity.class);
    }

    @Test
    public void refusedPasswordShowsTheServersMessageAndOfflineOffersRetry() throws Exception {
        LoginActivity login = openLogin();
        fill(login, USER, "wrong", VEHICLE);
        click(login, R.id.tv_txtLogin);
        // The dialog carries the server's refusal text, and no screen is started.
        assertEquals("Invalid user name or password.", dialogMessage(waitForDialog()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        ((TextView) login.findViewById(R.id.et_edtPassword)).setText(PASSWORD);
        setOnline(false);
        click(login, R.id.tv_txtLogin);
        // Offline, pressing login shows the no-connection snackbar and sends nothing.
        assertTrue(texts(login.getWindow().getDecorView()).contains(login.getString(R.string.str_internet_availability)));
        assertTrue(server.getLogins().isEmpty());
        setOnline(true);
        // The snackbar action retries with the fields as they stand, now online, and reaches the
        // main screen.
        click(login, R.id.snackbar_action);
        waitForScreen(login);
        follow(login, SyreTraActivity.class);
    }
}
