package ad.deeplink.handler;

import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;
import java.util.Map;

import ad.track.UtTracker;

/**
 * How long the page an ad click opened took to load: start and end in wall-clock milliseconds and
 * the outcome (1 loaded, -1 failed; the web containers set it as code, the bid tracker as
 * result). report sends it as one "xad_landing_load" event of the given page type.
 */
public class ClickDuration {

    public long startTime;
    public long endTime;
    public int result;
    public int code;
    /** When the web view first sent its timing events 5 to 8 (0 until then); sent as t5 .. t8. */
    public long eventTime5;
    public long eventTime6;
    public long eventTime7;
    public long eventTime8;

    public void report(BidInfo bidInfo, String type) {
        Map<String, String> params = new HashMap<>(8);
        if (bidInfo != null) {
            params.put("ca", bidInfo.getCreativeId());
            params.put("impid", bidInfo.getImpressionId());
        }
        params.put("start", String.valueOf(startTime));
        params.put("end", String.valueOf(endTime));
        if (startTime > 0 && endTime >= startTime) {
            params.put("cost", String.valueOf(endTime - startTime));
        }
        params.put("result", String.valueOf(result));
        params.put("code", String.valueOf(code));
        putEventTime(params, "t5", eventTime5);
        putEventTime(params, "t6", eventTime6);
        putEventTime(params, "t7", eventTime7);
        putEventTime(params, "t8", eventTime8);
        UtTracker.getInstance().sendUtData("xad_trace", 19999, "xad_landing_load",
                bidInfo == null ? "" : String.valueOf(bidInfo.getType()), type, params);
    }

    private static void putEventTime(Map<String, String> params, String key, long time) {
        if (time > 0) {
            params.put(key, String.valueOf(time));
        }
    }
}
