package app.player.cellular.flow;

import app.player2.Player;

/**
 * Keeps whether the current playback runs on a cellular network, and for which player.
 */
public class FlowStateManager {

    public boolean mobileNetwork;

    public Player player;

    public void update(boolean mobileNetwork, Player player) {
        this.mobileNetwork = mobileNetwork;
        this.player = player;
    }
}
