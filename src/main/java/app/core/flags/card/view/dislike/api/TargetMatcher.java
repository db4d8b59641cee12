package app.core.flags.card.view.dislike.api;

import app.core.flags.card.data.action.event.PraiseUpdateEvent;

/** Told the new praise state of a target it matched. */
public interface TargetMatcher {
    void updatePraise(PraiseUpdateEvent event);
}
