package app.danmaku.core.common.api;

import java.util.HashMap;
import java.util.Map;

import ad.track.UtTracker;
import app.danmaku.services.ServiceRegistry;

/**
 * Reports a step of a danmaku interaction script (e.g. "receiveScript") as a tracking event,
 * with the video, task, report time, login state and script of the step.
 */
public class DanmakuReportApi {

    public void report(String action, String vid, String taskId, String reportTime, String logined,
                       String status, String code, String scriptId) {
        Map<String, String> args = new HashMap<>();
        args.put("vid", vid);
        args.put("taskid", taskId);
        args.put("pm", reportTime);
        args.put("logined", logined);
        args.put("status", status);
        args.put("code", code);
        args.put("scriptId", scriptId);
        ServiceRegistry.get(UtTracker.class).utCustomEvent("danmaku", 2201, "danmaku_" + action, "", "", args);
    }
}
