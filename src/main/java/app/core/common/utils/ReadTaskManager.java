package app.core.common.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.context.AppContext;
import app.core.common.api.account.LoginHelper;
import app.unic.util.CollectionUtils;

/**
 * The circle's daily read task: while a circle page is shown (not paused) the reading time is
 * counted; after READ_TIME_MS the task of the day is done, its date is stored under the task key
 * in the social prefs ("ykCommentPref"), the server is told (userAction TASK_READ, as the sign-in
 * task is) and ACTION_READ_TASK_FINISH is broadcast locally with the circle id. A task done today is not started again.
 */
public class ReadTaskManager {
    public static final String PREFS_NAME = "ykCommentPref";
    public static final String ACTION_READ_TASK_FINISH = "com.youku.social/read_task_finish";
    public static final String API_USER_ACTION = "mtop.youku.columbus.ycp.userAction";
    public static final String TASK_TYPE = "TASK_READ";
    /** Reading time the task asks for. */
    public static final long READ_TIME_MS = 60_000L;
    private static final long TICK_MS = 1000L;

    public static final int STATE_IDLE = -1;
    public static final int STATE_READING = 0;
    public static final int STATE_FINISHED = 1;

    private static volatile ReadTaskManager instance;

    public static ReadTaskManager getInstance() {
        if (instance == null) {
            synchronized (ReadTaskManager.class) {
                if (instance == null) {
                    instance = new ReadTaskManager();
                }
            }
        }
        return instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    public String circleId;
    public long readTime;
    public boolean paused = true;
    public int taskState = STATE_IDLE;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (paused || taskState != STATE_READING) {
                return;
            }
            readTime += TICK_MS;
            if (readTime >= READ_TIME_MS) {
                finishTask();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    /** The prefs key under which the date the circle's task was done is kept. */
    public String getTaskKey(String circleId) {
        return "circle_read_task_" + circleId;
    }

    public boolean isFinishedToday(String circleId) {
        String date = LoginHelper.getString(PREFS_NAME, getTaskKey(circleId), "");
        return !TextUtils.isEmpty(date) && date.equals(CollectionUtils.getCurrentDate());
    }

    /** Starts (or goes on with) the circle's task, unless it was done today. */
    public void startTask(String circleId) {
        if (TextUtils.isEmpty(circleId) || isFinishedToday(circleId)) {
            setPaused(true);
            return;
        }
        if (!circleId.equals(this.circleId)) {
            this.circleId = circleId;
            readTime = 0;
        }
        setPaused(false);
    }

    /** STATE_READING starts counting; any other state stops it. */
    public void setTaskState(int state) {
        taskState = state;
        handler.removeCallbacks(tick);
        if (state == STATE_READING && !paused && circleId != null) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        handler.removeCallbacks(tick);
        if (!paused && taskState == STATE_READING && circleId != null) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void finishTask() {
        taskState = STATE_FINISHED;
        handler.removeCallbacks(tick);
        // Told to the server like the circle's sign-in task (userAction with the task's type).
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("circleId", circleId);
        params.put("type", TASK_TYPE);
        CollectionUtils.requestMtop(API_USER_ACTION, params, "1.0", false, null);
        LoginHelper.putString(PREFS_NAME, getTaskKey(circleId), CollectionUtils.getCurrentDate());
        if (AppContext.getAppContext() != null) {
            Intent intent = new Intent(ACTION_READ_TASK_FINISH);
            intent.putExtra("circleId", circleId);
            LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(intent);
        }
    }
}
