package chat.face;

/**
 * Marker type only. Click handlers cast it to ClickCallback, so implementations must also be one.
 */
public interface ItemClickCallback {
}
