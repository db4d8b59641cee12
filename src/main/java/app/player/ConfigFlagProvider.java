/*
 * Answers both the flag callback and the P2P check with the data-usage manager's answer on whether
 * PCDN may be used for on-demand video; the player argument is unused.
 */
package app.player;

import app.player.proxy.FlagCallback;
import lib.shared.callback.P2PChecker;
import app.datausage.P2pManager;
import app.base.util.Logger;

import com.youku.player2.PlayerImpl;

public class ConfigFlagProvider implements FlagCallback, P2PChecker {
    public ConfigFlagProvider(PlayerImpl player) {
    }

    @Override
    public boolean isEnabled() {
        boolean difflog = Logger.enabled;
        return P2pManager.getInstance().canUsePcdnForVod();
    }

    /** The engine may use P2P when the flag is on. */
    @Override
    public boolean canUseP2P() {
        return isEnabled();
    }
}
