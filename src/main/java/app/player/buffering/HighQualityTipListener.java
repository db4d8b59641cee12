package app.player.buffering;

import com.youku.player2.plugin.playerbuffer.PlayerBufferingPlugin;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

/**
 * The "720P online" tip over a downloaded copy: its button plays the video online in the better
 * quality; either way the tip goes and the choice is reported.
 */
public class HighQualityTipListener implements LeftBottomInfoTipsView.OnTipsClickListener {
    public final PlayerBufferingPlugin plugin;

    public HighQualityTipListener(PlayerBufferingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onItemClick(int actionId) {
        plugin.sendTipEvent("720toast_click", null, "720toast_click");
        hideTip();
        plugin.playOnlineVideo();
    }

    @Override
    public void onCloseClick() {
        plugin.sendTipEvent("720toast_close", null, "720toast_close");
        hideTip();
    }

    private void hideTip() {
        if (plugin.currentTip != null) {
            plugin.currentTip.hide();
            plugin.currentTip = null;
        }
    }
}
