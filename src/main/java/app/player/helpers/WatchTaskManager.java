/*
 * Keeps today's pending watch tasks and reports task completions to the server. parseTasks reads
 * the task list from a config JSON and drops tasks that are invalid or already marked for today.
 * It stores the rest in tasks and posts a sticky event telling the play-time counter whether to
 * run. FinishTaskRunnable sends a finish request for one task when the network is up, and
 * FinishTaskCallback marks that task on success so the next parse filters it out. A single shared
 * instance is reached through getInstance.
 */
package app.player.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.arch.mtop.MtopRequestImpl;
import com.youku.player2.data.WatchTaskData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.player.util5.PlayerTaskHelper;

public class WatchTaskManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile WatchTaskManager instance;

    /**
     * Rebuilt by each parseTasks call, cleared first and then refilled; no lock guards this list.
     */
    public ArrayList<WatchTaskData> tasks = new ArrayList<>();
    public Handler handler = new Handler(PlayerTaskHelper.getPlayerLooper());

    public static WatchTaskManager getInstance() {
        if (instance == null) {
            synchronized (WatchTaskManager.class) {
                if (instance == null) {
                    instance = new WatchTaskManager();
                }
            }
        }
        return instance;
    }

    public final String taskListToString(ArrayList<WatchTaskData> list) {
        // Null or empty lists give ""; otherwise, for keys k1 and k2, the result is "task size = 2
        // task:[k1] [k2] ". The loop walks a copy of the list.
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder
                    .append(MiscUtils.newBuilder("task size = ")
                            .append(list.size())
                            .append(" task:").toString());
            ArrayList<WatchTaskData> listCopy = new ArrayList<>(list);
            for (WatchTaskData watchTaskData : listCopy) {
                builder.append(MiscUtils.newBuilder("[")
                        .append(watchTaskData.getSpKey())
                        .append("] ").toString());
            }
            return builder.toString();
        }
        return "";
    }

    public final void notifyVVCountEnable(PlayerContext playerContext, boolean enable) {
        if (playerContext != null && playerContext.getEventBus() != null) {
            //通知vv计时器是否开启
            Event enableEvent = playerContext.getEventBus().getStickyEvent("kubus://playtime/request/enable_local_time_count");
            // The previous value is read from the last sticky event. A missing event, non-Map data
            // or a missing key count as false, and a non-Boolean value makes the cast below throw.
            boolean hasEnableSetting = false;
            if (enableEvent != null) {
                Object enableValue = null;
                if (enableEvent.data instanceof Map) {
                    if (!TextUtils.isEmpty("enable")) {
                        try {
                            enableValue = ((Map) enableEvent.data).get("enable");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Boolean enableSetting = (Boolean) enableValue;
                hasEnableSetting = enableSetting != null && enableSetting;
            }
            // The old and new flags are OR-ed, so once enabled the counter stays on: an old true
            // with enable false still posts true.
            boolean newStickyEnable = hasEnableSetting || enable;
            AdapterForTLog.loge("watch_task", "notifyVVCountEnable oldEnable = " + hasEnableSetting + " newEnable=" + enable);
            Event event = new Event("kubus://playtime/request/enable_local_time_count");
            HashMap map = new HashMap();
            map.put("enable", newStickyEnable);
            event.data = map;
            playerContext.getEventBus().postSticky(event);
        }
    }

    public void parseTasks(PlayerContext playerContext, JSONObject jsonObject) {
        AdapterForTLog.loge("watch_task", "parse data ");

        ArrayList<WatchTaskData> taskList = null;
        try {
            // A missing data or global object makes this chain throw a NullPointerException, which
            // the catch below turns into an empty result.
            JSONObject tasks = jsonObject
                    .optJSONObject("data")
                    .optJSONObject("global")
                    .optJSONObject("NEWCONFIG_GLOBAL_TASK_CENTER");
            if (tasks != null) {
                JSONArray taskArray = tasks.optJSONArray("data");
                if (taskArray != null && taskArray.length() > 0) {
                    taskList = new ArrayList<>();
                    JSONObject v;
                    WatchTaskData data;
                    for (int i = 0; i < taskArray.length(); i++) {
                        // A non-object array entry gives a null v and throws, which discards the
                        // whole list rather than skipping one entry.
                        v = taskArray.optJSONObject(i);
                        data = new WatchTaskData();
                        // Missing fields default to 0; isValid decides later whether such a task
                        // is kept.
                        data.actId = v.optLong("actId", 0);
                        data.time = v.optInt("time", 0);
                        data.taskId = v.optLong("taskId", 0);
                        taskList.add(data);
                    }
                }
            }
        } catch (Exception e) {
            AdapterForTLog.loge("watch_task", MiscUtils.newBuilder("parse error! ").append(Log.getStackTraceString(e)).toString());
            taskList = null;
        }

        // Cleared on every call, so a failed or empty parse leaves no tasks from the previous
        // config.
        tasks.clear();
        if (taskList == null || taskList.size() == 0) {
            notifyVVCountEnable(playerContext, false);
            AdapterForTLog.loge("watch_task", "bindTasks is empty!");
            return;
        }
        AdapterForTLog.loge("watch_task", MiscUtils.newBuilder("bindTasks- server taskInfo： ")
                .append(taskListToString(taskList))
                .toString());
        ArrayList<WatchTaskData> tasksCopy = new ArrayList<>(taskList);
        for (WatchTaskData watchTaskData : tasksCopy) {
            // Tasks that FinishTaskCallback has marked for today are skipped.
            if (watchTaskData.isValid() && !watchTaskData.hasMarkTodayByKey()) {
                tasks.add(watchTaskData);
            }
        }
        // Asks for the counter only when at least one task survives, though an earlier true sticky
        // value is kept either way.
        notifyVVCountEnable(playerContext, tasks.size() > 0);
        AdapterForTLog.loge("watch_task", "bindTasks- filter end taskInfo： " + taskListToString(tasks));
    }

    public static class FinishTaskRunnable implements Runnable {
        public WatchTaskData task;

        public FinishTaskRunnable(WatchTaskData task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (task != null) {
                // If the connectivity check throws, networkAvailable stays false and the request
                // is skipped; nothing here retries it.
                Context context = DebugConfig.getAppContext();
                boolean networkAvailable = false;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    networkAvailable = networkInfo != null && networkInfo.isConnected();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                if (networkAvailable) {
                    WatchTaskData task = this.task;
                    HashMap params = new HashMap();
                    FinishTaskCallback callback = new FinishTaskCallback(task);
                    // The request carries taskId, actId and the platform. Only FinishTaskCallback
                    // handles the outcome, and it marks the task on success.
                    params.put("taskId", task.taskId);
                    params.put("actId", task.actId);
                    params.put("platform", "android");
                    MtopRequestImpl requestImpl = new MtopRequestImpl(null);
                    requestImpl.mParams = params;
                    requestImpl.API_NAME = "mtop.youku.ykinfinite.playTaskService.finishTask";
                    requestImpl.VERSION = "1.0";
                    requestImpl.NEED_ECODE = false;
                    requestImpl.mMtopListener = callback;
                    requestImpl.doRequet();
                }
            }
        }
    }
}
