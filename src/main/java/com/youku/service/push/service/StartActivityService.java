package com.youku.service.push.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Opens the page of a push message from the background: the page's intent travels to this
 * service as an extra and is started from here in a new task. An intent that names no page
 * (neither component nor data nor action) is only logged.
 */
public class StartActivityService extends Service {
    private static final String TAG = "StartActivityService";
    public static final String EXTRA_TARGET = "start_activity_target";

    public static void start(Context context, Intent target) {
        if (context == null || target == null) {
            return;
        }
        Intent intent = new Intent(context, StartActivityService.class);
        intent.putExtra(EXTRA_TARGET, target);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Log.e(TAG, "start", e);
        }
    }

    public static void startActivity(Context context, Intent target) {
        start(context, target);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent target = intent == null ? null : (Intent) intent.getParcelableExtra(EXTRA_TARGET);
        if (target != null) {
            ComponentName component = target.getComponent();
            if (component == null && target.getData() == null && target.getAction() == null) {
                Log.w(TAG, "no page to open for " + target.getExtras());
            } else {
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(target);
                } catch (Exception e) {
                    Log.e(TAG, "cannot open " + target, e);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
