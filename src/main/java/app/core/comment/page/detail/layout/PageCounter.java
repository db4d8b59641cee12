package app.core.comment.page.detail.layout;

import app.base.comment.data.topic.pk.CardHeightRecorder;
import app.base.comment.data.topic.pk.entity.card.TopicPKCardVO;

import java.util.List;
import java.util.Map;

/**
 * The content heights (px) of the two columns of a topic PK page: top for the left column,
 * bottom for the right one. measure adds up the heights the PK cards recorded when laid out
 * (CardHeightRecorder); blank rows and cards not laid out yet count nothing.
 */
public class PageCounter {
    public static final PageCounter INSTANCE = new PageCounter();

    public int top;
    public int bottom;

    public synchronized void measure(List leftItems, List rightItems) {
        top = sum(leftItems);
        bottom = sum(rightItems);
    }

    public static int sum(List items) {
        int total = 0;
        if (items == null) {
            return 0;
        }
        synchronized (CardHeightRecorder.INSTANCE) {
            for (Object item : items) {
                if (item instanceof TopicPKCardVO) {
                    TopicPKCardVO card = (TopicPKCardVO) item;
                    Map<Long, Integer> page = CardHeightRecorder.INSTANCE.heights.get(card.pageKey);
                    Integer height = page == null ? null : page.get(card.postId);
                    if (height != null) {
                        total += height;
                    }
                }
            }
        }
        return total;
    }
}
