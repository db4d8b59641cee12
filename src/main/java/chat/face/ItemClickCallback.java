package chat.face;

/**
 * Marker type only. Click handlers cast it to ClickCallback, so implementations must also be one.
 */
public interface ItemClickCallback {
    /**
     * A tapped chat line or button: the sender's user id, or a button name ("clickFollowBtn",
     * "fanstuan"). Listeners that act on taps override it; the others ignore them.
     */
    default void onItemClick(String value) {
    }
}
