/*
 * Sends ad exposure and click tracking through the MMA tracking SDK behind the Exposer interface.
 * The constructor starts tracker initialisation as a Coordinator task. expose then maps the track
 * type to an MMA event and reports the outcome to the listener.
 */
package ad.mma;

import android.content.Context;
import android.text.TextUtils;

import ad.expose.ExposeListener;
import ad.expose.Exposer;
import app.ad.util3.OneAdLog;

import com.taobao.android.task.Coordinator;

import mma.tracking.api.MmaTracker;

public class MmaExposer implements Exposer {

    public MmaExposer(Context context) {
        // Initialisation runs as a Coordinator task, so construction does not wait for it, and any
        // Throwable it throws is logged and swallowed.
        Coordinator.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("MmaExposer", "initMma: context = " + context);
                    }
                    MmaTracker.getInstance().init(context, "https://ads.example/sdkconfig_android.xml");
                } catch (Throwable throwable) {
                    OneAdLog.logError("MmaExposer", "checkMMAInit exception.", throwable);
                }
            }
        });
    }

    @Override
    public void expose(String trackType, String adTrackInfo, ExposeListener listener) {
        try {
            // Only the track type CUM counts as a click; every other type, including null, is sent
            // as an exposure.
            if (TextUtils.equals("CUM", trackType)) {
                MmaTracker.getInstance().track("onClick", adTrackInfo, null, 0);
            } else {
                MmaTracker.getInstance().track("onExpose", adTrackInfo, null, 0);
            }
            // Success is reported as 200 once track returns; a Throwable reports -1 with a fixed
            // message instead.
            listener.onSucceed(200);
        } catch (Throwable throwable) {
            listener.onFail(-1, "MMA exception");
        }
    }



}
