package app.danmaku.service;

import app.danmaku.services.ServiceRegistry;

/**
 * Reports the first time danmaku showed for a video: who watched (VIP, logged in), whether the
 * engine was restored, and how long preparing and showing took, ms. Written to the engine's
 * operation log.
 */
public class FirstShowReporter {

    public void report(String vid, String showId, boolean vip, boolean login, boolean restored, boolean firstShowDone,
                       long firstShowTime, long showCost, long prepareCost) {
        ApiService2.ApiRequest request = new ApiService2.ApiRequest("YKDanmaku.firstShow");
        request.message = "first show";
        request.put("vid", vid).put("sid", showId)
                .put("vip", String.valueOf(vip)).put("login", String.valueOf(login))
                .put("restored", String.valueOf(restored)).put("firstShowDone", String.valueOf(firstShowDone))
                .put("firstShowTime", String.valueOf(firstShowTime))
                .put("showCost", String.valueOf(showCost)).put("prepareCost", String.valueOf(prepareCost));
        ServiceRegistry.get(ApiService2.class).send(request);
    }
}
