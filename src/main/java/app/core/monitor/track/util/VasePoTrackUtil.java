package app.core.monitor.track.util;

import com.alibaba.mtl.appmonitor.AppMonitor;

/** Failure alarms of the vase (sport) cards: module = the card, point "error". */
public class VasePoTrackUtil {

    public static void commitError(String module, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, "error", errorCode, errorMsg);
    }
}
