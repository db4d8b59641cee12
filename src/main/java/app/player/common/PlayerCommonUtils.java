package app.player.common;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.core.cache.download.DownloadChecker;
import app.core.device.api.util.DeviceUtils;

/** Small helpers of the player's function panel: downloads, the auto-buy entry, sizes. */
public class PlayerCommonUtils {

    /** The page where the user manages the series bought automatically. */
    public static final String AUTO_PAY_URL = "videoapp://dynamic/multiTabs?disableRefresh=1&nodeKey=DISCOVER_AUTOPAYSHOW&mscode=2019071900&bizKey=PGC&title=自动购买管理";

    /** The video (by id) is among the finished downloads; its title is not needed to find it. */
    public static boolean isDownloaded(String videoId, String videoName) {
        return DownloadChecker.isDownloaded(videoId, null);
    }

    /** The auto-buy entry is offered to a signed-in user outside the immersive flow. */
    public static boolean isAutoPayAvailable(boolean immersivePage) {
        return !immersivePage && DeviceUtils.isLogin();
    }

    /** Opens the auto-buy management page. */
    public static void openAutoPay(Context context) {
        if (context != null) {
            MiscUtils.openUrl(context, AUTO_PAY_URL);
        }
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
