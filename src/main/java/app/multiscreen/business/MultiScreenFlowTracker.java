/*
 * Reports each stage of a multi-screen flow once as a custom analytics event tagged with a
 * device-derived trace id. getTraceId builds that id lazily from the device utdid, digests and
 * encodes it, and caches it behind traceIdReady. reportStage skips stages already recorded, logs
 * the stage with elapsed realtime, and sends the stage, trace id and a timestamp field.
 */
package app.multiscreen.business;

import android.os.SystemClock;
import android.text.TextUtils;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.player.util.PlayerHelper;

import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 跟踪，多屏互动埋点
 */
public class MultiScreenFlowTracker {


    /**
     * 唯一Id
     */
    public static String traceId;

    /**
     * 业务id
     */
    public static String businessType;


    /**
     * Stage ids already sent. reportStage only adds to this list, so each stage id is sent at most
     * once for as long as the list lives.
     */
    public static final List<String> reportedStages = new ArrayList<>();
    /**
     * 唯一Id是否已生成
     */
    public static boolean traceIdReady = false;

    /**
     * 是否有效
     */
    public static boolean enabled = false;

    public static String getTraceId() {
        if (!traceIdReady) {
            // Fixed fallback used when reading the utdid throws; it is then digested like a real
            // id.
            String utdid = "stat_xyz";
            try {
                utdid = UTDevice.getUtdid(DebugConfig.getAppContext());
            } catch (Exception ignore) {
            }
            traceId = MiscUtils.encode(MiscUtils.digest(utdid));
            traceIdReady = true;
        }
        return traceId;
    }

    public static void reportStage(String stageId) {
        // An empty trace id suppresses reporting entirely.
        if (TextUtils.isEmpty(getTraceId())) {
            return;
        }
        if (reportedStages.contains(stageId)) {
            return;
        }
        reportedStages.add(stageId);
        PlayerHelper.logMultiScreenConsume("stage：" + stageId + "  time：" + SystemClock.elapsedRealtime());
        HashMap<String, String> props = new HashMap<>();
        props.put("stage", stageId);
        props.put("trace_id", getTraceId());
        props.put("current_timestamp",
                MiscUtils.putAndNewBuilder(props, "business_type", businessType).append(System.currentTimeMillis()).append("").toString());
        ServiceFacade.utCustomEvent("MultiScreenFlow", 19999, "MultiScreenPlay", null, null, props);
    }
}
