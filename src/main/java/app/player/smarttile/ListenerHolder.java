/*
 * Base class carrying one public Listener field for subclasses to set.
 */
package app.player.smarttile;

public class ListenerHolder {
    public interface Listener {
    }

    public Listener listener;
}
