/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification part into a local
 * notification. The notification shows the message body under the app name as its title.
 */
package com.ellevik.learnarabic.translator.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ellevik.learnarabic.translator.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A data-only message has no notification part and nothing to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        // This is the same channel id resource that the alarm reminder uses, so both post to one
        // channel. On API 26 and later, a channel's importance and vibration cannot be changed by
        // later creation calls once it exists, so whichever code creates it first fixes those
        // settings.
        String channelId= getString(R.string.notification_channel_id);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Vibration timings in milliseconds: no delay, vibrate for 1000, pause for 500, then
        // vibrate for 1000.
        long[]pattern={0,1000,500,1000};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,getString(R.string.app_name),NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            notificationChannel.setDescription("");
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(pattern);
            notificationChannel.enableVibration(true);
            manager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,channelId);
        builder.setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(remoteMessage.getNotification().getBody()).setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher);

        // Because the id is fixed, each new push replaces the previous one if it is still shown,
        // instead of stacking.
        int notificationId=1000;
        manager.notify(notificationId,builder.build());



    }
}
