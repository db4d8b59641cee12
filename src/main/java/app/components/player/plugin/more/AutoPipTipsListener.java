package app.components.player.plugin.more;

import com.youku.player2.plugin.more.MorePlugin;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

/**
 * Buttons of the one-time "更多面板可设置自动小窗" tip (type "69"): "去设置" opens the more panel
 * scrolled to its bottom, where the background auto small window switch is.
 */
public class AutoPipTipsListener implements LeftBottomInfoTipsView.OnTipsClickListener {

    public final MorePlugin plugin;

    public AutoPipTipsListener(MorePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onItemClick(int index) {
        dismissTip();
        if (plugin.overlayView != null) {
            plugin.overlayView.show();
            plugin.overlayView.scrollToBottom();
        }
        plugin.reportSpmClick("fullplayer", "liteswitch_tips", "fullplayer_liteswitch_tips");
    }

    @Override
    public void onCloseClick() {
        dismissTip();
    }

    public final void dismissTip() {
        if (plugin.autoPipTips != null) {
            plugin.autoPipTips.hide();
            plugin.autoPipTips = null;
        }
    }
}
