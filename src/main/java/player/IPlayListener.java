package player;

/**
 * Hears the live player's info notifications: what happened, with its two int arguments and an
 * optional object.
 */
public interface IPlayListener {
    void onInfo(int what, int extra, int elapsed, Object data);
}
