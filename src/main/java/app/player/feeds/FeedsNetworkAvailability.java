package app.player.feeds;

import app.datausage.P2pManager;
import app.core.debug.DebugFlags;

import app.player.proxy.FlagCallback;

import com.youku.player2.plugin.baseplayer.FeedsPlayerCorePlugin;

/**
 * Enabled exactly when P2pManager allows PCDN for VOD. The plugin argument is not kept.
 */
public class FeedsNetworkAvailability implements FlagCallback {

    public FeedsNetworkAvailability(FeedsPlayerCorePlugin plugin) {
    }

    @Override
    public boolean isEnabled() {
        boolean debug = DebugFlags.enabled;
        return P2pManager.getInstance().canUsePcdnForVod();
    }
}
