package app.core.player.plugin.tracking.ups;

import com.taobao.tlog.adapter.AdapterForTLog;

import java.util.Map;

import app.core.common.api.account.LoginHelper;
import lib.player.ups.model.UpsInfo;

/**
 * Traces the link of a UPS answer (its play session id, the request time, the client and server
 * clocks) to the log, and gives the ad parameters a UPS request carries.
 */
public class UpsLinkTracker {

    private static final String TAG = "YKPlayer-UpsLink";

    /**
     * Logs the answer's link; cost is the request time in ms (0 when not measured), extra any
     * further values of the caller.
     */
    public static void reportUpsLink(UpsInfo info, long cost, Map<String, String> extra) {
        if (info == null) {
            return;
        }
        StringBuilder line = new StringBuilder("upsLink");
        UpsInfo.PsidInfo psid = info.getPsidInfo();
        if (psid != null) {
            line.append(" psid=").append(psid.psid)
                    .append(" clientTs=").append(psid.clientTs)
                    .append(" upsTs=").append(psid.ups_ts);
        }
        if (info.requestInfo != null) {
            line.append(" requestTime=").append(info.requestInfo.time);
        }
        if (cost > 0) {
            line.append(" cost=").append(cost);
        }
        if (info.error != null) {
            line.append(" error=").append(info.error.code);
        }
        if (extra != null && !extra.isEmpty()) {
            line.append(' ').append(extra);
        }
        AdapterForTLog.logi(TAG, line.toString());
    }

    /** The device ad parameters (JSON) sent with a UPS request. */
    public static String getAdParams() {
        return LoginHelper.getAdParams();
    }
}
