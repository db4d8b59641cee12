/*
 * Click handler for the auto pip reopen tip. Both paths dismiss the owner's tipsPopup, save a
 * preference flag and record a click.
 */
package app.player.more2;

import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

import app.base.api.config.LoginHelper;
import app.player.core.plugin.overlay.AdHost;
import app.player.helpers.PlayerHelper;

public class PipTipsListener implements LeftBottomInfoTipsView.OnTipsClickListener {

    public final MorePlugin owner;

    public PipTipsListener(MorePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int i) {
        // Clearing tipsPopup after hiding it marks that no tip is open, so a later click finds
        // null and skips the hide.
        if (owner.tipsPopup != null) {
            owner.tipsPopup.hide();
            owner.tipsPopup = null;
        }

        // The user-set flag is saved only when a player exists; the toast, the reopen-done flag
        // and the click tracking happen either way.
        if (owner.mPlayerContext != null && owner.mPlayerContext.getPlayer() != null) {
            LoginHelper.putBoolean("detail_page_player",
                                   "enable_bg_auto_pip_set_by_user",
                                   true);
        }

        AdHost toast = new AdHost("82");
        toast.text = "已开启自动小窗";
        toast.duration = 3000;
        PlayerHelper.showTopTip(owner.mPlayerContext, toast);
        LoginHelper.putBoolean("detail_page_player",
                               "is_auto_pip_reopen_done_toast_player",
                               true);
        owner.trackClick(owner.player,
                         owner.getSpm("fullplayer", "liteswith_reopen"), "fullplayer_liteswith_reopen");
    }

    @Override
    public void onCloseClick() {
        if (owner.tipsPopup != null) {
            owner.tipsPopup.hide();
            owner.tipsPopup = null;
        }

        // Closing saves a separate close flag and shows no toast.
        LoginHelper.putBoolean("detail_page_player",
                               "is_auto_pip_reopen_close_toast_player",
                               true);
        owner.trackClick(owner.player,
                         owner.getSpm("fullplayer", "liteswith_shut"), "fullplayer_liteswith_shut");
    }
}
