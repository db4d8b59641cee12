package common.app.planet.postcard.action.praise.observer;

import android.content.Intent;

import common.app.planet.postcard.action.praise.QualityAdapter;
import common.app.planet.postcard.data.model.praise.PraiseResult;

/** Hands the praise results of the card's own target (its adapter decides) to the card while registered. */
public class PraiseLifecycleImpl implements PraiseLifecycle, PraiseDispatcher.Receiver {
    public final QualityAdapter matcher;
    public final PraiseListener listener;

    public <T extends QualityAdapter & PraiseListener> PraiseLifecycleImpl(T card) {
        this.matcher = card;
        this.listener = card;
    }

    @Override
    public void register() {
        PraiseDispatcher.register(this);
    }

    @Override
    public void unregister() {
        PraiseDispatcher.unregister(this);
    }

    @Override
    public boolean accepts(String targetId, Intent intent) {
        return matcher.matchesTarget(targetId, intent);
    }

    @Override
    public void onPraise(PraiseResult result) {
        listener.updatePraise(result);
    }
}
