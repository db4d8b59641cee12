package com.youku.service.push.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.stats.StatsReporter;

import com.youku.service.push.PushMsg;

import java.util.HashMap;

/**
 * The invisible page a push notification (or one of its buttons) opens: it reports the click and
 * opens the page the click asks for, then finishes. The click's intent carries the message
 * ("PushMsg") and the "action": DELETE only removes the notification, SEARCH opens search,
 * DOWNLOAD the download page, a link opens that link, anything else the message's url.
 */
public class EmptyPushActivity extends Activity {
    private static final String TAG = "EmptyPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleClick(this, getIntent());
        finish();
    }

    /** Runs the click of intent (see the class comment); used by StartActivityIntentService too. */
    public static void handleClick(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        PushMsg msg;
        try {
            msg = (PushMsg) intent.getSerializableExtra("PushMsg");
        } catch (Exception e) {
            msg = null;
        }
        if (msg == null) {
            return;
        }
        String action = intent.getStringExtra("action");
        HashMap<String, String> args = new HashMap<>();
        args.put("mid", msg.mid);
        args.put("pushId", msg.pushId);
        args.put("action", action);
        StatsReporter.report("PUSH_RECEIVER", 19999, "pushClick", msg.mid, action, args);

        if (!TextUtils.isEmpty(msg.mid)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(msg.mid.hashCode());
            }
        }
        String url;
        if ("DELETE".equals(action)) {
            return;
        } else if ("SEARCH".equals(action)) {
            url = "youku://soku/search";
        } else if ("DOWNLOAD".equals(action)) {
            url = "youku://download";
        } else if (action != null && action.contains("://")) {
            url = action;
        } else {
            url = msg.url;
        }
        if (TextUtils.isEmpty(url)) {
            url = "youku://root/tab/home";
        }
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        target.setPackage(context.getPackageName());
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        target.putExtra("PushMsg", msg);
        target.putExtra("from", "push");
        try {
            context.startActivity(target);
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + url, e);
        }
    }
}
