package com.youku.player2.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One "watch for a while" task of the task center: its activity and task ids and the watching
 * time it asks for (seconds). A task is done at most once a day; the day it was last done is kept
 * in the player's preferences under its key.
 */
public class WatchTaskData {
    private static final String PREFS = "player_watch_task";

    public long actId;
    public long taskId;
    public int time;

    /** The preference key of this task. */
    public String getSpKey() {
        return "watch_task_" + actId + "_" + taskId;
    }

    /** True when the task names its activity and task and asks for some watching time. */
    public boolean isValid() {
        return actId > 0 && taskId > 0 && time > 0;
    }

    /** True when the task was already done today. */
    public boolean hasMarkTodayByKey() {
        SharedPreferences prefs = prefs();
        return prefs != null && today().equals(prefs.getString(getSpKey(), null));
    }

    /** Records the task as done today. */
    public void markToday() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(getSpKey(), today()).apply();
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.appContext != null ? AppContext.appContext : AppContext.context;
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }
}
