/*
 * Every call fetches the one private preferences file from the application instance, so
 * BaseApplication.onCreate must have run first. Writes use apply: the in-memory value changes at
 * once and the disk write is queued. Static data is stored as a Gson JSON string under the
 * caller's key.
 */
package com.syretra.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syretra.BaseApplication;
import com.syretra.model.StaticData;

/**
 * The app's saved settings in one SharedPreferences file; static data is kept there as JSON.
 */
public class PrefHelper {
    public static final String KEY_IS_SIGN_IN = "isSignIn";
    public static final String KEY_CURRENT_LATITUDE = "currentLatitude";
    public static final String KEY_CURRENT_LONGITUDE = "currentLongitude";
    public static final String KEY_STATIC_DATA = "staticData";
    private static final String PREF_NAME = "SyreTraPreferences";

    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * An empty StaticData (all lists null) when none is kept, so callers can tell it must be fetched.
     */
    public static StaticData getStaticData(String key) {
        // Gson returns null for the empty default, which the next line replaces with a new
        // StaticData.
        StaticData mStaticData = new Gson().fromJson(getString(key, ""), StaticData.class);
        return mStaticData == null ? new StaticData() : mStaticData;
    }

    public static void setStaticData(String key, StaticData mStaticData) {
        setString(key, new Gson().toJson(mStaticData));
    }

    public static void deleteAllPreferences() {
        // Removes every key in the file, including the sign-in flag, the coordinates and the
        // static data.
        getPreferences().edit().clear().apply();
    }
}
