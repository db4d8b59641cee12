package app.danmaku.service;

import app.danmaku.services.ServiceRegistry;

/**
 * Reports a step of a scripted (senior) danmaku: the event, the video and show, the report time,
 * login state, two counters and the script id. Written to the engine's operation log.
 */
public class ScriptReporter {

    public void report(String event, String vid, String showId, String reportTime, String login, String count,
                       String clickCount, String scriptId) {
        ApiService2.ApiRequest request = new ApiService2.ApiRequest("YKDanmaku.script");
        request.message = event;
        request.put("vid", vid).put("sid", showId).put("time", reportTime).put("login", login)
                .put("count", count).put("clickCount", clickCount).put("scriptId", scriptId);
        ServiceRegistry.get(ApiService2.class).send(request);
    }
}
