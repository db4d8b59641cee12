package com.youku.phone;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.boot.task2.LaunchMonitor;

/**
 * Times a launch that an outside app or link aroused: the application stages of a cold start, then
 * the first page's ready-to-draw, draw-finish or error, with the arouse info the page reported.
 */
public class ArouseLaunch {
    private static final String TAG = "ArouseLaunch";

    public static final ArouseLaunch instance = new ArouseLaunch();

    /** Stage name to uptime in ms, in the order reached. */
    private final Map<String, Long> stages = new LinkedHashMap<>();
    private Map<String, String> arouseInfo;
    private boolean coldLaunch;
    private boolean finished;

    /** Records the application's attach and create stages once the application is created. */
    public synchronized void tryAddColdLaunchStages() {
        if (coldLaunch) {
            return;
        }
        coldLaunch = true;
        LaunchMonitor monitor = LaunchMonitor.getInstance();
        stages.put("appAttach", monitor.appAttach);
        stages.put("attachEnd", monitor.attachEnd);
        stages.put("appCreateStart", monitor.appCreateStart);
        stages.put("appCreateEnd", monitor.appCreateEnd);
    }

    /** A new arouse starts: the page stages and info of the previous one are dropped. */
    public synchronized void resetData(Activity activity) {
        if (!coldLaunch) {
            stages.clear();
        } else {
            stages.keySet().retainAll(java.util.Arrays.asList("appAttach", "attachEnd", "appCreateStart", "appCreateEnd"));
        }
        arouseInfo = null;
        finished = false;
        stages.put("arouse", SystemClock.uptimeMillis());
    }

    public synchronized void onSendArouseInfo(Activity activity, Map<String, String> info) {
        arouseInfo = info == null ? null : new HashMap<>(info);
    }

    public void sendReadyToDraw(Activity activity) {
        addStage("readyToDraw", activity);
    }

    public void sendDrawFinish(Activity activity) {
        addStage("drawFinish", activity);
        finish(activity, "success");
    }

    public void sendPageError(Activity activity) {
        addStage("pageError", activity);
        finish(activity, "error");
    }

    private synchronized void addStage(String name, Activity activity) {
        if (!finished && !stages.containsKey(name)) {
            stages.put(name, SystemClock.uptimeMillis());
        }
    }

    /** Logs the stages of this arouse once, then cold-start stages no longer apply. */
    private synchronized void finish(Activity activity, String result) {
        if (finished) {
            return;
        }
        finished = true;
        Log.i(TAG, result + " " + (activity == null ? "" : activity.getClass().getSimpleName())
                + " cold=" + coldLaunch + " stages=" + stages + " info=" + arouseInfo);
        coldLaunch = false;
    }
}
