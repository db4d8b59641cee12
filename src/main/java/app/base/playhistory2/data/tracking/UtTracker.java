package app.base.playhistory2.data.tracking;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.appwidget.honor.service.HonorReportService;

import java.util.Map;

/**
 * Card tracking: each hit goes as a one-record list to HonorReportService, which reports it.
 */
public class UtTracker {
    /** The tracking event id of an exposure. */
    public static final int EVENT_EXPOSURE = 2201;

    public static void sendEvent(Context context, int eventId, String pageName, String spm, String scm, String arg1,
            String arg2, String arg3, Map<String, String> args) {
        JSONObject record = new JSONObject();
        record.put("eventId", eventId);
        record.put("pageName", pageName);
        record.put("spm", spm);
        record.put("scm", scm);
        record.put("arg1", arg1);
        record.put("arg2", arg2);
        record.put("arg3", arg3);
        if (args != null) {
            record.put("args", new JSONObject(new java.util.HashMap<String, Object>(args)));
        }
        JSONArray records = new JSONArray();
        records.add(record);
        Intent intent = new Intent("com.youku.widget.honor.SEND_UT_REPORT");
        intent.setClass(context.getApplicationContext(), HonorReportService.class);
        intent.putExtra("com.youku.widget.honor.ut.records", records.toJSONString());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getApplicationContext().startForegroundService(intent);
            } else {
                context.getApplicationContext().startService(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void sendExposure(Context context, String pageName, String spm, String scm, String arg1) {
        sendEvent(context, EVENT_EXPOSURE, pageName, spm, scm, arg1, null, null, null);
    }
}
