/*
 * Handles an alarm broadcast by reading word data from the local database, saving it to app
 * preferences as the word of the day, and posting a notification that opens the word-of-the-day
 * screen. onReceive stores the context, preference helpers and database helper in fields, which
 * showNotification and getWord then use. showNotification calls getWord first, so the Arabic word
 * is set before the notification text is built. The tap intent carries a random position from 0 to
 * 96, and the notification is posted only when the is_notification setting is true.
 */
package com.ellevik.learnarabic.translator.classes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.ellevik.learnarabic.translator.ModelClass.MainModel;
import com.ellevik.learnarabic.translator.R;
import com.ellevik.learnarabic.translator.WordOfTheDay;
import com.ellevik.learnarabic.translator.utils.DBManager;
import com.ellevik.learnarabic.translator.utils.Prefrences;

import java.util.ArrayList;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {


    Notification dailyNotification;
    /**
     * Filled by getWord from the last row the database cursor returns, and null if that cursor has
     * no rows.
     */
    String arabicword, hindiword, urduword, englishword;
    int entryId;
    ArrayList<MainModel> categoriesListData = new ArrayList<MainModel>();

    boolean notificationOn;
    Context context;
    SharedPreferences preferences;
    Prefrences prefrences;
    DBManager db;

    /**
     * The context must be stored before showNotification runs, because that method and getWord
     * both read it from this field.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The notification id and the PendingIntent request code are both fixed at 1, so each
        // alarm replaces the notification already shown and updates the pending intent rather than
        // adding a new one.
        entryId = 1;
        prefrences = new Prefrences(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // If the user has never set this preference, it defaults to true, so notifications are
        // posted.
        notificationOn = preferences.getBoolean("is_notification", true);
        db = new DBManager(context);

        showNotification();

    }


    /**
     * Returns a value in the inclusive range min to max; with the caller's 1 and 97, nextInt(97)
     * yields 0 to 96, and adding 1 gives 1 to 97.
     */
    public int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }

    public void showNotification()

    {
        int min = 1;
        int max = 97;
        // This call must come before the builder, because the content text reads arabicword, which
        // only getWord sets.
        getWord();
        int random = randInt(min, max);

        //create intent to run home activity on notification tap
        Intent intent = new Intent(context, WordOfTheDay.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notificationID", entryId);
        intent.putExtra("checkAlarmactivity", "notification");
        intent.putExtra("MainHeading", 1);
        // Subtracting 1 turns the range 1 to 97 into a zero-based position from 0 to 96.
        intent.putExtra("position", random - 1);
        intent.putExtra("NOTIFICATION", true);
        intent.putExtra("from", "Allah");

        // FLAG_UPDATE_CURRENT with the same request code makes the existing pending intent take
        // this intent's new extras, including the new position.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, entryId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // From API 26 a notification needs a channel to be shown; this is the app's own channel.
        String channelId = context.getString(R.string.notification_channel_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setContentTitle("Arbi Seekhein");
        notificationBuilder.setContentText("Word of the day " + "\" " + arabicword + " \"");
        notificationBuilder.setTicker("Arbi Seekhein Reminder!");
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.drawable.mic);
        dailyNotification = notificationBuilder.build();

        // The notification is always built, but it is posted only when the preference allows it.
        if (notificationOn) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(entryId, dailyNotification);
        }

    }

    void getWord() {

        categoriesListData.clear();
        db.open();
        Cursor c = db.check();

        // Each row overwrites the fields and preferences, so when the query returns several rows,
        // only the last one is kept.
        if (c != null && c.moveToFirst()) {
            do {
                arabicword = c.getString(c.getColumnIndex("Arabic"));
                hindiword = c.getString(c.getColumnIndex("Hindi"));
                urduword = c.getString(c.getColumnIndex("Urdu"));
                englishword = c.getString(c.getColumnIndex("English"));
                prefrences.setWordoftheDay(arabicword);
                prefrences.setHindiWordoftheDay(hindiword);
                prefrences.setUrduWordoftheDay(urduword);
                prefrences.setEnglishWordoftheDay(englishword);

            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }
        db.close();
    }
}
