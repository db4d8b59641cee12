package com.youku.service.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocalPushReceiverTest {

    private static void send(Application app, String action) {
        app.sendBroadcast(new Intent(app, LocalPushReceiver.class).setAction(action));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showPostsTheHintAndSchedulesTheNextOneDismissCancelsIt() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        send(app, "com.youku.phone.localpush.show");
        assertNotNull(shadowOf(notifications).getNotification(68769));
        // the next hint is due 15 days later
        long due = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
        assertEquals(15L * 24 * 3600 * 1000, due, 60_000L);

        send(app, "com.youku.phone.localpush.dismiss");
        assertNull(shadowOf(notifications).getNotification(68769));
    }
}
