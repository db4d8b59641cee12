package feed.helper;

import android.text.TextUtils;

import app.core.switches.remote.SwitchUtil;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.service.acc.AcceleraterManager;

import java.util.Map;

/**
 * Helpers of the feed's player: the P2P (peer CDN) url of a video and whether a feed card starts
 * playing by itself.
 */
public class FeedHelper {

    /**
     * The url to play the video through the P2P accelerator when the accelerator can play VOD;
     * else (or when it gives none) the CDN url itself.
     */
    public static String getP2pUrl(String vid, int clarity, String cdnUrl, Map<String, String> extra) {
        if (TextUtils.isEmpty(cdnUrl)) {
            return cdnUrl;
        }
        try {
            AcceleraterManager manager = AcceleraterManager.getInstance();
            if (manager != null && manager.canPlayWithP2P()) {
                String p2pUrl = manager.getPcdnAddress(AcceleraterManager.P2P_TYPE_VOD, cdnUrl);
                if (!TextUtils.isEmpty(p2pUrl)) {
                    return p2pUrl;
                }
            }
        } catch (RuntimeException e) {
            // No accelerator: the CDN url is played.
        }
        return cdnUrl;
    }

    /** A feed card starts playing by itself unless auto play is switched off or the card has no item. */
    public static boolean shouldAutoPlay(FeedItemValue item) {
        return item != null && !SwitchUtil.isAutoPlayDisabled();
    }
}
