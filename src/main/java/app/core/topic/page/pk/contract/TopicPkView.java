package app.core.topic.page.pk.contract;

import android.content.Context;

/**
 * A post card of the topic PK page as its praise presenter sees it: the post's id and like state,
 * and the praise button to update.
 */
public interface TopicPkView {
    Context getContext();

    /** The post id, 0 when there is none. */
    long getPreviewId();

    boolean isLiked();

    int getLikeCount();

    void updatePraiseState(boolean isLiked);
}
