package lib.shared.callback;

/** A player instance handed to the player layer's own listeners. */
public interface PlayerInstance {
}
