/*
 * Sends ad click and exposure tracking URLs through MmaAgent as an ExposeReporter. The constructor
 * hands a high-priority "init_mma" task to TaskExecutor2. That task initializes MmaAgent with a
 * remote configuration file and logs any Throwable instead of rethrowing it. send picks the agent
 * event from the event name.
 */
package ad.mma.track;

import android.content.Context;
import android.text.TextUtils;

import ad.offline.expose.ExposeReporter;
import ad.offline.expose.MonitorCallback;
import app.ad.log.AdLog;
import app.core.ads.AdConfig;
import app.seltenex.util.TaskExecutor2;

import com.youku.middlewareservice.provider.task.Priority;

import lib.mma.mobile.tracking.api.core.MmaAgent;

public class MmaTracker implements ExposeReporter {

    public MmaTracker(final Context context) {
        ((TaskExecutor2) null).execute("init_mma", new Runnable() {
            @Override
            public void run() {
                try {
                    if (AdConfig.enabled) {
                        String msg = "initMma: context = " + context;
                    }
                    MmaAgent.getInstance().init(context, "https://sdkconfig.example/sdkconfig_60.xml");
                } catch (Throwable t) {
                    AdLog.logError("MmaExposer", "initMma exception.", t);
                }
            }
        }, Priority.HIGH);
    }

    /**
     * The event "click" maps to onClick, and every other name, including null, maps to onExpose.
     * The listener gets onSuccess(200) as soon as onEvent returns, with no response checked. If
     * onEvent throws, the listener gets onFail(-1, "MMA exception") instead.
     */
    @Override
    public void send(String event, String trackUrl, MonitorCallback listener) {
        try {
            if (TextUtils.equals("click", event)) {
                MmaAgent.getInstance().onEvent("onClick", trackUrl, null, 0);
            } else {
                MmaAgent.getInstance().onEvent("onExpose", trackUrl, null, 0);
            }
            if (listener != null) {
                listener.onSuccess(200);
            }
        } catch (Throwable t) {
            if (listener != null) {
                listener.onFail(-1, "MMA exception");
            }
        }
    }
}
