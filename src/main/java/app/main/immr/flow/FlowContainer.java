package app.main.immr.flow;

import com.youku.android.oneimmrflow.CardData;

import app.core.arch.flow.presenter.PresenterRegistry;

/**
 * The shared state of a built immersive flow: the card state of CardContainer with the builder
 * the flow was made from, the flow view, and the presenters (guides) attached to it.
 */
public class FlowContainer<DATA extends CardData> extends CardContainer<DATA> {
    /** The builder the flow was made from (its items and settings). */
    public ImmrFlowBuilder<DATA> module;
    /** The flow view. */
    public CardFlowController<DATA> recycler;
    /** The presenters (guides) attached to the flow. */
    public final PresenterRegistry<DATA> registry = new PresenterRegistry<>();
}
