package app.main.passport.api.callback;

import com.taobao.tlog.adapter.AdapterForTLog;

import app.main.passport.core.init.UserSession;
import app.main.service.passport.PassportCoreInitializer;

/**
 * Told when the passport core's session finished its asynchronous start: logs the whole cost
 * and hands the session to the core initializer.
 */
public final class AsyncInitCallback {

    public final PassportCoreInitializer coreInitializer;
    public final UserSession session;
    public final long startTime;

    public AsyncInitCallback(PassportCoreInitializer coreInitializer, UserSession session, long startTime) {
        this.coreInitializer = coreInitializer;
        this.session = session;
        this.startTime = startTime;
    }

    public void onInitFinished() {
        AdapterForTLog.loge("YKLogin.PassportSDK-Api",
                "initCore finished cost:" + (System.currentTimeMillis() - startTime));
        coreInitializer.onCoreReady(session);
    }
}
