/*
 * Handles the background-play switch in the full-screen settings. It saves the choice, records a
 * click, and may show a permission dialog that is kept on the owning SwitchSettingHolder.
 */
package app.player.more2;

import app.core.debug.api.config.DebugConfig;
import app.base.api.config.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import player.audio.notification.PermissionDialog;
import app.player.helpers.PlayerUtils2;

import com.youku.player2.plugin.more.FullScreenSettingSwitchView;

public class BackPlaySwitchListener implements FullScreenSettingSwitchView.OnSelectedListener {

    public final SwitchSettingHolder owner;

    public BackPlaySwitchListener(SwitchSettingHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onSwitchChanged(final boolean isBackPlayOn) {//后台播放设置监听回调
        // Both flags are saved before any check, so the choice is stored even when owner.plugin is
        // null and nothing is tracked or shown.
        LoginHelper.putBoolean("player_back_play", "is_clicked_switch_button", true);
        LoginHelper.putBoolean("player_back_play", "is_open_back_play", isBackPlayOn);
        if (owner.plugin != null) {
            if (isBackPlayOn) {//打开后台播放
                owner.plugin.trackClickWithState("fullplayer", "backplay_open", "backplay", "open");
            } else {//关闭后台播放
                owner.plugin.trackClickWithState("fullplayer", "backplay_close", "backplay", "close");
            }
        }
        // The dialog appears only when the switch turns on, outside browse mode, with a plugin set
        // and a player type other than dsp in any letter case. It is created once and reused
        // through owner.pipTips.
        if (isBackPlayOn && !ServiceFacade.isBrowseMode(DebugConfig.getAppContext())
            && owner.plugin != null && !"dsp".equalsIgnoreCase(PlayerUtils2.getPlayerType(owner.plugin.mPlayerContext))
        ) {
            if (owner.pipTips == null) {
                owner.pipTips = new PermissionDialog(owner.plugin.mPlayerContext);
            }
            owner.pipTips.showPermissionDialog();
        }
    }

}
