/*
 * Sends debug-level messages to Android's log under one shared tag.
 */
package com.syretra.utility;

import android.util.Log;

/**
 * Debug logging.
 */
public class Debug {

    private static final String TAG = "SyreTra";

    public static void trace(String message) {
        Log.d(TAG, message);
    }
}
