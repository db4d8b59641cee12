package app.player.more;

import app.base.api.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.player.helpers.PlayerUtils2;
import c.q0.u2.api.app.stream.ServiceFacade;
import player.audio.notification.PermissionDialog;

import com.youku.player2.plugin.more.FullScreenSettingSwitchView;

/**
 * The background-play switch: stores the choice (and that the switch was used), tracks it and,
 * outside browse mode and the dsp player, asks for the permission background play needs.
 */
public class BackPlaySelectedListener implements FullScreenSettingSwitchView.OnSelectedListener {
    public final BackPlayItemBuilder builder;

    public BackPlaySelectedListener(BackPlayItemBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onSwitchChanged(boolean open) {
        LoginHelper.putBoolean("player_back_play", "is_clicked_switch_button", true);
        LoginHelper.putBoolean("player_back_play", "is_open_back_play", open);
        MorePlugin plugin = builder.presenter;
        if (plugin == null) {
            return;
        }
        if (open) {
            plugin.trackClickWithState("fullplayer", "backplay_open", "backplay", "open");
        } else {
            plugin.trackClickWithState("fullplayer", "backplay_close", "backplay", "close");
        }
        if (open && !ServiceFacade.isBrowseMode(DebugConfig.getAppContext())
                && !"dsp".equalsIgnoreCase(PlayerUtils2.getPlayerType(plugin.mPlayerContext))) {
            if (builder.permissionDialog == null) {
                builder.permissionDialog = new PermissionDialog(plugin.mPlayerContext);
            }
            builder.permissionDialog.showPermissionDialog();
        }
    }
}
