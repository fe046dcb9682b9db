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

    /**
     * Tells the dispatcher that a job onStartJob left running is done. No dispatcher runs jobs
     * here, so there is no one to tell.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
