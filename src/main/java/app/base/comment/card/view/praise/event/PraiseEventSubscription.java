package app.base.comment.card.view.praise.event;

import android.content.Intent;

import app.base.comment.card.support.bus.model.PraiseEvent;
import app.base.comment.card.view.praise.ActionFilter;
import common.app.planet.postcard.action.praise.observer.PraiseDispatcher;
import common.app.planet.postcard.data.model.praise.PraiseResult;

/**
 * Hands the praise results of the card's own post (its filter decides) to the card as a
 * PraiseEvent, while subscribed.
 */
public class PraiseEventSubscription implements PraiseSubscription, PraiseDispatcher.Receiver {
    public final ActionFilter filter;
    public final PraiseUpdateListener listener;

    public <T extends ActionFilter & PraiseUpdateListener> PraiseEventSubscription(T card) {
        this.filter = card;
        this.listener = card;
    }

    @Override
    public void subscribe() {
        PraiseDispatcher.register(this);
    }

    @Override
    public void unsubscribe() {
        PraiseDispatcher.unregister(this);
    }

    @Override
    public boolean accepts(String targetId, Intent intent) {
        return filter.matches(targetId, intent);
    }

    @Override
    public void onPraise(PraiseResult result) {
        PraiseEvent event = new PraiseEvent();
        event.postId = result.targetId;
        event.praiseCount = result.praiseCount;
        event.praised = result.praised;
        event.praiseType = result.praiseType;
        event.praiseExtra = result.praiseExtra;
        listener.updatePraise(event);
    }
}
