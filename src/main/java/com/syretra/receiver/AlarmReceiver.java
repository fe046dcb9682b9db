/*
 * Turns each alarm into an app-wide broadcast on the device-track filter action, so listeners for
 * that action run on schedule.
 */
package com.syretra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syretra.BaseConstant;
import com.syretra.utility.Debug;

/**
 * Forwards each received alarm as a device-track broadcast.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.trace("Alarm Received");
        // The new intent copies nothing from the alarm intent; receivers see only the action.
        context.sendBroadcast(new Intent(BaseConstant.DEVICE_TRACK_FILTER));

    }
}
