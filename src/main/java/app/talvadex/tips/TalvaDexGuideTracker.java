/*
 * Tracks the lower-left guide tip of the AI lab plugin. Showing the tip records nothing, while
 * hiding it sends an exposure event with the current video, show and user ids.
 */
package app.talvadex.tips;

import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.plugin3.BasePlugin2;
import app.player.helpers.PlayerUtHelper;
import player.tips.leftbottom.callback.LeftBottomTipsCallback;
import app.player.util4.DebugLog;

import java.util.HashMap;

public class TalvaDexGuideTracker implements LeftBottomTipsCallback {
    public final AiLabPlugin presenter;

    public TalvaDexGuideTracker(AiLabPlugin aiPlugin) {
        this.presenter = aiPlugin;
    }

    @Override // player.tips.leftbottom.callback.LeftBottomTipsCallback
    public void onTipsShow() {
        if (DebugConfig.isDebuggable()) {
            boolean verbose = DebugLog.verbose;
        }
    }

    @Override // player.tips.leftbottom.callback.LeftBottomTipsCallback
    public void onTipsHide() {
        if (DebugConfig.isDebuggable()) {
            boolean verbose = DebugLog.verbose;
        }
        // Uses the same fields as the click event in TalvaDexTipsCallback, with empty strings
        // for missing video info or user id.
        BasePlugin2 plugin = this.presenter;
        HashMap<String, String> map = new HashMap<>();
        map.put("vid",
                plugin.getPlayerContext().getPlayer().getVideoInfo() != null ? plugin.getPlayerContext().getPlayer().getVideoInfo().getVid() : "");
        map.put("uid", LoginHelper.getUserId() != null ? LoginHelper.getUserId() : "");
        map.put("showid",
                plugin.getPlayerContext().getPlayer().getVideoInfo() != null ? plugin.getPlayerContext().getPlayer().getVideoInfo().getShowId() : "");
        PlayerUtHelper.trackExposure("a2h08.8165823.fullplayer.eyeprotectguide", "eyeprotectguide", map, null, null);
    }
}
