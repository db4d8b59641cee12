package app.xad.request;

import com.alimm.xadsdk.request.builder.PasterAdRequestInfo;

import java.util.HashMap;

import app.ad.model2.AdRequestParams;

/** Builds the ad SDK's pre-roll (paster) request from the app's request values. */
public class AdRequestBuilder {
    public static PasterAdRequestInfo build(int adType, AdRequestParams params) {
        PasterAdRequestInfo info = new PasterAdRequestInfo();
        info.setAdType(adType);
        info.setVid(params.vid);
        info.setSessionId(params.sessionId);
        info.setFullScreen(true);
        info.setSupportHttps(params.https);
        info.setNeedAddCookie(true);
        return info;
    }

    /** Adds the request's own fields to the extra parameters sent with it. */
    public static void appendExtraParams(int adType, AdRequestParams params, HashMap<String, String> extra) {
        extra.put("vid", params.vid);
        if (params.showId != null) {
            extra.put("sid", params.showId);
        }
        extra.put("ad_type", String.valueOf(adType));
        extra.put("request_type", params.requestType);
        extra.put("vip", params.vip ? "1" : "0");
    }
}
