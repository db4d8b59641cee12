package app.media.adsdk.videobanner.report;

import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;
import java.util.Map;

import ad.track.UtTracker;

/**
 * Reports of the video-banner ad's player actions (sound on/off and the like) as ad traces
 * ("xad_vb_action") of the bid, with the action's params (source, play time, sound ...).
 */
public class VbAdTracker {

    public static void report(BidInfo bidInfo, Map<String, String> params) {
        if (bidInfo == null) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        if (params != null) {
            args.putAll(params);
        }
        args.put("impid", bidInfo.getImpressionId());
        args.put("dsp", bidInfo.getDspName());
        UtTracker.getInstance().sendTrace("xad_vb_action", bidInfo.getImpressionId(), args.get("source"), args);
    }
}
