/*
 * Answers whether peer-assisted delivery may be used by delegating to the P2pManager singleton's
 * canUsePcdnForVod. The constructor keeps nothing from the plugin, so each answer reflects that
 * manager's state at call time.
 */
package app.player.feeds;

import app.datausage.P2pManager;
import app.core.debug.DebugFlags;

import app.player.proxy.FlagCallback;
import lib.shared.callback.P2PChecker;

import com.youku.player2.plugin.baseplayer.FeedsPlayerCorePlugin;

public class FeedsNetworkAvailability implements FlagCallback, P2PChecker {

    public FeedsNetworkAvailability(FeedsPlayerCorePlugin plugin) {
    }

    @Override
    public boolean isEnabled() {
        boolean debug = DebugFlags.enabled;
        return P2pManager.getInstance().canUsePcdnForVod();
    }

    /** The engine may use P2P when the flag is on. */
    @Override
    public boolean canUseP2P() {
        return isEnabled();
    }
}
