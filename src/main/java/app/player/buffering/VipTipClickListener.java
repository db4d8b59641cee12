package app.player.buffering;

import com.youku.player2.plugin.playerbuffer.PlayerBufferingPlugin;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

/**
 * The member's "1080P online" tip over a downloaded copy: its button plays the video online in the
 * member quality; either way the tip goes and the choice is reported.
 */
public class VipTipClickListener implements LeftBottomInfoTipsView.OnTipsClickListener {
    public final PlayerBufferingPlugin plugin;

    public VipTipClickListener(PlayerBufferingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onItemClick(int actionId) {
        plugin.sendTipEvent("1080toast_click", null, "1080toast_click");
        hideTip();
        plugin.playOnlineVideo();
    }

    @Override
    public void onCloseClick() {
        plugin.sendTipEvent("1080toast_close", null, "1080toast_close");
        hideTip();
    }

    private void hideTip() {
        if (plugin.currentTip != null) {
            plugin.currentTip.hide();
            plugin.currentTip = null;
        }
    }
}
