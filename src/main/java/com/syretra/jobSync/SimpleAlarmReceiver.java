/*
 * setAlarm schedules a repeating wake-up broadcast back to this receiver, and each onReceive
 * queues SimpleSchedulingService to do the sync. cancelAlarm removes the alarm by building an
 * equal PendingIntent.
 */
package com.syretra.jobSync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syretra.helper.StaticDataHelper;
import com.syretra.utility.Debug;

/**
 * Repeating alarm that starts the background job sync every autoSyncJobs minutes of the static data.
 */
public class SimpleAlarmReceiver extends BroadcastReceiver {

    private static final int REQUEST_CODE = 200;

    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.trace("Sync alarm received");
        SimpleSchedulingService.enqueueWork(context, new Intent(context, SimpleSchedulingService.class));
    }

    public void setAlarm(Context context) {
        // Converts minutes to milliseconds: "15" gives 900000, and a non-numeric value throws
        // NumberFormatException. The first alarm fires one interval from now.
        long interval = Long.parseLong(StaticDataHelper.getInstance().getSyncInterval().trim()) * 60 * 1000;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval,
                getPendingIntent(context));
    }

    public void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent(context));
    }

    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, SimpleAlarmReceiver.class);
        // Uses the same request code and intent every time, so a new setAlarm replaces the old
        // schedule and cancelAlarm matches it.
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
