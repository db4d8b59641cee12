package app.api.app.player;

import app.core.platform.api.config.RemoteConfig;

import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

/** App-wide player switches the function panel asks for: caching and how DLNA play is detected. */
public class PlayerConfig {

    /** Videos may be cached (downloaded) in this app: remote "player_config" / "cache_supported", on by default. */
    public static boolean isCacheSupported() {
        return RemoteConfig.getBoolean("player_config", "cache_supported", true);
    }

    /**
     * Whether DLNA play is told by the projection manager's state (isDlnaPlaying) rather than by
     * the player's mode: remote "player_config" / "use_dlna_switch", off by default.
     */
    public static boolean useDlnaSwitch() {
        return RemoteConfig.getBoolean("player_config", "use_dlna_switch", false);
    }

    /** A projection (DLNA) is running: the projection manager is not idle. */
    public static boolean isDlnaPlaying() {
        try {
            return ((DlnaProjMgr) DlnaApiBu.api().proj()).stat != DlnaPublic.DlnaProjStat.IDLE;
        } catch (Exception e) {
            return false;
        }
    }
}
