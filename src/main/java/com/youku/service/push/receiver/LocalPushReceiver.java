/*
 * Runs a local reminder cycle on AlarmManager. scheduleAlarm arms a wake-up alarm that broadcasts
 * the show action back to this receiver and stores its time under local_push_time. The show branch
 * posts the reminder notification and arms the next alarm 15 days later, and the notification's
 * taps come back as dismiss or start broadcasts. After a reboot, which clears pending alarms, the
 * stored time is used to re-arm the cycle.
 */
package com.youku.service.push.receiver;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import app.core.context.holder.AppContextHolder;
import app.core.push.notify.util.LogUtil2;
import core.base.push.prefs.LocalSettings;

import com.hihonor.youku.video.R;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

/**
 * <p>
 * 周期性本地推送的广播相应类, 每 15 天进行一次提示.
 */
public class LocalPushReceiver extends BroadcastReceiver {

    /**
     * Every PendingIntent here uses the same request code and target component, so they differ
     * only by action; FLAG_UPDATE_CURRENT makes a repeated request for the same action reuse and
     * update the existing one.
     */
    public static PendingIntent createPendingIntent(Context context, String intentAction) {
        final Intent intent = new Intent(context, LocalPushReceiver.class);
        intent.setAction(intentAction);
        // Android 12+ requires FLAG_IMMUTABLE or FLAG_MUTABLE
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, 49374, intent, flag);
    }

    /**
     * set next alarm after 15 days.
     *
     * @param context 应用上下文.
     */
    public static void scheduleNextPush(Context context) {
        // Adds 15 calendar days to the current time, so a call at noon gives noon fifteen days
        // later, and leaves arming and storing the alarm to scheduleAlarm.
        Calendar nextTime = Calendar.getInstance();
        nextTime.setTimeInMillis(System.currentTimeMillis());

        nextTime.add(Calendar.DATE, 15);

        scheduleAlarm(context, nextTime.getTimeInMillis());
    }

    public static void scheduleAlarm(Context context, long millis) {
        System.currentTimeMillis();
        boolean isDebug = LogUtil2.debug;
        final AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Because the show PendingIntent is equal on every call, set replaces any alarm still
        // pending instead of adding a second one.
        manager.set(AlarmManager.RTC_WAKEUP, millis, createPendingIntent(context, "com.youku.phone.localpush.show"));
        // The boot branch reads this stored time to restore the alarm.
        LocalSettings.getInstance().putLong("local_push_time", millis);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isDebug = LogUtil2.debug;

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // boot completed, reschedule the alarm
            long reminderTime = LocalSettings.getInstance().getLong("local_push_time");

            boolean timeDebug = LogUtil2.debug;

            // A stored 0 starts a new 15-day wait. A positive value re-arms the saved time, and
            // the alarm fires at once if that time has already passed. A negative value schedules
            // nothing.
            if (reminderTime == 0) {
                scheduleNextPush(context);
            } else if (reminderTime > 0) {
                scheduleAlarm(context, reminderTime);
            }

        } else if ("com.youku.phone.localpush.show".equals(action)) {
            // show hint
            System.currentTimeMillis();
            boolean showDebug = LogUtil2.debug;
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8.0 and later a notification on local_push needs this channel to
                // exist first.
                manager.createNotificationChannel(new NotificationChannel("local_push", context.getText(R.string.local_push_title), NotificationManager.IMPORTANCE_HIGH));
            }
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "local_push");
            final int icon = R.drawable.push_icon_small;
            builder.setSmallIcon(icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(AppContextHolder.application.getResources(), icon));
            builder.setContentTitle(context.getText(R.string.local_push_title));
            builder.setContentText(context.getText(R.string.local_push_text));
            builder.setAutoCancel(true);
            builder.setDefaults(-1);
            builder.setGroupSummary(true);
            builder.setGroup("local");
            builder.setPriority(2);
            // Tapping the body or the ok button sends the start action, while swiping the
            // notification away or pressing close sends dismiss, so every path comes back to
            // onReceive.
            builder.setContentIntent(createPendingIntent(context, "com.youku.phone.localpush.start"));

            PendingIntent deletePendingIntent = createPendingIntent(context, "com.youku.phone.localpush.dismiss");
            builder.setDeleteIntent(deletePendingIntent);

            // add cancel & ok button
            final int buttonIcon = R.drawable.notification_empty_holder;
            builder.addAction(buttonIcon, context.getText(R.string.close), createPendingIntent(context, "com.youku.phone.localpush.dismiss"));
            builder.addAction(buttonIcon, context.getText(R.string.local_push_ok), createPendingIntent(context, "com.youku.phone.localpush.start"));

            // The dismiss and start branches cancel this same id, and each new show replaces the
            // earlier reminder.
            manager.notify(68769, builder.build());

            // Rescheduling here keeps the cycle going, and the next alarm is counted from now
            // rather than from the previous alarm time.
            scheduleNextPush(context);

        } else if ("com.youku.phone.localpush.dismiss".equals(action)) {
            // dismiss hint
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(68769);

        } else if ("com.youku.phone.localpush.start".equals(action)) {
            // start the app.
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(68769);

            // Android 12 no longer allows apps to close system dialogs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }

            Intent it = AppContextHolder.getLaunchIntent(context, context.getPackageName());
            // Without a launch intent the reminder is still cancelled, but no activity starts.
            if (null != it) {
                it.setFlags(272629760);
                context.startActivity(it);
            }
        }
    }
}
