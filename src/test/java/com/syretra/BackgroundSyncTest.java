/*
 * Checks the background sync from alarm to screen. After login, the test makes the local cache and
 * the server disagree, fires the sync alarm, finds the work the alarm queued with JobScheduler,
 * and runs it through runJob. runJob binds SimpleSchedulingService and drives it through a
 * hand-built job callback. The cache and the home screen's pick-up and delivery counts are then
 * checked against the server's state.
 */
package com.syretra;

import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Binder;
import android.widget.TextView;

import com.syretra.activity.SyreTraActivity;
import com.syretra.jobSync.SimpleAlarmReceiver;
import com.syretra.jobSync.SimpleSchedulingService;
import com.syretra.realm.RealmController;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The sync alarm enqueues SimpleSchedulingService, which stores new jobs, drops cancelled ones and refreshes the screen. */
public class BackgroundSyncTest extends AppTestCase {

    /**
     * The test starts from five jobs, removes one locally and cancels another on the server. A
     * correct sync adds one back and drops one, leaving four, split two and two between pick-ups
     * and deliveries.
     */
    @Test
    public void syncAlarmStoresNewJobsDeletesCancelledOnesAndRefreshesTheCounts() throws Exception {
        SyreTraActivity main = login();
        final RealmController cache = RealmController.getInstance();
        // Waits for the fetch that follows login, so the edits below start from all five jobs.
        waitFor("the assigned jobs", () -> cache.getJobs().size() == 5);
        // The cache lacks pick-up 5001, and the office cancels delivery 5005.
        cache.getRealm().beginTransaction();
        cache.removeJob("50010CN70011");
        cache.getRealm().commitTransaction();
        server.cancelJob("5005");

        fireAlarm(SimpleAlarmReceiver.class);
        JobInfo job = null;
        // Scans every pending job and keeps the last one whose service is SimpleSchedulingService;
        // other pending jobs are ignored.
        for (JobInfo pending : app().getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (pending.getService().getClassName().equals(SimpleSchedulingService.class.getName())) {
                job = pending;
            }
        }
        assertNotNull("the sync alarm enqueued no work", job);
        // The alarm only schedules the work, so the test runs the scheduled job itself.
        runJob(job);

        // Both conditions are needed: the restored pick-up shows new jobs are stored, and the
        // missing delivery shows cancellations are deleted.
        waitFor("the synchronised cache", () -> cache.isJobExists("50010CN70011") && !cache.isJobExists("50051CN70015"));
        assertEquals(4, cache.getJobs().size());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_txtPickUpCount)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_txtDeliveryCount)).getText().toString());
    }

    /** Runs the job as JobScheduler does: binds its service and starts the job, which hands out the enqueued work once. */
    private static void runJob(final JobInfo job) throws Exception {
        // Plays JobScheduler's side of the binder calls: dequeueWork hands out one work item aimed
        // at the job's service, then null, which ends the service's work loop; completeWork
        // accepts every item.
        IJobCallback scheduler = new IJobCallback.Default() {
            private boolean handedOut;

            @Override
            public JobWorkItem dequeueWork(int jobId) {
                if (handedOut) {
                    return null;
                }
                handedOut = true;
                return new JobWorkItem(new Intent().setComponent(job.getService()));
            }

            @Override
            public boolean completeWork(int jobId, int workId) {
                return true;
            }
        };
        // JobParameters carries the callback as a binder; attaching the interface lets a local
        // lookup return the callback object directly.
        Binder callback = new Binder();
        callback.attachInterface(scheduler, IJobCallback.Stub.DESCRIPTOR);
        JobParameters params = new JobParameters(callback, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null);
        // create() runs the service's onCreate before it is bound, as the system would.
        SimpleSchedulingService service = Robolectric.buildService(SimpleSchedulingService.class).create().get();
        // startJob goes through the service's own IJobService binder, so its job and work-queue
        // handling runs as under JobScheduler.
        IJobService.Stub.asInterface(service.onBind(new Intent().setComponent(job.getService()))).startJob(params);
        // Lets posted work and callbacks finish before the test checks the cache.
        idle();
    }
}
