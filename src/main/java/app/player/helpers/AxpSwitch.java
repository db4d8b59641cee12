package app.player.helpers;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.oneplayer.PlayerContext;

/**
 * Switch of the player's axp playback path, read from the remote configuration on every call
 * ("youku_player_config" / "enable_axp"; only "1" turns it on, the default is off).
 */
public class AxpSwitch {

    public static boolean isEnabled() {
        return "1".equals(OrangeConfigImpl.a.a("youku_player_config", "enable_axp", "0"));
    }

    public static boolean isSwitchOn() {
        return isEnabled();
    }

    public static boolean isOpen() {
        return isEnabled();
    }

    /** On for this player: the switch is on and the context has a player. */
    public static boolean isEnabled(PlayerContext playerContext) {
        return isEnabled() && playerContext != null && playerContext.getPlayer() != null;
    }

    public static boolean isAxpEnabled(PlayerContext playerContext) {
        return isEnabled(playerContext);
    }
}
