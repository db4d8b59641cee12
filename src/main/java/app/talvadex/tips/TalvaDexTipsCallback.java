/*
 * Handles clicks on the AI lab plugin's lower-left info tip. An item tap hides the tip, drops its
 * controller, posts the event that opens the assist settings view and sends a click tracking
 * event. The close button only hides the tip and drops its controller. Clearing the controller
 * makes repeated clicks harmless, because both handlers check it first.
 */
package app.talvadex.tips;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.plugin3.BasePlugin2;
import app.player.helpers.PlayerUtHelper;

import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

import java.util.HashMap;

public class TalvaDexTipsCallback implements LeftBottomInfoTipsView.OnTipsClickListener {
    public final AiLabPlugin presenter;

    public TalvaDexTipsCallback(AiLabPlugin aiPlugin) {
        this.presenter = aiPlugin;
    }

    @Override // com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView.OnTipsClickListener
    public void onItemClick(int index) {
        if (this.presenter.tipsController != null) {
            this.presenter.tipsController.hide();
            this.presenter.tipsController = null;
            // The event needs the plugin's own context, but the tracking below reads
            // getPlayerContext() with no null check.
            if (this.presenter.mPlayerContext != null) {
                MiscUtils.postEvent("kubus://function/notification/assist_setting_view_show", this.presenter.mPlayerContext.getEventBus());
            }
            BasePlugin2 plugin = this.presenter;
            HashMap<String, String> map = new HashMap<>();
            map.put("vid",
                    plugin.getPlayerContext().getPlayer().getVideoInfo() != null ? plugin.getPlayerContext().getPlayer().getVideoInfo().getVid() : "");
            map.put("uid", LoginHelper.getUserId() != null ? LoginHelper.getUserId() : "");
            map.put("showid",
                    plugin.getPlayerContext().getPlayer().getVideoInfo() != null ? plugin.getPlayerContext().getPlayer().getVideoInfo().getShowId() : "");
            // Unlike the exposure in TalvaDexGuideTracker, the spm travels inside the map here
            // instead of as an argument.
            map.put("spm", "a2h08.8165823.fullplayer.eyeprotectguide");
            PlayerUtHelper.trackClick("eyeprotectguide", map, null);
        }
    }

    @Override // com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView.OnTipsClickListener
    public void onCloseClick() {
        if (this.presenter.tipsController != null) {
            this.presenter.tipsController.hide();
            this.presenter.tipsController = null;
        }
    }
}
