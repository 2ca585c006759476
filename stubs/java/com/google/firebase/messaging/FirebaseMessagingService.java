// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a push arrives as an Intent whose extras are the data; not the real SDK.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RemoteMessage message = new RemoteMessage(intent == null ? null : intent.getExtras());
        Log.i("FirebaseMessaging", "push received: " + message.getData());
        onMessageReceived(message);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
