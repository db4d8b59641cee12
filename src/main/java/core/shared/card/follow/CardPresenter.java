package core.shared.card.follow;

import android.content.Context;

import java.util.Map;

import app.context.AppContext;
import app.core.relation.follow.EventBus2;
import core.shared.card.view.module.header.FollowListener;

/**
 * The follow button logic of a comment card's header: which account (yid) it follows and its
 * state, the follow / unfollow request (through EventBus2), and the listener that shows results.
 */
public class CardPresenter {
    public final EventBus2 eventBus;
    public FollowListener listener;

    /** context may be null: the application context is used then. */
    public CardPresenter(Context context) {
        this.eventBus = new EventBus2(context != null ? context : AppContext.getAppContext());
    }

    /** The account the button is for, whether it is followed and the request's tracking params. */
    public void follow(String yid, boolean isFollow, Map<String, String> params) {
        eventBus.setFollowId(yid);
        eventBus.setFollowed(isFollow);
        eventBus.setExtraParams(params);
    }

    /** Follows, or unfollows a followed account. */
    public void toggle() {
        eventBus.toggleFollow();
    }

    /** Hands each follow result (an app.follow.event.FollowEvent) to the presenter's listener. */
    public static class FollowCallback implements io.reactivex.functions.Consumer<Object> {
        public final CardPresenter presenter;

        public FollowCallback(CardPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void accept(Object o) {
            if (!(o instanceof app.follow.event.FollowEvent)) {
                return;
            }
            app.follow.event.FollowEvent event = (app.follow.event.FollowEvent) o;
            if (event.data != null && presenter.listener != null) {
                presenter.listener.onFollowChanged(event.data.isFollow);
            }
        }
    }
}
