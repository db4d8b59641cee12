package lib.app.detail.plugin.liveguide.action;

import app.detail.activity.ActivityData2;

import lib.app.detail.plugin.liveguide.ChatActionListener;

/**
 * The live guide's action handler: the page (actionContext) its rows' actions run on, and what the
 * guide does before one runs (e.g. close itself).
 */
public class ActionHandler implements ChatActionListener {
    public final ActivityData2 actionContext;
    public final Runnable beforeDispatch;

    public ActionHandler(ActivityData2 actionContext, Runnable beforeDispatch) {
        this.actionContext = actionContext;
        this.beforeDispatch = beforeDispatch;
    }

    @Override
    public void prepareDispatch() {
        if (beforeDispatch != null) {
            beforeDispatch.run();
        }
    }
}
