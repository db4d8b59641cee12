/*
 * Runs time-limited download acceleration for non-members: LegalInfo holds total and remaining
 * seconds, persisted as JSON in shared preferences. When a download starts and time remains,
 * startDownloadAcc moves to state 1, schedules a VipCountdownTask every second on the shared Timer
 * and enables VIP mode; the task then pauses or ends the session. Each setState to 2, 3 or 4
 * reports used seconds to the server, every setState saves LegalInfo on a background task, and
 * listeners hear each change.
 */
package download.vip.acc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.core.download.service.DownloadListener2;
import app.core.network.mtop.MtopRequestClient;
import app.main.service.api.task.TaskScheduler;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.log.TLog;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;
import com.youku.service.download.entry.LegalInfo;
import com.youku.service.download.request.VipDownloadLegalConsumeRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VipDownloadManager {
    /**
     * Shared by all instances; replaced in each constructor and set to null by cancelTimer, after
     * which startDownloadAcc creates a new one.
     */
    public static Timer timer;

    /**
     * Holder idiom: the instance is built on first access to SingletonHolder, with a null callback
     * that the constructor ignores.
     */
    public static class SingletonHolder {
        public static final VipDownloadManager instance = new VipDownloadManager(null);
    }

    /**
     * Called in list order by notifyListeners; null entries are skipped.
     */
    public List<StateListener> listeners = new ArrayList<>();

    public LegalInfo legalInfo;

    // 1: accelerating, 2: paused, 3: stopped
    public int state = 0;

    public TimerTask timerTask = null;

    /**
     * Restores the LegalInfo that setState saves under the same preference file and key; an empty
     * or missing string yields a fresh LegalInfo.
     */
    public VipDownloadManager(LegalConsumeCallback callback) {
        AppContext.initApplication();
        SharedPreferences sp = AppContext.application.getSharedPreferences(
                "download_vip_legal_info_sharepref", Context.MODE_PRIVATE);
        String legalInfoStr = sp.getString("download_vip_legal_info", "");
        if (TextUtils.isEmpty(legalInfoStr)) {
            legalInfo = new LegalInfo();
        } else {
            legalInfo = JSON.parseObject(legalInfoStr, LegalInfo.class);
        }
        timer = new Timer();
    }


    /**
     * True only for non-members whose saved remaining time is above zero, so acceleration never
     * starts for members.
     */
    public boolean hasRemainingTime() {
        if (!VipInfoManager.getInstance().isVipMember() && null != legalInfo
                && legalInfo.remainAccTime > 0) {
            return true;
        }
        return false;
    }

    /**
     * Cancels the task and then the shared Timer, nulling both; cancelling the Timer drops every
     * task scheduled on it, and the next start builds a new one.
     */
    public final void cancelTimer() {
        try {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A download counts as active only when its entry is non-null with state 0; a null or empty
     * map means none.
     */
    public boolean hasActiveDownloads() {
        HashMap<String, DownloadInfo> downloadInfoHashMap = DownloadManager.getInstance()
                .getDownloadingData();
        if (downloadInfoHashMap != null && !downloadInfoHashMap.isEmpty()) {
            for (DownloadInfo info : downloadInfoHashMap.values()) {
                if (info != null && info.state == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void notifyListeners(int state, final Map<String, Object> params) {
        for (StateListener listener : listeners) {
            if (null != listener) {
                listener.onStateChanged(state, params);
            }
        }
    }


    /**
     * change state variable , remain seconds && maybe consumeLegalInfo
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void setState(final int newState) {
        state = newState;
        if (state == 2
                || state == 3
                || state == 4) {
            // Seconds used so far, e.g. total 300 and remaining 240 reports 60; nothing is sent
            // when none are used, and each later pause or stop sends the whole count from total
            // again.
            int consumeCount = legalInfo.totalAccTime - legalInfo.remainAccTime;
            if (consumeCount > 0) {
                TLog.logi("YKDownload", "DownloadAccManager", "consumeLegalInfo ... consumeCount : " + consumeCount);
                LegalConsumeCallback listener = new LegalConsumeCallback(this);
                boolean debug = DebugConfig.debug;
                VipDownloadLegalConsumeRequest request = new VipDownloadLegalConsumeRequest();
                HashMap<String, String> requestParams = new HashMap<>();
                String urlParams = request.getDefautParams(consumeCount);
                requestParams.put("request", urlParams);
                MtopRequestClient.execute(request, requestParams, listener, String.class);
            }
        }

        // Saving goes through the task scheduler, so state changes at once but LegalInfo reaches
        // preferences later, committed on that background thread for the constructor to read back.
        TaskScheduler.runTask("VideoDownload", "DownloadAccManager",
                TaskType.CPU, Priority.HIGH, new Runnable() {
                    @Override
                    public void run() {
                        TLog.logi("YKDownload", "DownloadAccManager",
                                MiscUtils.buildLogMessage("OneScheduler,setState:")
                                        .append(newState).toString());
                        if (legalInfo != null) {
                            String spStr = JSON.toJSONString(legalInfo);
                            AppContext.initApplication();
                            SharedPreferences sp = AppContext
                                    .application.getSharedPreferences(
                                            "download_vip_legal_info_sharepref",
                                            Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("download_vip_legal_info", spStr);
                            editor.commit();
                        }
                    }
                });
    }


    /**
     * Posts enabling VIP mode with argument 5 to the scheduler, so it runs after the caller
     * returns; exceptions are printed.
     */
    public final void startVipModel() {
        TLog.logi("YKDownload", "DownloadAccManager", "startVipModel...");
        TaskScheduler.runTask("VideoDownload", "DownloadAccManager",
                TaskType.CPU, Priority.HIGH, new Runnable() {
                    @Override
                    public void run() {
                        TLog.logi("YKDownload", "DownloadAccManager",
                                "OneScheduler,startVipModel");
                        try {
                            DownloadManager.getInstance().enableVipMode(5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The state-3 guard means repeated calls stop VIP mode, report usage and cancel the timer only
     * once; the result is always true.
     */
    public boolean endVipSession() {
        boolean result = true;
        if (state != 3) {
            stopVipModel();
            setState(3);
            cancelTimer();
        }
        return result;
    }


    /**
     * Posts disabling VIP mode to the scheduler; exceptions are printed.
     */
    public void stopVipModel() {
        TLog.logi("YKDownload", "DownloadAccManager", "stopVipModel...");
        TaskScheduler.runTask("VideoDownload", "DownloadAccManager",
                TaskType.CPU, Priority.HIGH, new Runnable() {
                    @Override
                    public void run() {
                        TLog.logi("YKDownload", "DownloadAccManager",
                                "OneScheduler,stopVipModel");
                        try {
                            DownloadManager.getInstance().disableVipMode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public interface StateListener {
        void onStateChanged(int state, Map<String, Object> params);
    }

    /**
     * Resumes acceleration when a download starts, but only once some time has been used, i.e.
     * remaining differs from total; onFinish only logs.
     */
    public DownloadListener2 downloadListener = new DownloadListener2() {
        @Override
        public void onStart(DownloadInfo model) {
            if (hasRemainingTime() && legalInfo.totalAccTime != legalInfo.remainAccTime) {
                startDownloadAcc(true);
            }
        }

        @Override
        public void onFinish(final DownloadInfo model) {
            TLog.logi("YKDownload", "DownloadAccManager", "onFinish...");
        }
    };

    /**
     * Starts only for non-members with time left, not already in state 1, and with a download in
     * state 0. State is set and announced before the task is scheduled with no delay, so the first
     * tick subtracts a second at once; the task keeps the current remaining time as its upper
     * bound.
     */
    private void startDownloadAcc(boolean auto) {
        TLog.logi("YKDownload", "DownloadAccManager",
                "startDownloadAcc... state: " + state + " , auto : " + auto);
        if (hasRemainingTime() && state != 1 && hasActiveDownloads()) {
            setState(1);
            TLog.logi("YKDownload", "DownloadAccManager",
                    "startDownloadAcc... state: " + state);
            notifyListeners(state, null);
            timerTask = new VipCountdownTask(this, legalInfo.remainAccTime);
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(timerTask, 0, 1000);
            startVipModel();
        }
    }
}
