package upload.core.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.platform.api.config.RemoteConfig;
import app.player.helpers.PlayerFeatureFlags;
import c.q0.u2.api.app.stream.ServiceFacade;
import com.taobao.android.nav.Nav;
import com.youku.playhistory.data.PlayHistoryInfo;

/**
 * Analytics of the play-history page: clicks on its controls and the loading of further pages.
 */
public class AdUtils2 {

    public static final String PAGE_NAME = "page_playhistory";

    /** A click on the control named name, reported with its spm. */
    public static void track(String name, String spm) {
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", spm);
        ServiceFacade.utControlClick(PAGE_NAME, name, args);
    }

    /** The list asked for its page pageNumber (1 is the first). */
    public static void reportSceneEvents(int pageNumber) {
        HashMap<String, String> args = new HashMap<>();
        args.put("pageNumber", String.valueOf(pageNumber));
        ServiceFacade.sendCustomEvent(PAGE_NAME, 19999, "loadMore", String.valueOf(pageNumber), "", args);
    }

    /** An entry is playable unless its isPlayable flag says false (false, 0, "0" or "false"). */
    public static boolean isPlayable(PlayHistoryInfo info) {
        if (info == null) {
            return false;
        }
        Object playable = info.isPlayable;
        if (playable instanceof Boolean) {
            return (Boolean) playable;
        }
        if (playable instanceof Number) {
            return ((Number) playable).intValue() != 0;
        }
        return playable == null || !("0".equals(String.valueOf(playable)) || "false".equalsIgnoreCase(String.valueOf(playable)));
    }

    /** Short videos are the entries that are not OGC (ogcVideo 0). */
    public static boolean isShortVideo(PlayHistoryInfo info) {
        return info != null && info.ogcVideo == 0;
    }

    /** The feed's short-video preloading is on, so the history list preloads its short videos too. */
    public static boolean isPreloadEnabled() {
        return app.video.feed.preload.config.FeedSwitchConfig.isPreloadEnabled();
    }

    /** The remote config value of namespace/key, defaultValue when it is not set. */
    public static String getConfig(String namespace, String key, String defaultValue) {
        return RemoteConfig.getConfig(namespace, key, defaultValue);
    }

    /** Opens the video vid in the short-video page; pageName names the page the jump starts from. */
    public static void jumpToShortVideo(Context context, String vid, String pageName) {
        if (context == null || TextUtils.isEmpty(vid)) {
            return;
        }
        new Nav(context).k(PlayerFeatureFlags.getVideoUrlPrefix() + vid);
    }
}
