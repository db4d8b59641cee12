package app.core.player.plugin.cellular.interrupt;

/** Cellular interrupt config of the player: whether the interrupt tip is on; off until loaded. */
public class CellularConfig {
    public static volatile boolean enabled;
}
