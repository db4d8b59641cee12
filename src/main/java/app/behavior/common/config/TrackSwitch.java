package app.behavior.common.config;

/**
 * Whether behaviour actions are sent to UserActionTrack: on unless the remote config's
 * "enable_user_action_track" is "0".
 */
public class TrackSwitch {
    public static boolean isOn() {
        RemoteConfig config = RemoteConfig.Holder.INSTANCE;
        config.ensureLoaded();
        return !"0".equals(config.values.get("enable_user_action_track"));
    }
}
