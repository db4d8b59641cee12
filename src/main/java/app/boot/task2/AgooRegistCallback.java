/*
 * Handles the outcome of Agoo registration. On success it binds Agoo unless the video_notifi
 * preference is false, and records the bind result in AgooStatus.bindSuccess along with a stats
 * report. On the task's first success it also registers one shared AccountBinder with Passport. A
 * registration failure clears bindSuccess and reports registFail. Each report carries the extras
 * map given to the constructor.
 */
package app.boot.task2;

import android.content.Context;

import app.context.AppContext;
import app.phone.push.AgooStatus;
import app.stats.StatsReporter;
import com.taobao.tao.log.TLog;
import com.youku.phone.boot.task.AccsTLogTask;
import com.youku.usercenter.passport.api.Passport;
import lib.log.Logger2;
import lib.shared.agoo.AgooBindCallback;
import lib.shared.agoo.AgooRegisterCallback;
import lib.shared.agoo.AgooService;

import java.util.HashMap;

public class AgooRegistCallback extends AgooRegisterCallback {

    public final AccsTLogTask task;

    public final HashMap extras;

    public AgooRegistCallback(AccsTLogTask task, HashMap extras) {
        this.task = task;
        this.extras = extras;
    }

    @Override
    public void onSuccess(String deviceToken) {
        TLog.logd("YKAccs.init", "Agoo register onSuccess token=" + deviceToken);
        AppContext.initApplication();
        Context context = AppContext.application;
        // video_notifi defaults to true, so the bind is skipped only when false was stored.
        boolean videoNotifi = context.getSharedPreferences("push_sdk_pref", 0).getBoolean("video_notifi", true);
        boolean reportFlag = Logger2.reportFlag;
        if(videoNotifi) {
            AppContext.initApplication();
            AgooService.bind(AppContext.application, new AgooBindCallback() {
                @Override
                public void onFailure(String errCode, String errDesc) {
                    AgooStatus.bindSuccess = false;
                    TLog.logd("YKAccs.init", "Agoo bindAgoo onFailure errCode=" + errCode + " errDesc=" + errDesc);
                    StatsReporter.report("AgooRegist", 19999,"AgooRegist", "bindAgooFail", "", extras);
                }

                @Override
                public void onSuccess() {
                    AgooStatus.bindSuccess = true;
                    TLog.logd("YKAccs.init", "Agoo bindAgoo onSuccess");
                    StatsReporter.report("AgooRegist", 19999,"AgooRegist", "bindAgooSuc", "", extras);
                }
            });
        }

        // task.initialized makes the Passport registration happen once per task, even if onSuccess
        // is called again.
        if (!task.initialized) {
            task.initialized = true;
            // Double-checked creation under the AccountBinder class lock means callers share one
            // binder instance.
            if (AccsTLogTask.AccountBinder.instance == null) {
                synchronized (AccsTLogTask.AccountBinder.class) {
                    if (AccsTLogTask.AccountBinder.instance == null) {
                        AccsTLogTask.AccountBinder.instance = new AccsTLogTask.AccountBinder();
                    }
                }
            }
            Passport.registerListener(AccsTLogTask.AccountBinder.instance);
        }
    }

    @Override
    public void onFailure(String errCode, String errDesc) {
        // A failed registration also marks binding as failed, because no bind attempt follows it.
        AgooStatus.bindSuccess = false;
        TLog.logd("YKAccs.init", "Agoo register onFailure errCode=" + errCode + " errDesc=" + errDesc);
        StatsReporter.report("AgooRegist", 19999,"AgooRegist", "registFail", "", extras);
    }
}
