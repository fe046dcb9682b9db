/*
 * Stand-in for Firebase's FirebaseMessagingService. The real service is woken by the device's
 * Play services app with a com.google.firebase.MESSAGING_EVENT intent; no host here has that app,
 * so a message is delivered by starting the service with an intent whose extras are the
 * message's data: each extra becomes one data entry (as text) of the RemoteMessage handed to
 * onMessageReceived, on the main thread. The service stops itself afterwards.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {

    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                data.put(key, String.valueOf(extras.get(key)));
            }
            onMessageReceived(new RemoteMessage(data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
