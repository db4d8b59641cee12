package app.danmaku.helper;

import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.danmaku.api.DanmakuPlayerDelegate;

/** Opens a page a danmaku links to, over the whole screen. */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    /**
     * Leaves the player's full screen first (through the player, when there is one), then opens
     * the page.
     */
    public static void openFullScreen(Context context, DanmakuPlayerDelegate player, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (player != null) {
            player.goBack();
        }
        MiscUtils.openUrl(context, url);
    }
}
