package core.lib.player.ad.stream.position;

import app.core.player.data.VideoUrlInfo;
import app.danmaku.compose.DanmakuUtils;

import com.youku.kubus.EventBus;
import com.youku.player.goplay.Point;

/**
 * Play positions around the ads embedded in the video stream.
 */
public class PlayerHelper {

    /**
     * The position in the stream for a position without ads: the length of every ad point that
     * starts at or before it is added.
     */
    public static int adjustPositionForAds(VideoUrlInfo info, int position) {
        int realPosition = position;
        if (info != null && info.getPoints() != null && info.getPoints().size() > 0) {
            for (int i = 0; i < info.getPoints().size(); i++) {
                Point point = info.getPoints().get(i);
                if (realPosition >= point.start) {
                    realPosition += point.duration;
                }
            }
        }
        return realPosition;
    }

    /** Asks the player on the bus for the real position; the given one when it does not answer. */
    public static int getRealPositionFromBus(EventBus bus, int position, boolean embeddedStreamAd) {
        return DanmakuUtils.getRealPosition(bus, position, embeddedStreamAd);
    }
}
