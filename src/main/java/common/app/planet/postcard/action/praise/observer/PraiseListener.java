package common.app.planet.postcard.action.praise.observer;

import common.app.planet.postcard.data.model.praise.PraiseResult;

/** Told the new praise state of its target. */
public interface PraiseListener {
    void updatePraise(PraiseResult result);
}
