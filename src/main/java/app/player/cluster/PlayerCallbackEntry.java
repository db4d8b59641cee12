/*
 * Fixed pair of a player and the pay callback to notify for it, stored as the Map.Entry inside the
 * soft-referenced lists of VipInfoFetcher.pendingCallbacks and read back through getKey and
 * getValue when a response arrives.
 */
package app.player.cluster;

import app.player2.Player;
import player.interact.vip.PayCallback;

import java.util.Map;

public final class PlayerCallbackEntry implements Map.Entry<Player, PayCallback> {

    public final Player player;

    public final PayCallback callback;

    public PlayerCallbackEntry(Player player, PayCallback callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public final Player getKey() {
        return this.player;
    }

    @Override
    public final PayCallback getValue() {
        return this.callback;
    }

    @Override
    public final PayCallback setValue(PayCallback newValue) {
        return null;
    }
}
