/*
 * Signs in, waits for the five cached jobs, then logs out through the drawer's fourth row and the
 * confirmation dialog. After a confirmed logout the test reads back each store the app keeps: the
 * server's log-off record, pending alarms, Realm jobs, the driver id, static data and the sign-in
 * preference. It then signs in again. The second test shows that a declined or offline logout
 * leaves all of these in place until the snackbar retry reaches the server.
 */
package com.syretra;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syretra.activity.LoginActivity;
import com.syretra.activity.SyreTraActivity;
import com.syretra.helper.LoginHelper;
import com.syretra.helper.PrefHelper;
import com.syretra.helper.StaticDataHelper;
import com.syretra.realm.RealmController;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout in the drawer asks first, tells the server, then forgets the driver and returns to the login screen. */
public class LogoutTest extends AppTestCase {

    private SyreTraActivity signedIn() throws Exception {
        SyreTraActivity main = login();
        waitFor("the assigned jobs", () -> RealmController.getInstance().getJobs().size() == 5);
        return main;
    }

    /** Opens the drawer, picks Logout and answers the confirmation. */
    private static void logout(SyreTraActivity main, boolean confirm) {
        click(main, R.id.iv_imgNavigation);
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Position 3 is the fourth drawer row; its label is checked so that a reordered menu fails
        // here instead of clicking the wrong item.
        View row = drawer.getChildAt(3);
        assertEquals("Logout", ((TextView) row.findViewById(R.id.tv_txtName)).getText().toString());
        drawer.performItemClick(row, 3, drawer.getItemIdAtPosition(3));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.str_logout_message), dialogMessage(dialog));
        dialog.getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    @Test
    public void confirmedLogoutLogsOffCancelsAlarmsClearsCacheAndPreferencesAndOpensLogin() throws Exception {
        SyreTraActivity main = signedIn();
        logout(main, true);
        waitForScreen(main);
        LoginActivity login = follow(main, LoginActivity.class);

        JsonObject logOff = server.getLogOffs().get(0);
        assertEquals("DRV101", logOff.get("driverId").getAsString());
        assertEquals(VEHICLE, logOff.get("vehicleId").getAsString());
        // Every alarm set at login is cancelled, and the cached jobs and the driver id are
        // cleared.
        assertTrue(alarmReceivers().toString(), alarmReceivers().isEmpty());
        assertEquals(0, RealmController.getInstance().getJobs().size());
        assertEquals("", LoginHelper.getInstance().getDriverId());
        assertNull(StaticDataHelper.getInstance().getFreightTypeList());
        // The default passed is true, so false proves the sign-in flag was stored as false rather
        // than just removed.
        assertFalse(PrefHelper.getBoolean(PrefHelper.KEY_IS_SIGN_IN, true));

        // Signing in again fetches the static data that logging out cleared.
        ((TextView) login.findViewById(R.id.et_edtUsername)).setText(USER);
        ((TextView) login.findViewById(R.id.et_edtPassword)).setText(PASSWORD);
        ((TextView) login.findViewById(R.id.et_edtVehicleNumber)).setText(VEHICLE);
        click(login, R.id.tv_txtLogin);
        waitForScreen(login);
        follow(login, SyreTraActivity.class);
        // The freight types that were null after logout are loaded again by the new sign-in.
        assertEquals("PALLET", StaticDataHelper.getInstance().getFreightTypeList().get(0).getFreightType());
    }

    @Test
    public void declinedOrOfflineLogoutKeepsTheDriverUntilRetryReachesTheServer() throws Exception {
        SyreTraActivity main = signedIn();
        logout(main, false);
        // Declining sends no log-off and starts nothing.
        assertTrue(server.getLogOffs().isEmpty());
        assertNull(shadowOf(main).peekNextStartedActivity());

        setOnline(false);
        logout(main, true);
        assertTrue(texts(main.getWindow().getDecorView()).contains(main.getString(R.string.str_internet_availability)));
        // Offline, the confirmed logout stops at the snackbar: the driver id, all five jobs and
        // both login alarms remain.
        assertEquals("DRV101", LoginHelper.getInstance().getDriverId());
        assertEquals(5, RealmController.getInstance().getJobs().size());
        assertEquals(2, alarmReceivers().size());

        setOnline(true);
        // The retry, now online, sends the log-off with the same driver id and clears the jobs.
        click(main, R.id.snackbar_action);
        waitForScreen(main);
        follow(main, LoginActivity.class);
        assertEquals("DRV101", server.getLogOffs().get(0).get("driverId").getAsString());
        assertEquals(0, RealmController.getInstance().getJobs().size());
    }
}
