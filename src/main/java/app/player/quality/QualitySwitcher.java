package app.player.quality;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;

import java.util.HashMap;

/**
 * Asks the player plugins to switch the playing quality (a quality value such as 57), smoothly
 * or not.
 */
public class QualitySwitcher {

    public static void switchQuality(PlayerContext playerContext, int quality, boolean smooth) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("quality", OPQuality.getQualityByValue(quality));
        data.put("smooth", smooth);
        Event event = new Event("kubus://player/request/change_quality");
        event.data = data;
        playerContext.getEventBus().post(event);
    }
}
