/*
 * Builds ad tracking events and sends each one through UtTracker.sendTrace, which wraps it as
 * event 19999 of page "xad_trace". The report methods start from AdHelper.fillAdParams for a
 * BidInfo, add request fields through fillCommonParams, then caller extras and the bid's extend
 * map, so later puts override earlier keys. The track methods instead copy the caller's params,
 * add the ad id and the comma-joined monitor urls, and send the url count.
 */
package ad.track;

import android.text.TextUtils;

import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import app.ad.model2.AdRequestParams;
import ad.weex.util.AdHelper;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.xadsdk.config.model.CommonConfigInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdTracker {

    /**
     * bidInfo must be non-null because the release window is always read. Request fields are added
     * only when adRequestParams is given; is_live is "1" only when retryCount is exactly 1.
     */
    public static void fillCommonParams(Map<String, String> params, AdRequestParams adRequestParams, BidInfo bidInfo) {
        if (adRequestParams != null) {
            params.put("cache", adRequestParams.loaded ? "1" : "0");
            params.put("is_live", adRequestParams.retryCount == 1 ? "1" : "0");
            params.put("vid", adRequestParams.format);
        }
        params.put("sta", String.valueOf(bidInfo.getReleaseStartTime()));
        params.put("end", String.valueOf(bidInfo.getReleaseEndTime()));
    }

    public static void reportFocus(BidInfo bidInfo, AdRequestParams adRequestParams, int eventCode, String action, String msg, long bt) {
        if (bidInfo != null) {
            Map<String, String> params = new HashMap<>();
            AdHelper.fillAdParams(params, bidInfo);
            fillCommonParams(params, adRequestParams, bidInfo);
            // msg is stored under break_type for "break" and under error_code for "error", and is
            // dropped for any other action.
            if (TextUtils.equals(action, "break")) {
                params.put("break_type", msg);
            } else if (TextUtils.equals(action, "error")) {
                params.put("error_code", msg);
            }
            params.put("time", String.valueOf(bt));
            // The bid's extend map is applied after time, so it can replace time as well as the
            // filled ad fields.
            if (bidInfo.getAllExtend() != null) {
                params.putAll(bidInfo.getAllExtend());
            }
            UtTracker.getInstance().sendTrace("xad_focus_webview", String.valueOf(eventCode), action, params);
        }
    }

    public static void reportWebviewForward(BidInfo bidInfo, String url, long wl, long ci, int status, String msg, Map<String, String> trace) {
        // Nothing is sent without a bid and a non-empty url.
        if (bidInfo != null && !TextUtils.isEmpty(url)) {
            Map<String, String> params = new HashMap<>(16);
            AdHelper.fillAdParams(params, bidInfo);
            params.put("url", url);
            params.put("web_load_state", String.valueOf(status));
            params.put("web_load_time", String.valueOf(wl));
            params.put("landing_info", bidInfo.getLandingInfoString());
            params.put("ci", String.valueOf(ci));
            params.put("source", msg);
            if (bidInfo.getAllExtend() != null) {
                params.putAll(bidInfo.getAllExtend());
            }
            if (trace != null) {
                // trace is applied after the bid's extend map, so its keys win.
                params.putAll(trace);
            }
            // Uses the fixed event code 5101, with the creative id as the last trace argument.
            UtTracker.getInstance().sendTrace("xad_webview_forward", String.valueOf(5101), bidInfo.getCreativeId(), params);
        }
    }

    /** A click on a bid ad: its click monitor urls (curl) are recorded with the ad's params. */
    public static void trackClick(String adId, List<String> monitorUrls, Map<String, String> params) {
        trackMonitors("xad_click", adId, monitorUrls, params);
    }

    /** A bid ad was seen: its exposure monitor urls (vurl) are recorded with the ad's params. */
    public static void trackExposure(String adId, List<String> monitorUrls, Map<String, String> params) {
        trackMonitors("xad_expose", adId, monitorUrls, params);
    }

    /**
     * The inline player started a bid ad card's video: its play monitor urls (purl) are recorded
     * with params (callers put the action code, e.g. __ACTION__ 399). A value without a bid is skipped.
     */
    public static void trackPlayStart(com.youku.arch.v2.pom.BasicItemValue value, Map<String, String> params) {
        if (value == null || value.bid == null || value.bid.mNative == null) {
            return;
        }
        trackMonitors("xad_play_start", value.bid.adid, value.bid.mNative.purl, params);
    }

    /** The inline player stopped a bid ad card's video: its end monitor urls (eurl) are recorded. */
    public static void trackPlayStop(com.youku.arch.v2.pom.BasicItemValue value, Map<String, String> params) {
        if (value == null || value.bid == null || value.bid.mNative == null) {
            return;
        }
        trackMonitors("xad_play_end", value.bid.adid, value.bid.mNative.eurl, params);
    }

    /** A bid ad card's video showed its first frame: its first-frame monitor urls (furl) are recorded. */
    public static void trackFirstFrame(String adId, String monitorUrl, Map<String, String> params) {
        // A null or empty url gives an empty list, so a trace with count "0" is still sent.
        java.util.List<String> urls = new java.util.ArrayList<>();
        if (!TextUtils.isEmpty(monitorUrl)) {
            urls.add(monitorUrl);
        }
        trackMonitors("xad_play_first_frame", adId, urls, params);
    }

    /** Same as trackPlayStop. */
    public static void trackPlayEnd(com.youku.arch.v2.pom.BasicItemValue value, Map<String, String> params) {
        trackPlayStop(value, params);
    }

    private static void trackMonitors(String page, String adId, List<String> monitorUrls, Map<String, String> params) {
        // Works on a copy, so the caller's map gets no adid or monitors keys; these two keys
        // overwrite any caller values in the copy.
        Map<String, String> map = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        map.put("adid", adId);
        if (monitorUrls != null) {
            // For example, two urls give monitors "u1,u2" and a count argument of "2"; a null list
            // omits monitors and sends "0".
            map.put("monitors", TextUtils.join(",", monitorUrls));
        }
        UtTracker.getInstance().sendTrace(page, adId, String.valueOf(monitorUrls == null ? 0 : monitorUrls.size()), map);
    }

    public static void reportLoss(BidInfo bidInfo, AdRequestParams adRequestParams, int eventCode, String action, Map<String, String> extend) {
        if (bidInfo != null) {
            Map<String, String> map = new HashMap<>();
            AdHelper.fillAdParams(map, bidInfo);
            fillCommonParams(map, adRequestParams, bidInfo);
            map.put("loss_type", action);
            // sta and end repeat what fillCommonParams set; both extend maps come later and may
            // override them.
            map.put("sta", String.valueOf(bidInfo.getReleaseStartTime()));
            map.put("end", String.valueOf(bidInfo.getReleaseEndTime()));
            if (extend != null) {
                // Caller extras go in before the bid's extend map, so the bid's values win on
                // shared keys.
                map.putAll(extend);
            }
            if (bidInfo.getAllExtend() != null) {
                map.putAll(bidInfo.getAllExtend());
            }
            UtTracker.getInstance().sendTrace("xad_loss", String.valueOf(eventCode), null, map);
        }
    }

    public static void reportNodes(AdInfo adInfo, AdRequestParams adRequestParams, int pos, Map<String, String> extend) {
        // Only ad info holding bids for pos is reported; each bid then gets its own xad_node trace
        // with pos as an argument.
        if (!app.ad.util2.AdHelper.hasBidInfoListByType(adInfo, pos)) {
            return;
        }
        for (BidInfo bidInfo : adInfo.getBidInfoList()) {
            Map<String, String> map = new HashMap<>();
            AdHelper.fillAdParams(map, bidInfo);
            fillCommonParams(map, adRequestParams, bidInfo);
            if (extend != null) {
                map.putAll(extend);
            }
            if (bidInfo.getAllExtend() != null) {
                map.putAll(bidInfo.getAllExtend());
            }
            // al is put after both extend maps, so neither can override it.
            map.put("al", String.valueOf(bidInfo.getDuration()));
            UtTracker.getInstance().sendTrace("xad_node", String.valueOf(pos), null, map);
        }
    }

    public static void reportImpressions(AdInfo adInfo, AdRequestParams adRequestParams, int eventCode, String occasion, int adStartIndex, int va, Map<String, String> extend) {
        BidInfo bidInfo;
        if (!app.ad.util2.AdHelper.hasBidInfoList(adInfo)) {
            return;
        }
        List<BidInfo> myAdList = adInfo.getBidInfoList();
        int count = myAdList.size();
        boolean first = true;
        // Each bid from adStartIndex on is sent through reportLoss with occasion as loss_type; a
        // start index at or past the end sends nothing.
        for (int adIndex = adStartIndex; adIndex < count; adIndex++) {
            bidInfo = myAdList.get(adIndex);
            if (bidInfo == null) {
                continue;
            }
            Map<String, String> p = new HashMap<>(16);
            if (extend != null) {
                p.putAll(extend);
            }
            // Only the first non-null bid visited can get ve, and only when its imp monitor list
            // exists but is empty. For example, with start 0 and bids [null, A, B], only A is
            // checked.
            if (first && bidInfo.getMonitorList("imp") != null && bidInfo.getMonitorList("imp").isEmpty()) {
                p.put("ve", String.valueOf(va));
            }
            first = false;
            reportLoss(bidInfo, adRequestParams, eventCode, occasion, p);
        }
    }

    public static void reportNodePrepared(AdInfo adInfo, AdRequestParams adRequestParams, int index) {
        boolean disabled;
        // Missing orange or common config leaves the flag false, so the list is copied.
        if (AdOrangeConfigHolder.instance.getAdOrangeConfig() != null && AdOrangeConfigHolder.instance.getAdOrangeConfig().getCommonConfig() != null) {
            ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getCommonConfig();
            configStore.load(CommonConfigInfo.class);
            disabled = ((CommonConfigInfo) configStore.config).getDisableUpdateBidList();
        } else {
            disabled = false;
        }
        try {
            List<BidInfo> bidInfoList;
            if (!disabled) {
                // Unless disabled, the loop walks a CopyOnWriteArrayList snapshot, so changes to
                // the ad's list during the loop do not affect it. A null list throws here, and the
                // catch below swallows it.
                bidInfoList = new CopyOnWriteArrayList<BidInfo>(adInfo.getBidInfoList());
            } else {
                bidInfoList = adInfo.getBidInfoList();
            }
            if (bidInfoList == null || bidInfoList.isEmpty()) return;
            for (BidInfo bidInfo : bidInfoList) {
                Map<String, String> params = new HashMap<>();
                AdHelper.fillAdParams(params, bidInfo);
                fillCommonParams(params, adRequestParams, bidInfo);
                if (bidInfo.getAllExtend() != null) {
                    params.putAll(bidInfo.getAllExtend());
                }
                UtTracker.getInstance().sendTrace("xad_node_prepared", String.valueOf(index), null, params);
            }
        } catch (Exception e) {
            // tracking failures are ignored
        }
    }

    /** The user gave negative feedback on an ad: its trace (ad) id and dmp id are recorded. */
    public static void reportFeedback(String traceId, String dmpid) {
        // Both ids go into the map and are also sent as the two trace arguments.
        Map<String, String> map = new HashMap<>();
        map.put("adid", traceId);
        map.put("dmpid", dmpid);
        UtTracker.getInstance().sendTrace("xad_feedback", traceId, dmpid, map);
    }

    /** An ad conversion (e.g. feedback, __ACTION__ 4): its conversion url is recorded with params. */
    public static void trackConversion(String adId, String url, Map<String, String> params) {
        // A null url sends no monitors key and a count of 0; a non-null url becomes a one-item
        // list.
        trackMonitors("xad_conv", adId, url == null ? null : java.util.Collections.singletonList(url), params);
    }
}
