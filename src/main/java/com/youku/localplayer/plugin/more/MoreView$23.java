/*
 * A switch listener that saves the user's choice for automatic background picture-in-picture and
 * tracks the click. Nothing is saved or tracked unless the MoreView has a player context with a
 * player.
 */
package com.youku.localplayer.plugin.more;

import app.base.api.config.LoginHelper;
import app.player.more.MoreView;
import app.player.helpers.PlayerUtHelper;

public class MoreView$23  implements FullScreenSettingSwitchView.SwitchSelectedListener{
    public final MoreView moreView;

    public MoreView$23(MoreView this$0) {
        moreView = this$0;
    }

    @Override
    public void onSwitchSelected(boolean selected) {
        if (moreView.playerContext != null && moreView.playerContext.getPlayer() != null) {
            LoginHelper.putBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", selected);
            // Turning the switch off also records the current time in milliseconds.
            if (!selected) {
                LoginHelper.putLong("detail_page_player", "enable_user_close_auto_pip_set", System.currentTimeMillis());
            }
            String spm = selected ? "fullplayer.liteswitch_open" : "fullplayer.liteswitch_close";
            PlayerUtHelper.trackClick("liteswitch", new MoreView$23$1(this), spm);
        }
    }
}
