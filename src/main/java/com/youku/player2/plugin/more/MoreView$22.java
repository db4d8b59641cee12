/*
 * Reacts to the switch row by saving the user's choice and sending a tracking event, but only when
 * the MoreView's player context has a player.
 */
package com.youku.player2.plugin.more;

import app.player.more.MoreView;
import app.player.helpers.PlayerUtHelper;
import app.core.common.api.account.LoginHelper;

import com.youku.oneplayer.PlayerContext;

public class MoreView$22 implements FullScreenSettingSwitchView.OnSelectedListener {
    public final MoreView controller;

    public MoreView$22(MoreView moreView) {
        this.controller = moreView;
    }

    @Override
    public void onSwitchChanged(boolean z) {
        PlayerContext playerContext = this.controller.playerContext;
        // Without a player context or a live player, nothing is saved or tracked.
        if (playerContext != null && playerContext.getPlayer() != null) {
            LoginHelper.saveBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", z);
            // Turning the switch off also records the current time in milliseconds under a
            // separate key.
            if (!z) {
                LoginHelper.saveLong("detail_page_player", "enable_user_close_auto_pip_set", System.currentTimeMillis());
            }
            PlayerUtHelper.trackWithSpm("liteswitch", new MoreView$22$1(this),
                    z ? "fullplayer.liteswitch_open" : "fullplayer.liteswitch_close");
        }
    }
}
