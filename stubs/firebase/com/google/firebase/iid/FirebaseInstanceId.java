/*
 * Stand-in for Firebase's FirebaseInstanceId. The real token is issued through the device's Play
 * services app, which no host here has; this one is an id made once per install (a random UUID)
 * and kept in the application's SharedPreferences, so it stays the same until the app's data is
 * cleared.
 *
 * Context: the real library is started by a ContentProvider that the manifest merger adds; here
 * the manifest is written by hand and Robolectric does not create providers before the app runs.
 * So, to stay free of the app's own classes, the application is taken from
 * ActivityThread.currentApplication() (reached by reflection, as it is not in the public SDK),
 * which both a device and Robolectric answer.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId sInstance;

    private final SharedPreferences mPrefs;

    private FirebaseInstanceId(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId(currentApplication());
        }
        return sInstance;
    }

    public synchronized String getToken() {
        String token = mPrefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            mPrefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application to keep the instance id in", e);
        }
    }
}
