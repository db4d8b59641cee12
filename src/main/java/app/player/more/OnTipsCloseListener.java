package app.player.more;

import app.base.api.config.LoginHelper;
import app.player.core.plugin.overlay.AdHost;
import app.player.helpers.PlayerHelper;

import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

/**
 * The "turn auto small window back on" tip: its button turns auto PiP on and says so; closing
 * records that the user refused. Either way the tip goes and the choice is tracked.
 */
public class OnTipsCloseListener implements LeftBottomInfoTipsView.OnTipsClickListener {

    public final MorePlugin owner;

    public OnTipsCloseListener(MorePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int index) {
        hideTips();
        if (owner.mPlayerContext != null && owner.mPlayerContext.getPlayer() != null) {
            LoginHelper.putBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", true);
        }
        AdHost toast = new AdHost("82");
        toast.text = "已开启自动小窗";
        toast.duration = 3000;
        PlayerHelper.showTopTip(owner.mPlayerContext, toast);
        LoginHelper.putBoolean("detail_page_player", "is_auto_pip_reopen_done_toast_player", true);
        owner.trackClick(owner.player, owner.getSpm("fullplayer", "liteswith_reopen"), "fullplayer_liteswith_reopen");
    }

    @Override
    public void onCloseClick() {
        hideTips();
        LoginHelper.putBoolean("detail_page_player", "is_auto_pip_reopen_close_toast_player", true);
        owner.trackClick(owner.player, owner.getSpm("fullplayer", "liteswith_shut"), "fullplayer_liteswith_shut");
    }

    private void hideTips() {
        if (owner.tipsView != null) {
            owner.tipsView.hide();
            owner.tipsView = null;
        }
    }
}
