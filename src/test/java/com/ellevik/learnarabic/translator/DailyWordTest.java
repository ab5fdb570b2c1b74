/*
 * Checks the daily word feature under Robolectric: the alarm that the home screen schedules, what
 * firing it stores and posts, how the notification opens the word screen, the notification switch,
 * and Firebase push messages. Alarms and notifications are read back through Robolectric's
 * AlarmManager and NotificationManager shadows, so no test waits on real time.
 */
package com.ellevik.learnarabic.translator;

import static com.ellevik.learnarabic.translator.Screens.home;
import static com.ellevik.learnarabic.translator.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellevik.learnarabic.translator.classes.AlarmReceiver;
import com.ellevik.learnarabic.translator.firebase.MyFirebaseMessagingService;
import com.ellevik.learnarabic.translator.utils.Prefrences;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DailyWordTest {

    @Test
    public void homeStartSchedulesTheDailyWordWhoseNotificationOpensItsScreen() throws Exception {
        MainActivity main = home();
        ((Spinner) main.findViewById(R.id.SpinnerLan)).setSelection(1);
        idle();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The alarm must fall at 15:00 in the default time zone, strictly in the future and at
        // most a day ahead; at 16:30, for example, the next trigger is 15:00 the following day,
        // 22.5 hours later.
        assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() <= AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The saved intent must target AlarmReceiver, which is what firing the alarm runs.
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // fireAlarm delivers the alarm's PendingIntent; the receiver must store a word in
        // Prefrences and post notification id 1.
        shadowOf(alarms).fireAlarm(alarm);
        idle();
        Prefrences prefrences = new Prefrences(main);
        String word = prefrences.getWordoftheDayPref();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(1);
        // The text wraps the stored word in this exact quoting, including the space after the
        // opening quote and the space before the closing one.
        assertEquals("Word of the day \" " + word + " \"",
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(main.getString(R.string.notification_channel_id), posted.getChannelId());
        // The channel must exist on the manager as well as be named on the notification, since
        // getNotificationChannel returns null for an unknown id.
        assertEquals(posted.getChannelId(), notifications.getNotificationChannel(posted.getChannelId()).getId());

        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        // Building WordOfTheDay from the tap intent must show the stored Arabic word and its
        // paired other-language word.
        WordOfTheDay screen = Robolectric.buildActivity(WordOfTheDay.class, tap).setup().get();
        assertEquals(word, ((TextView) screen.findViewById(R.id.tv_word_arabic)).getText().toString());
        assertEquals(prefrences.getUrduWordoftheDayPref(),
                ((TextView) screen.findViewById(R.id.tv_word_other)).getText().toString());
    }

    @Test
    public void dailyWordIsStoredButNotPostedWhenNotificationsAreOff() {
        MainActivity main = home();
        // commit writes synchronously, so the flag is in place before onReceive runs.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("is_notification", false).commit();
        new AlarmReceiver().onReceive(main, new Intent(main, AlarmReceiver.class));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // The word is still saved under Wordoftheday even though nothing is posted.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).contains("Wordoftheday"));
    }

    @Test
    public void pushMessagePostsItsBodyOnTheAppsChannel() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle dataOnly = new Bundle();
        dataOnly.putString("lesson", "12");
        // A data-only message has no notification part, so it must post nothing.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        Bundle data = new Bundle();
        // gcm.n.e and gcm.n.body are the keys from which RemoteMessage builds its notification
        // part, so this message carries a body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "New lessons are here");
        service.onMessageReceived(new RemoteMessage(data));
        // Push notifications use id 1000, separate from the daily word's id 1.
        Notification posted = shadowOf(notifications).getNotification(1000);
        assertEquals("New lessons are here", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(service.getString(R.string.notification_channel_id), posted.getChannelId());
    }
}
