package app.core.community.post.view.widget;

import app.core.community.post.domain.model.praise.PraiseResult;

/**
 * The view (or holder) that shows a post's praise state and takes the new state after a like.
 */
public interface PraiseStore {
    void updatePraise(PraiseResult result);
}
