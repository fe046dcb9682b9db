/*
 * Stand-in for Firebase JobDispatcher's JobService (the library is not served): a Service whose
 * jobs are started and stopped through onStartJob / onStopJob. Nothing in this project schedules
 * one, so it is never bound.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
