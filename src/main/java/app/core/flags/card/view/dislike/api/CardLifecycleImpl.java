package app.core.flags.card.view.dislike.api;

import android.content.Intent;

import app.core.flags.card.data.action.event.PraiseUpdateEvent;
import app.core.flags.card.view.dislike.QualityAdapter;
import common.app.planet.postcard.action.praise.observer.PraiseDispatcher;
import common.app.planet.postcard.data.model.praise.PraiseResult;

/** Hands the praise results of the card's own target to the card as a PraiseUpdateEvent while attached. */
public class CardLifecycleImpl implements CardLifecycle, PraiseDispatcher.Receiver {
    public final QualityAdapter matcher;
    public final TargetMatcher listener;

    public <T extends QualityAdapter & TargetMatcher> CardLifecycleImpl(T card) {
        this.matcher = card;
        this.listener = card;
    }

    @Override
    public void onAttach() {
        PraiseDispatcher.register(this);
    }

    @Override
    public void onDetach() {
        PraiseDispatcher.unregister(this);
    }

    @Override
    public boolean accepts(String targetId, Intent intent) {
        return matcher.matchesTarget(targetId, intent);
    }

    @Override
    public void onPraise(PraiseResult result) {
        PraiseUpdateEvent event = new PraiseUpdateEvent();
        event.targetId = result.targetId;
        event.praiseCount = result.praiseCount;
        event.isPraised = result.praised;
        event.isUnPraised = result.unPraised;
        event.unPraiseCount = result.unPraiseCount;
        listener.updatePraise(event);
    }
}
