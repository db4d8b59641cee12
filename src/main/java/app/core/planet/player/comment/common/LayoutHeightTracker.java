package app.core.planet.player.comment.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the laid-out height of the comment list's cards (by card id within a page or source),
 * so a list can reserve their space before they lay out again.
 */
public class LayoutHeightTracker {
    public static final LayoutHeightTracker instance = new LayoutHeightTracker();
    public static final LayoutHeightTracker INSTANCE = instance;

    private final Map<String, Integer> heights = new HashMap<String, Integer>();

    /**
     * Two-column (left/right) comment pages: the height each column's content has taken so far
     * (offset), the last height of its assist view, and whether more content is stacked in it.
     * handledIds holds the ids already counted (the assist views use 998 left, 997 right).
     */
    public final java.util.Set<Long> handledIds = new java.util.HashSet<>();
    public boolean leftStacked;
    public boolean rightStacked;
    public int leftOffset;
    public int rightOffset;
    public int leftHeight;
    public int rightHeight;

    private static String key(long cardId, String pageKey) {
        return pageKey + "#" + cardId;
    }

    public synchronized void recordHeight(long cardId, String pageKey, int height) {
        if (height > 0) {
            heights.put(key(cardId, pageKey), height);
        }
    }

    /** The last recorded height of the card, 0 when none was recorded. */
    public synchronized int getHeight(long cardId, String pageKey) {
        Integer height = heights.get(key(cardId, pageKey));
        return height == null ? 0 : height;
    }
}
