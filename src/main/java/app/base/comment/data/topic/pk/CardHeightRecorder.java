package app.base.comment.data.topic.pk;

import java.util.HashMap;
import java.util.Map;

/**
 * The laid-out heights of the topic PK cards, by page (pageKey) and post id, so a page can place
 * its list before the cards are measured again.
 */
public class CardHeightRecorder {
    public static final CardHeightRecorder INSTANCE = new CardHeightRecorder();

    /** pageKey -> (post id -> height px). */
    public final Map<String, Map<Long, Integer>> heights = new HashMap<>();

    public synchronized void recordHeight(long postId, String pageKey, int height) {
        if (height <= 0) {
            return;
        }
        Map<Long, Integer> page = heights.get(pageKey);
        if (page == null) {
            page = new HashMap<>();
            heights.put(pageKey, page);
        }
        page.put(postId, height);
    }
}
