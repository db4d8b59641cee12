/*
 * Forwards analytics records that arrive in an intent extra to UtReporter as a short-lived started
 * service. On Android O and later, onCreate creates a silent low-importance channel and puts the
 * service in the foreground. onStartCommand acts only on the SEND_UT_REPORT action and then stops
 * itself for that startId. sendUtRecords parses the extra as a JSON array, fills defaults for each
 * record's fields, reports each record and commits exposure data. Binding is not supported, since
 * onBind returns null.
 */
package com.youku.appwidget.honor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import appbundle.env.ApmUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.analytics.UtReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

public class HonorReportService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("HonorWidgetDataReport", "荣耀卡片数据反馈", NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);
                // Any failure while creating the channel or going foreground is swallowed, so
                // commands are still handled.
                startForeground(19999, new Notification.Builder(this, "HonorWidgetDataReport").build());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent == null) {
                stopSelf(startId);
                return START_NOT_STICKY;
            }
            if ("com.youku.widget.honor.SEND_UT_REPORT".equals(intent.getAction())) {
                sendUtRecords(intent);
            }
            // stopSelf(startId) stops the service only if no newer start request has arrived since
            // this one.
            stopSelf(startId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return START_NOT_STICKY;
    }


    public final void sendUtRecords(Intent intent) {
        String records = intent.getStringExtra("com.youku.widget.honor.ut.records");
        ApmUtils.length(records);
        if (TextUtils.isEmpty(records)) {
            return;
        }
        // Nothing is reported in compat mode or browse mode, and in those cases the commit below
        // is skipped too.
        if (ApmUtils.isCompatMode()) {
            return;
        }
        if (ServiceFacade.isBrowseMode(DebugConfig.getAppContext())) {
            return;
        }
        JSONArray utRecords;
        try {
            utRecords = JSON.parseArray(records);
        } catch (Throwable th) {
            utRecords = null;
        }
        // A parse failure gives -1, so the loop is skipped, but commitExposureData still runs.
        int recordCount = utRecords == null ? -1 : utRecords.size();
        for (int i = 0; i < recordCount; i++) {
            JSONObject record = ApmUtils.getJSONObjectAt(utRecords, i);
            if (record == null) {
                continue;
            }
            // The event id falls back to 19999 when it is missing or unparsable. The string "2101"
            // becomes 2101, true becomes 1 and false becomes 0.
            int eventId = 19999;
            Object eventIdValue = record.get("eventId");
            if (eventIdValue instanceof Number) {
                eventId = ((Number) eventIdValue).intValue();
            } else if (eventIdValue instanceof String) {
                try {
                    eventId = Integer.parseInt((String) eventIdValue);
                } catch (Exception ignored) {
                    // NumberFormatException...
                }
            } else if (eventIdValue instanceof Boolean) {
                eventId = ((Boolean) eventIdValue) ? 1 : 0;
            }
            // A missing pageName or spm becomes the literal text "null", scm and arg1 become empty
            // strings, and arg2 and arg3 become null.
            String pageName = ApmUtils.getStringOr(record, "pageName", "null");
            String spm = ApmUtils.getStringOr(record, "spm", "null");
            String scm = ApmUtils.getStringOr(record, "scm", "");
            String arg1 = ApmUtils.getStringOr(record, "arg1", "");
            String arg2 = ApmUtils.getStringOr(record, "arg2", null);
            String arg3 = ApmUtils.getStringOr(record, "arg3", null);
            JSONObject argsO = ApmUtils.getNestedJSONObject(record, "args");
            HashMap<String, String> args = null;
            if (argsO != null) {
                // The capacity keeps the default 0.75 load factor from resizing: 6 args give
                // 6*4/3+1 = 9.
                int cap = argsO.size() * 4 / 3 + 1;
                args = new HashMap<>(cap);
                for (String k : argsO.keySet()) {
                    // Arguments whose value comes back as null are left out of the map.
                    String v = ApmUtils.getStringOr(argsO, k, null);
                    if (v != null) {
                        args.put(k, v);
                    }
                }
            }
            UtReporter.report(eventId, pageName, spm, scm, arg1, arg2, arg3, args);
        }
        UTAnalytics.getInstance().getDefaultTracker().commitExposureData();
    }


}
