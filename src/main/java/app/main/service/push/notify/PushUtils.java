package app.main.service.push.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.stats.StatsReporter;

import java.util.Calendar;
import java.util.HashMap;

/** Helpers of the in-app push: showing a trumpet, its click, the floating window's permission, times of day. */
public class PushUtils {

    /** Today at hour:minute:second, in ms. */
    public static Long getTodayTimeMillis(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Hands the in-app push json to the inner-push receiver (which shows it as a trumpet), after
     * delaySeconds.
     */
    public static void showInnerPush(Context context, String json, String mid, String style, int delaySeconds) {
        final Context appContext = context.getApplicationContext();
        final Intent intent = new Intent();
        intent.setClassName(appContext.getPackageName(), "com.youku.service.push.receiver.InnerPushReceiver");
        intent.putExtra("action", "android.intent.action.PUSH_RECEIVER_INNER_PUSH");
        intent.putExtra("keyTrumpetJsonString", json);
        intent.putExtra("mid", mid);
        intent.putExtra("style", style);
        if (delaySeconds <= 0) {
            appContext.sendBroadcast(intent);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    appContext.sendBroadcast(intent);
                }
            }, delaySeconds * 1000L);
        }
    }

    /** Reports the click on the in-app push pushId. */
    public static void onPushClick(String pushId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("pushid", pushId);
        args.put("scene", "pushClick");
        StatsReporter.report("page_extend", 2101, "octopus_trumpet_click", pushId, "", args);
    }

    /** The floating window needs the permission to draw over other apps (granted by the user from Android 6). */
    public static boolean canShowFloating(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (context != null && Settings.canDrawOverlays(context));
    }
}
