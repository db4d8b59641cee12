package app.main.immr.flow;

import android.content.Context;
import android.os.Bundle;

import com.youku.android.oneimmrflow.CardData;
import com.youku.onefeed.player.plugin.fullimmr.FullImmrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.main.immr.flow.loader.PageLoader;

/**
 * What an immersive card flow is built from: its cards' data, the card to start at, the factory
 * of its cards, its layout, the loader of further pages, the ids of the player views that keep
 * their own touches, and its settings (config).
 */
public class ImmrFlowBuilder<DATA extends CardData> {
    public Context context;
    public List<DATA> items = new ArrayList<>();
    /** The position of the card shown first. */
    public int startPosition;
    public CardFactory<DATA> cardFactory;
    public LayoutConfig layoutConfig;
    public PageLoader<DATA> pageLoader;
    /** Ids of views over the cards whose touches the list must not take (player panels). */
    public List<Integer> holderIds;
    /** Settings read by the flow and its guides (booleans, and strings such as colors). */
    public Bundle config = new Bundle();
    /** The flow built from this builder, once built. */
    public CardFlowController<DATA> controller;
    public boolean screenLocked;
    /** Loads the flow's list and puts its cards in; attached by initialize. */
    public app.immersion.pullguide.PullGuidePresenter presenter;
    /** The player that moves into (and plays) the current card. */
    public app.immersion.pullguide.RecommendPlayerController card;
    /** Runs the flow's tasks; without one they run on the flow view's thread. */
    public app.core.arch.flow.task.TaskExecutor<Void> taskCallback;
    /** The page's state of the flow's data (recommendations); the flow sets its controller on it. */
    public app.immersion.pullguide.PlaybackFlags dataStore;
    /** Told of each card that comes into view and of the card shown. */
    public app.immersion.pullguide.BaseExposureReporter exposureReporter;
    /** One card only: the flow asks for no further page. */
    public boolean singleMode;

    public ImmrFlowBuilder(Context context) {
        this.context = context;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    /** Replaces the flow's cards; a built flow shows the new list at once. */
    public void setCards(List<DATA> cards) {
        this.items = cards != null ? cards : new ArrayList<DATA>();
        if (controller != null && controller.adapter != null) {
            controller.adapter.items.clear();
            controller.adapter.items.addAll(this.items);
            controller.adapter.notifyDataSetChanged();
        }
    }

    /** While the player's screen is locked the list does not scroll. */
    public void setScreenLocked(boolean locked) {
        this.screenLocked = locked;
        if (controller != null && controller.getRecyclerView() instanceof FullImmrRecyclerView) {
            ((FullImmrRecyclerView) controller.getRecyclerView()).screenLocked = locked;
        }
    }
}
