package app.base.comment.card.view.praise.event;

import app.base.comment.card.support.bus.model.PraiseEvent;

/** Told a post's new praise state. */
public interface PraiseUpdateListener {
    void updatePraise(PraiseEvent event);
}
