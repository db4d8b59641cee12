/*
 * Wraps a single Callback2 reference passed in at construction.
 */
package app.player.smarttile;

public class CallbackHolder {
    public interface Callback2 {
    }

    public Callback2 callback;

    public CallbackHolder(Callback2 callback2) {
        this.callback = callback2;
    }
}
