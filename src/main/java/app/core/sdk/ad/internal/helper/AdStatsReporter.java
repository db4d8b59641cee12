package app.core.sdk.ad.internal.helper;

import android.content.Context;

import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.oneadsdk.model.AdvItem;

import java.util.HashMap;
import java.util.Map;

import app.download.task.DownloadTaskManager;

/**
 * What an ad click leads to, reported as "xad_trace" hits: a failed deep link (by the step that
 * failed), an app download the click started, and the click itself.
 */
public class AdStatsReporter {
    public static void sendTrace(String page, String arg1, String arg2, String arg3, Map<String, String> args) {
        common.analytics.stat.api.impl.helper.AdStatsReporter.trace(page, arg1, arg2, arg3, args);
    }

    /** Reports a QoS action of the player (a stall served from the network cache ...). */
    public static void reportQos(com.alient.coremedia.tbm.utils.StatsUtil.QosAction action) {
        sendTrace("player_qos", "qos_action", action.name(), "", null);
    }

    /** step: 1 no deep link to open, 2 it failed to open, 3 opening it threw. */
    public static void reportDeepLinkFailure(BidInfo bidInfo, int step) {
        Map<String, String> args = new HashMap<>(8);
        args.put("step", String.valueOf(step));
        if (bidInfo != null) {
            args.put("impid", bidInfo.getImpressionId());
            args.put("ca", bidInfo.getCreativeId());
        }
        sendTrace("xad_trace", "xad_deeplink_fail", bidInfo != null ? String.valueOf(bidInfo.getType()) : "", "", args);
    }

    /** Starts the download of the ad's app at url and reports it (from: where the click came from). */
    public static void downloadApp(Context context, BidInfo bidInfo, String url, int from, long clickTime) {
        AdvItem item = new AdvItem();
        item.setImpId(bidInfo.getImpressionId());
        item.setCastId(bidInfo.getCreativeId());
        DownloadTaskManager.getInstance().enqueueTask(url, item);
        Map<String, String> args = new HashMap<>(8);
        args.put("url", url);
        args.put("from", String.valueOf(from));
        args.put("click_time", String.valueOf(clickTime));
        args.put("impid", bidInfo.getImpressionId());
        sendTrace("xad_trace", "xad_download", String.valueOf(bidInfo.getType()), "", args);
    }
}
