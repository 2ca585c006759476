/*
 * Turns each incoming push data payload into a system notification that opens MainActivity with
 * the story's url and subject. onMessageReceived reads the payload and hands its three values to
 * showNotification, which registers the notification channel, builds the notification and posts
 * it.
 */
package com.obbero.sharedcode.rssreader.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.drawable.ResourceDrawables;
import app.drawable.ResourceStrings;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseNotificationService extends FirebaseMessagingService {
    public FirebaseNotificationService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with an empty data map are ignored; a key absent from the payload yields null,
        // which is passed on unchanged.
        if (remoteMessage.getData().size() > 0) {
            String url = remoteMessage.getData().get("url");
            String subject = remoteMessage.getData().get("subject");
            String title = remoteMessage.getData().get("title");
            Log.d("Push received", "url: " + url + " subject: " + subject + " title: " + title);
            showNotification(url, subject, title);
        }
    }

    private void showNotification(String url, String subject, String title) {
        Intent intent = new Intent(this, MainActivity.class);
        // A unique action per notification makes each intent differ under Intent.filterEquals, so
        // PendingIntent.getActivity with request code 0 and no flags returns a new PendingIntent
        // carrying these extras rather than an earlier matching one with its old extras.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only url and subject reach MainActivity; the title appears only in the notification
        // text.
        intent.putExtra("url", url);
        intent.putExtra("subject", subject);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0, intent, 0);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationChannel channel = new NotificationChannel("fcm_default_channel","channel_title", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_default_channel")
                .setContentTitle(subject)
                .setContentText(title)
                .setAutoCancel(true)
                .setLights(Color.BLUE, 1000, 300)
                .setSound(sound)
                .setContentIntent(pendingIntent);

        // The small icon is chosen from the app_subject string, and four values are recognised.
        if (getResources().getString(ResourceStrings.app_subject).equals("football"))
            notificationBuilder.setSmallIcon(ResourceDrawables.football);
        if (getResources().getString(ResourceStrings.app_subject).equals("basketball"))
            notificationBuilder.setSmallIcon(ResourceDrawables.basketball);
        if (getResources().getString(ResourceStrings.app_subject).equals("baseball"))
            notificationBuilder.setSmallIcon(ResourceDrawables.baseball);
        if (getResources().getString(ResourceStrings.app_subject).equals("crypto"))
            notificationBuilder.setSmallIcon(ResourceDrawables.news_icon);

        // Both channel registrations use the id fcm_default_channel, which is the id the builder
        // posts to.
        NotificationManager notificationManager2 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel2 = new NotificationChannel("fcm_default_channel", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager2.createNotificationChannel(channel2);

        // Posting with the fixed id 0 replaces any notification still shown under that id, so only
        // the latest push stays visible.
        notificationManager2.notify(0, notificationBuilder.build());
    }
}
