package lib.app.player.plugin.overlay;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Whether the player's activity overlays (such as the double-eleven one) are on: the remote
 * config's "detail_overlay"/"enable" switch, on unless set to "0".
 */
public class OverlayConfigManager {

    private static volatile OverlayConfigManager instance;

    public final boolean isEnabled;

    private OverlayConfigManager() {
        isEnabled = !"0".equals(OrangeConfigImpl.instance.getConfig("detail_overlay", "enable", "1"));
    }

    public static OverlayConfigManager getInstance() {
        if (instance == null) {
            synchronized (OverlayConfigManager.class) {
                if (instance == null) {
                    instance = new OverlayConfigManager();
                }
            }
        }
        return instance;
    }
}
