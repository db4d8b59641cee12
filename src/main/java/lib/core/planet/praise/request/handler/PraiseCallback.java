package lib.core.planet.praise.request.handler;

import lib.core.planet.praise.data.bean.result.PraiseResult;

/** Told the praise state of a comment once its like request ended (on the main thread). */
public interface PraiseCallback {
    void updatePraise(PraiseResult result);
}
