/*
 * Sends analytics events about ad playback problems for a single ad response. Each report method
 * first asks shouldReport with the same action prefix, so one reporter instance sends at most one
 * of these events per request id. sendEvent then combines any event-specific params with base
 * fields built by parseParam and sends the map under a fixed page name and event id. Nothing is
 * sent while the "isOpenSceneAdExpose" config is off; it defaults to on.
 */
package app.ad.fusion;

import app.core.device.api.util.DeviceUtils;
import ad.util.AdUtil;
import ad.analytics.UtAnalyticsSender;
import app.ad.util3.OneAdLog;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AdEventReporter {

    /**
     * Held weakly, so the reporter can be collected once no caller keeps it. getInstance then
     * builds a fresh one whose reportedKeys set is empty, which lets requests that were already
     * reported report again.
     */
    public static volatile WeakReference<AdEventReporter> instance;
    /**
     * Each key is an action string followed by a request id, e.g. "mut_video_play_lose_" plus the
     * id. Nothing in this class removes entries.
     */
    public HashSet<String> reportedKeys = new HashSet<>();

    public static AdEventReporter getInstance() {
        AdEventReporter reporter = instance == null ? null : instance.get();
        // Null here means no reporter was created yet or the weak reference has been cleared.
        if (reporter == null) {
            reporter = new AdEventReporter();
            instance = new WeakReference<>(reporter);
        }
        return reporter;
    }

    /**
     * 判断是否需要上报，同一请求同一类事件只上报一次
     */
    public final boolean shouldReport(String action, AdvInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        // If getRequestId returns null, string concatenation ends the key in "null", so every
        // request without an id shares one slot.
        if (reportedKeys.contains(action + adInfo.getRequestId())) {
            return false;
        }
        reportedKeys.add(action + adInfo.getRequestId());
        return true;
    }

    /**
     * Takes alternating key and value arguments and pairs them in order, e.g. ("error", e, "time",
     * "3") gives {error=e, time=3}. A repeated key keeps its later value.
     */
    public final Map<String, String> buildParams(String... props) {

        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < props.length; i += 2) {
            if (props.length >= i + 1) {
                params.put(props[i], props[i + 1]);
            }
        }
        return params;
    }

    /**
     * 无效广告物料
     */
    public void reportInvalidItem(AdvInfo adInfo) {
        if (!shouldReport("mut_video_play_lose_", adInfo)) {
            return;
        }
        // With no extra params, sendEvent sends only the base map built by parseParam plus
        // eventType.
        sendEvent(adInfo, "invalidAdItem", null);
    }

    /**
     * 播放倍速
     */
    public void reportPlaybackSpeed(AdvInfo adInfo, double rate) {
        if (!shouldReport("mut_video_play_lose_", adInfo)) {
            return;
        }
        sendEvent(adInfo, "playbackSpeedNotNormal", buildParams("speed", String.valueOf(rate)));
    }

    /**
     * 播放错误
     */
    public void reportPrepareError(AdvInfo adInfo, String error) {
        if (!shouldReport("mut_video_play_lose_", adInfo)) {
            return;
        }
        sendEvent(adInfo, "preparePlayerError", buildParams("error", error));
    }

    /**
     * 尝试准备视频地址失败
     */
    public void reportTryPrepareFailed(AdvInfo adInfo, String error, long retryCount) {
        if (!shouldReport("mut_video_play_lose_", adInfo)) {
            return;
        }
        sendEvent(adInfo, "tryPrepareVideoUrlsFailed", buildParams("error", error, "time", String.valueOf(retryCount)));
    }

    /**
     * 上报带详细信息的事件
     */
    public void reportDetail(AdvInfo adInfo, String event, String detail) {
        if (!shouldReport("mut_video_play_lose_", adInfo)) {
            return;
        }
        sendEvent(adInfo, event, buildParams("detailInfo", detail));
    }

    /**
     * A non-null params map is filled in place and then sent, so callers should pass a map they do
     * not reuse; buildParams always returns a new one. A null adInfo makes parseParam return null,
     * and nothing is sent.
     */
    public final void sendEvent(AdvInfo adInfo, String eventType, Map<String, String> params) {
        if (AdUtil.getBoolConfig("isOpenSceneAdExpose", true)) {
            Map<String, String> map = parseParam(adInfo);
            if (map == null) {
                return;
            }
            // 基础参数覆盖事件参数
            if (params != null) {
                params.putAll(map);
                map = params;
            }
            // eventType is written last, so it replaces any "eventType" key that came from either
            // map.
            map.put("eventType", eventType);
            if (OneAdLog.enabled) {
                map.toString();
            }
            UtAnalyticsSender.getInstance().report("page_noveladsdk", 19999, "novel_scene_ad", null, null, map);
        }
    }

    private Map<String, String> parseParam(AdvInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        int deviceLevel = DeviceUtils.getDeviceLevel();
        // Any device level other than 0, 1 or 2 is reported as "unknown".
        String level = "unknown";
        if (deviceLevel == 0) {
            // 高端机
            level = "high";
        } else if (deviceLevel == 1) {
            // 中端机
            level = "medium";
        } else if (deviceLevel == 2) {
            // 低端机
            level = "low";
        }
        params.put("deviceLevel", level);
        params.put("reqid", adInfo.getRequestId());
        params.put("adType", String.valueOf(adInfo.getType()));
        AdvItem firstItem = AdUtils.getFirstValidItem(adInfo);
        // ie and styleType are added only when a valid item exists. Without one the event carries
        // just deviceLevel, reqid, adType and eventType.
        if (firstItem != null) {
            params.put("ie", firstItem.getResId());
            params.put("styleType", String.valueOf(firstItem.getDetailAdType()));
        }
        return params;
    }
}
