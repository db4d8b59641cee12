package app.core.player.base.helper.backplay;

/**
 * Background play helpers of the player.
 */
public class PlayerHelper {

    /** The background play config as the remote config now says. */
    public static BackPlayConfig getBackPlayConfig() {
        return BackPlayConfig.load();
    }

    /** Writes a line of the background play's progress to the player log. */
    public static void reportPlayerTLog(String msg) {
        app.player.util.PlayerHelper.reportPlayerTLog("BackPlay " + msg);
    }

    /** Whether background play may run for this player: the remote config has it on, outside browse mode. */
    public static boolean isBackPlayAvailable(com.youku.oneplayer.PlayerContext playerContext) {
        return getBackPlayConfig().enabled && playerContext != null && playerContext.getContext() != null
                && !c.q0.u2.api.app.stream.ServiceFacade.isBrowseMode(playerContext.getContext());
    }

    /** Whether the user turned background play on (the switch and the guide write it); by default the remote default. */
    public static boolean isBackPlayOpen() {
        return app.core.common.api.account.LoginHelper.getBoolean(BackPlayConfig.NAMESPACE, "is_open_back_play",
                getBackPlayConfig().defaultOpen);
    }
}
