package app.player.helpers;

import app.core.middleware.service.feature.FeatureSwitch;

/**
 * The player's remote switches under the name its plug-ins use: FeatureSwitch holds them; the
 * room sync switch is off unless the remote config turns it on.
 */
public class TrackSwitch extends FeatureSwitch {

    public static boolean isRoomSyncSwitchOn() {
        return FeatureSwitch.isEnabled("player_room_sync");
    }
}
