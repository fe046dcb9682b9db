/*
 * Launches the splash screen twice: on a first start it loads the static data, requests three
 * permissions in turn and opens the login screen, and after login() it opens the main screen
 * instead.
 */
package com.syretra;

import android.Manifest;
import android.app.Activity;

import com.syretra.activity.LoginActivity;
import com.syretra.activity.SyreTraActivity;
import com.syretra.helper.StaticDataHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen fetches the static data, asks the permissions one at a time, then routes. */
public class LaunchTest extends AppTestCase {

    @Test
    public void firstStartFetchesStaticDataAsksPermissionsInTurnAndOpensLogin() throws Exception {
        Activity splash = launch();
        waitFor("the location prompt", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // The freight types are read after the wait, by which point the static data is stored.
        assertEquals("PALLET", StaticDataHelper.getInstance().getFreightTypeList().get(0).getFreightType());

        // The prompts come one per answer, location then camera then storage; the camera is
        // refused and the login screen still follows.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, askedPermission(splash, true));
        assertEquals(Manifest.permission.CAMERA, askedPermission(splash, false));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, askedPermission(splash, true));
        LoginActivity login = follow(splash, LoginActivity.class);
        System.out.println("Screen reached: " + login.getClass().getSimpleName() + " " + texts(login.getWindow().getDecorView()));
    }

    @Test
    public void signedInStartOpensTheMainScreen() throws Exception {
        login();
        Activity splash = launch();
        waitForScreen(splash);
        follow(splash, SyreTraActivity.class);
    }
}
