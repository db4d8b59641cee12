/*
 * Holds the metadata pipeline plugin as the listener passed when its bridge library loads.
 */
package app.player.metapipe;

import app.player.bridge.BridgeSoListener;

public class BridgeLoadListener implements BridgeSoListener {

    public final MetaPipePlugin owner;

    public BridgeLoadListener(MetaPipePlugin owner) {
        this.owner = owner;
    }
}
