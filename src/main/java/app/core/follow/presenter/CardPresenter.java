package app.core.follow.presenter;

import android.content.Context;
import android.view.View;

import app.core.event.bus.EventBus2;
import app.follow.event.FollowEvent;
import app.social.follow.widget.FollowWidgetView;

import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Follow logic of a card without a follow button of its own (e.g. a recommended creator): it
 * keeps the user and follow state the card shows, follows or unfollows on the card's subscribe
 * click (through FollowWidgetView's requests), posts each result on its event bus, and tells its
 * follow listener when a user's follow state changed.
 */
public class CardPresenter {

    /** Told when the follow state of a user changed. */
    public interface FollowListener {
        void onFollowChanged(String userId, boolean isFollow);
    }

    /** The bus callback that passes successful results to the presenter's follow listener. */
    public static class FollowCallback implements EventBus2.Callback {
        public final CardPresenter presenter;

        public FollowCallback(CardPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onEvent(FollowEvent event) {
            if (event == null || event.data == null || !event.data.success) {
                return;
            }
            FollowListener listener = presenter.followListener;
            if (listener != null) {
                listener.onFollowChanged(event.data.targetId, event.data.isFollow);
            }
        }
    }

    public final FollowWidgetView followWidget;
    public final EventBus2 eventBus = new EventBus2();
    public FollowListener followListener;

    public CardPresenter(Context context) {
        followWidget = new FollowWidgetView(context);
        followWidget.setConsumer(new Consumer<FollowEvent>() {
            @Override
            public void accept(FollowEvent event) {
                eventBus.post(event);
            }
        });
    }

    /** The user the card shows, whether the user is followed, and the follow request's extra params. */
    public void setFollowState(String userId, boolean isFollow, Map<String, String> params) {
        followWidget.setFollowId(userId);
        followWidget.setFollowed(isFollow);
        followWidget.setExtraParams(params);
    }

    /** The card's follow button (its clicks call onSubscribeClick). */
    public View followView;

    /**
     * Binds the card's follow button: from now on each follow result on the bus reaches
     * followListener.
     */
    public void attachView(View view) {
        followView = view;
        eventBus.setCallback(new FollowCallback(this));
    }

    /** Follows the user, or unfollows when followed. */
    public void onSubscribeClick() {
        followWidget.onFollowClick();
    }
}
