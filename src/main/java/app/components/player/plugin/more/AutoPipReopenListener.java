package app.components.player.plugin.more;

import com.youku.player2.plugin.more.MorePlugin;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

import app.base.api.config.LoginHelper;
import app.player.core.plugin.overlay.AdHost;
import app.player.helpers.PlayerHelper;

/**
 * Buttons of the left-bottom "自动小窗播放 切至后台追剧不停" tip (type "82") that MorePlugin shows on
 * entering full screen in lite mode. The button turns background auto small window on; closing
 * the tip records that it was refused, so it is not offered again (see MorePlugin's gate).
 */
public class AutoPipReopenListener implements LeftBottomInfoTipsView.OnTipsClickListener {

    public final MorePlugin plugin;

    public AutoPipReopenListener(MorePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onItemClick(int index) {
        dismissTip();
        // Stored only while a player exists, as every user choice of this setting.
        plugin.setBgAutoPipEnabled(true);
        AdHost toast = new AdHost("82");
        toast.text = "已开启自动小窗";
        toast.duration = 3000;
        PlayerHelper.showTopTip(plugin.mPlayerContext, toast);
        LoginHelper.putBoolean("detail_page_player", "is_auto_pip_reopen_done_toast_player", true);
        plugin.reportSpmClick("fullplayer", "liteswith_reopen", "fullplayer_liteswith_reopen");
        if (plugin.overlayView != null) {
            plugin.overlayView.refresh();
        }
    }

    @Override
    public void onCloseClick() {
        dismissTip();
        LoginHelper.putBoolean("detail_page_player", "is_auto_pip_reopen_close_toast_player", true);
        plugin.reportSpmClick("fullplayer", "liteswith_shut", "fullplayer_liteswith_shut");
    }

    public final void dismissTip() {
        if (plugin.autoPipTips != null) {
            plugin.autoPipTips.hide();
            plugin.autoPipTips = null;
        }
    }
}
