package app.core.arch.flow.presenter;

import com.youku.android.oneimmrflow.CardData;

import app.main.immr.flow.FlowContainer;

/**
 * Something added over an immersive flow (a guide, a tip): the flow sets its host and attaches
 * it, tells it when the flow's data changes, and releases it with the flow.
 */
public abstract class BasePresenter<DATA extends CardData> {
    /** The flow's shared state; set before attach. */
    public FlowContainer<DATA> host;

    public abstract void attach();

    public abstract void release();

    /** The flow's data changed (data is the new item list, or null). */
    public abstract void refresh(Object data);
}
