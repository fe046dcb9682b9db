/*
 * Checks the About path from a cold start: the splash screen hands over to login, the dots icon
 * opens a popup menu with one item, and that item opens the About screen with the expected version
 * label.
 */
package com.syretra;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.syretra.activity.AboutUsActivity;
import com.syretra.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The dots menu's only item opens the About screen, which shows the app's version. */
public class AboutTest extends AppTestCase {

    @Test
    public void dotsMenuOpensAboutShowingTheVersion() throws Exception {
        // All permissions the app asks for are granted before launch. The test then waits for the
        // splash screen to start its next screen.
        grantAll();
        Activity splash = launch();
        waitForScreen(splash);
        LoginActivity login = follow(splash, LoginActivity.class);

        click(login, R.id.iv_imgDots);
        // The menu lives in a popup window, not in the activity's view tree, so it is read through
        // Robolectric's latest popup. Its content view is the ListView of items.
        ListView menu = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals(1, menu.getCount());
        assertEquals(login.getString(R.string.str_about_us), ((TextView) menu.getChildAt(0).findViewById(android.support.v7.appcompat.R.id.title)).getText().toString());
        // Simulates a tap on the first item; idle then runs the click handler so it can start the
        // next activity.
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        idle();

        AboutUsActivity about = follow(login, AboutUsActivity.class);
        assertEquals("Version 1.53", ((TextView) about.findViewById(R.id.tv_txtAppVersion)).getText().toString());
    }
}
