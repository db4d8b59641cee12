/*
 * One ad playback from begin to end: AdPlayTracker creates it and reports "begin", and end() later
 * reports "end" once. Each report fills dimensions from the player, the ad fields and this record,
 * then emits "adPlay" unless the player is external.
 */
package ad.tracking;

import app.common.helpers.MiscUtils;
import app.player.monitor.flags.MonitorFlags;
import app.params.PlayTrackerImpl;
import app.player.core2.CachePlayer;
import app.player.monitor.bridge.NativeBridge;
import vip.action.VipActionHelper;

import com.youku.vpm.data.ExtraMap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdPlayRecord extends AdRecord {
    /**
     * Sent as the playCode dimension on every report; nothing in these files changes it from
     * "end".
     */
    public String playCode = "end";

    public final long startTime = System.currentTimeMillis();
    public int index;

    public double position;
    public double duration;

    public long playTime;

    /**
     * begun guards the single "begin" report and started marks that it was sent, both set under a
     * lock on this record; end() is synchronized on the same lock and uses ended to report "end"
     * once.
     */
    public boolean begun;
    public boolean started;
    public boolean ended;

    public AdPlayRecord(PlayTrackerImpl player, int adType, String adUrl) {
        super(player, adType, adUrl);
    }

    /**
     * A record whose begin was never reported ends silently with playTime left at 0, and a second
     * call does nothing.
     */
    public synchronized void end() {
        if (ended) {
            return;
        }

        if (started) {
            ended = true;
            playTime = System.currentTimeMillis() - startTime;
            reportPlay("end");
        }
    }

    public void reportPlay(String playType) {
        Map<String, String> dimensions = new LinkedHashMap<>();
        Map<String, Double> measures = new LinkedHashMap<>();

        VipActionHelper.putPlayerParams(player, dimensions);

        dimensions.put("adType", String.valueOf(adType));
        dimensions.put("playType", playType);
        dimensions.put("adUrl", adUrl);
        dimensions.put("adVid", adVid);
        dimensions.put("psid", psid);
        dimensions.put("duration", MiscUtils.appendValue(new StringBuilder(), duration, ""));
        dimensions.put("index", "" + index);
        dimensions.put("position", MiscUtils.appendValue(new StringBuilder(), position, ""));
        dimensions.put("streamType", streamType);

        ExtraMap extras = new ExtraMap("adPlay");
        // The cast requires playerCore to be a CachePlayer. speedX falls back to "1".
        extras.put("speedX", ((CachePlayer) player.config.playerCore).getParam("speedX", "1"));
        extras.put("clientTimeMillis", "" + System.currentTimeMillis());
        // Unlike the playTime field, this value is recomputed on each report, so the "begin"
        // report carries a value near zero.
        extras.put("playTime", String.valueOf(System.currentTimeMillis() - startTime));
        dimensions.put("playCode", playCode);
        // adInfo stays null for type 4 when the URL does not parse.
        if (adInfo != null) {
            extras.put("source", adInfo.getString("source"));
            extras.put("adRequestId", adInfo.getString("ad_request_id"));
            extras.put("sceneId", adInfo.getString("scene_id"));
        }
        VipActionHelper.putAdParams(NativeBridge.from(adInfo), dimensions);
        dimensions.put("extras", extras.toString());

        // The measures map passed on is empty; every value is sent in dimensions.
        Map extras2 = new HashMap<>();

        if (!player.isExternal()) {
            String tag = "AdPlay-" + playType;
            VipActionHelper.debugLogVpm(tag, dimensions, extras2);
            if (VipActionHelper.reportVpm("adPlay", MonitorFlags.adPlayReported, dimensions, extras2)) {
                MonitorFlags.adPlayReported = true;
            }

            // 广告播放上报
            player.onEvent("adPlay", dimensions, extras2);
        }
    }

}
