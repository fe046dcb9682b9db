/*
 * Base class for the app's Robolectric tests. It starts activities from their intents, keeps each
 * controller, runs the main looper, and polls for screens, dialogs and alarms the app creates. A
 * static block obtains the shared CompanyServer unless a server URL system property is set. Before
 * each test it resets the server and the local Realm data. After each test it waits for AsyncTask
 * work to drain and then destroys every screen it started. Tests begin with launch or login, then
 * open each new screen with follow, which expects the next started intent to name the given class.
 */
package com.syretra;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syretra.realm.RealmController;
import com.syretra.server.CompanyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (BaseApplication, then the manifest's launcher activity) against the
 * company-server stand-in, and follows the screens the app itself opens.
 * Runs against an outside server when -Dsyretra.server.url is given (then {@link #server} is null).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Credentials and vehicle number that login types into the form. login waits for the next
     * screen, so if the server rejects them, login times out.
     */
    protected static final String USER = "liam";
    protected static final String PASSWORD = "truck101";
    protected static final String VEHICLE = "TRK01";

    /**
     * Shared by all tests and null when an outside server is used, so resetState checks for null
     * before using it.
     */
    protected static CompanyServer server;
    /**
     * Every controller that start creates, in start order, so closeScreens can tear them all down;
     * destroy removes one early.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    static {
        if (System.getProperty("syretra.server.url") == null) {
            try {
                server = CompanyServer.shared();
            } catch (Exception e) {
                // An exception thrown from a static initializer surfaces as
                // ExceptionInInitializerError, so no test in a subclass can run without the
                // server.
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void resetState() {
        // Clears server state and all local Realm data so one test's records never reach the next.
        // The null check covers the case where the controller does not exist yet.
        if (server != null) {
            server.reset();
        }
        if (RealmController.getInstance() != null) {
            RealmController.getInstance().clearAll();
        }
    }

    @After
    public void closeScreens() throws Exception {
        // A request still in flight would otherwise answer its screen during the next test.
        final java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor("the requests in flight", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pool counts as idle only when no task is running and none is waiting.
                // Checking just getActiveCount would miss queued tasks.
                return requests.getActiveCount() == 0 && requests.getQueue().isEmpty();
            }
        });
        // Delivers any results those tasks posted to the main looper before the screens are
        // destroyed.
        idle();
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        if (online) {
            // Online installs a connected Wi-Fi network as the active one. Offline sets no active
            // network, which is how ConnectivityManager reports that there is no connection.
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** Starts the launcher activity of the manifest, as the home screen does. */
    protected Activity launch() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's launcher activity and gives null when
        // the manifest declares none.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher activity", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) throws Exception {
        // The activity class is loaded from the intent's component name, so the intent must name
        // its target class explicitly.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The controller is registered before setup, so closeScreens still tears it down if setup
        // throws. setup takes the activity through its start-up lifecycle, and idle then runs the
        // work it posted.
        controllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Destroys a screen the app has finished, as Android does. */
    protected void destroy(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                // Removing from the list mid-loop is only tolerated because the method returns at
                // once; continuing the loop would throw ConcurrentModificationException.
                controllers.remove(controller);
                return;
            }
        }
    }

    /** Opens the screen that the given one started, as Android would. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity consumes the intent, so each started screen can be followed only
        // once. The class name must match expected exactly.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(next);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls for up to 15 seconds, running the main looper each round and sleeping 10 ms
        // between checks. Without idle, work posted from background threads never runs and the
        // condition cannot change.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    protected static void waitForScreen(final Activity from) throws Exception {
        waitFor("the next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in place, so follow can still take it afterwards.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    /** The newest dialog on screen (not RestClient's progress dialog), waiting for it when a server reply brings it. */
    protected static Dialog waitForDialog() throws Exception {
        waitFor("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // The dialog must be showing, so one that was already dismissed keeps the wait
                // going.
                return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage(Dialog dialog) {
        // Reads the standard message view of an alert-style dialog. A dialog without
        // android.R.id.message makes this throw NullPointerException.
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    protected static void click(Activity activity, int id) {
        // The view must exist. idle afterwards runs the click handler and anything it posts before
        // the caller checks the result.
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    /** Answers the system's permission prompt that the activity opened, and returns what it asked for. */
    protected static String askedPermission(Activity activity, boolean grant) {
        // The runtime permission request shows up as a started activity with
        // ACTION_REQUEST_PERMISSIONS; its names extra lists what was asked for.
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no permission prompt", prompt);
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
        String[] names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (grant) {
            shadowOf(app()).grantPermissions(names);
        }
        // A single result code is sent, 0 when granted and -1 when denied, which are
        // PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED. names[0] is what gets
        // returned.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant ? 0 : -1});
        // Delivers the answer back to the activity as the result of the prompt intent.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, answer);
        idle();
        return names[0];
    }

    /** Signs in through the login form from the app's start and returns the main screen. */
    protected com.syretra.activity.SyreTraActivity login() throws Exception {
        // Runs the same start-up as the About test, then fills the three fields and taps login.
        // waitForScreen covers the server round trip before the main screen opens.
        grantAll();
        Activity splash = launch();
        waitForScreen(splash);
        com.syretra.activity.LoginActivity login = follow(splash, com.syretra.activity.LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_edtUsername)).setText(USER);
        ((TextView) login.findViewById(R.id.et_edtPassword)).setText(PASSWORD);
        ((TextView) login.findViewById(R.id.et_edtVehicleNumber)).setText(VEHICLE);
        click(login, R.id.tv_txtLogin);
        waitForScreen(login);
        return follow(login, com.syretra.activity.SyreTraActivity.class);
    }

    /** Goes off with the alarm the app scheduled for this receiver, as AlarmManager does. */
    protected static void fireAlarm(Class<? extends android.content.BroadcastReceiver> receiver) throws Exception {
        android.app.AlarmManager alarms = (android.app.AlarmManager) app().getSystemService(android.content.Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            android.content.ComponentName target = shadowOf(alarm.operation).getSavedIntent().getComponent();
            // An alarm whose intent names no component is skipped. Only the first match fires,
            // even if several alarms target the receiver.
            if (target != null && target.getClassName().equals(receiver.getName())) {
                alarm.operation.send();
                idle();
                return;
            }
        }
        // Reached only when no scheduled alarm targets the receiver.
        fail("no alarm scheduled for " + receiver.getSimpleName());
    }

    /** The receiver class of each alarm the app has set. */
    protected static List<String> alarmReceivers() {
        List<String> out = new ArrayList<>();
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) app().getSystemService(android.content.Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Each alarm adds one entry, so a receiver with two alarms is listed twice.
            out.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        return out;
    }

    /** Every text on the screen, top to bottom, for a person to read. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field contributes its hint instead, so an unfilled input is still listed.
            // For example, an empty box with the hint Password adds Password.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are visited depth first, in child index order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
