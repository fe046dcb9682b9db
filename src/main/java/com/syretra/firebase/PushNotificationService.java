/*
 * Handles incoming Firebase data messages that announce cancelled jobs. Each message gives job
 * ids, consignment numbers and job types as pipe-separated fields. These are combined into the
 * same primary keys used for stored jobs, and the matching records are deleted from Realm in one
 * transaction. The user is then told by a system notification when no activity is in the
 * foreground, or by an in-app alert otherwise.
 */
package com.syretra.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.util.Log;

import com.syretra.BaseApplication;
import com.syretra.R;
import com.syretra.activity.SplashActivity;
import com.syretra.model.AssignedJobs;
import com.syretra.utility.Debug;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.realm.Realm;

import java.util.Map;

public class PushNotificationService extends FirebaseMessagingService {

    /**
     * Used on Android O and later, where the channel is created before each notification; the
     * system ignores that call once the channel exists.
     */
    private static final String CHANNEL_ID = "job_cancelled";

    public PushNotificationService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("TAG", remoteMessage.getData().toString());

        if (remoteMessage.getData() != null) {

            handleJobCancellation(remoteMessage);
        }
    }

    private void handleJobCancellation(RemoteMessage remoteMessage) {

        Map<String, String> remoteMessageData = remoteMessage.getData();
        if (remoteMessageData != null) {

            Debug.trace("Message:" + remoteMessageData.toString());
            final String title = remoteMessageData.get("title");
            final String notification = remoteMessageData.get("notification");
            final String jobId = remoteMessageData.get("jobId");
            final String jobSeq = remoteMessageData.get("jobSeq");
            final String jobType = remoteMessageData.get("jobType");
            // The three fields are split and read by the same index, so jobSeq and jobType need at
            // least as many parts as jobId. If any of the three keys is absent, split is called on
            // null and throws.
            final String[] primaryKeys = new String[jobId.split("\\|").length];
            String[] jobIdList = jobId.split("\\|");
            String[] consignNo = jobSeq.split("\\|");
            String[] jobTypeList = jobType.split("\\|");
            // Key layout: jobId + type code ("0" pickup, "1" otherwise) + consignment number, which
            // the push carries in jobSeq
            for (int i = 0; i < jobIdList.length; i++) {
                // For example, jobId "A|B", jobSeq "C1|C2" and jobType "pickup|delivery" give the
                // keys "A0C1" and "B1C2".
                primaryKeys[i] = jobIdList[i] + (jobTypeList[i].equalsIgnoreCase("pickup") ? "0" : "1") + consignNo[i];
            }
            // The default instance is opened here and closed right after the transaction so that
            // this thread releases it.
            Realm mRealm = Realm.getDefaultInstance();
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    for (String key : primaryKeys) {

                        // Keys with no stored job are skipped, so repeated or stale cancellations
                        // raise no error.
                        AssignedJobs assignedJobs = realm.where(AssignedJobs.class).equalTo("primaryKeyValue", key).findFirst();
                        if (assignedJobs != null)
                            assignedJobs.removeFromRealm();
                    }
                }
            });
            mRealm.close();
            // Foreground means BaseApplication reports a current activity; the in-app alert also
            // receives the built keys.
            boolean isAppInForeground = BaseApplication.getInstance().getForegroundActivity() != null;
            if (!isAppInForeground) {
                generateNotification(title, notification);
            } else {
                BaseApplication.getInstance().showAlert(title, notification, primaryKeys);
            }
        }
    }

    private void generateNotification(String title, String message) {

        // On O and later, the title and text are fixed strings and no tap intent is set. Older
        // versions put the pushed title after the app name, render the message as HTML and open
        // SplashActivity on tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            Notification.Builder mNotification = new Notification.Builder(PushNotificationService.this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_menu_close_clear_cancel)
                    .setContentTitle("Job Cancelled")
                    .setContentText("Some jobs have been cancelled");
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), importance);
            channel.setDescription(getString(R.string.app_name));
            mNotificationManager.createNotificationChannel(channel);
            // The current time cast to int serves as the id, so each notification gets its own
            // entry instead of replacing the previous one.
            mNotificationManager.notify((int) System.currentTimeMillis(), mNotification.build());
        } else {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(PushNotificationService.this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(getResources().getString(R.string.app_name))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(getResources().getString(R.string.app_name) + " " + title)
                    .setContentText(Html.fromHtml(message));

            Intent resultIntent = new Intent(this, SplashActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(SplashActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // notification, updating it each time.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            // Masking to the low 28 bits before the cast keeps the id non-negative.
            int iUniqueId = (int) (System.currentTimeMillis() & 0xfffffffL);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.notify(iUniqueId, mBuilder.build());
        }
    }
}
