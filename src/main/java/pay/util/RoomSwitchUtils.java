package pay.util;

import app.config.ConfigCenter;

/**
 * Whether live rooms may be switched by swiping between them: the remote config's switch, off
 * unless it is set to "1".
 */
public class RoomSwitchUtils {

    public static boolean isEnabled() {
        ConfigCenter center = ConfigCenter.getInstance();
        return center != null && "1".equals(center.getConfig("live_room_switch", "room_switch_enable", "0"));
    }
}
