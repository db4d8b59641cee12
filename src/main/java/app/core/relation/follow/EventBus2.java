package app.core.relation.follow;

import android.content.Context;

import app.core.relation.follow.widget.result.FollowEvent;

import java.util.Map;

/**
 * The follow state of a feed card's author as the card's follow widget keeps it, and its follow /
 * unfollow requests (the subscription service, through app.social.follow.widget.FollowWidgetView).
 * Every result goes to the event listener; the follow listener hears the result of the toggle it
 * was set for. A widget that is not clickable has its taps routed by the card: setting the follow
 * listener then toggles the follow (follow when not followed, else unfollow), as the app's other
 * follow widget does when its button is hidden.
 */
public class EventBus2 {

    /** Hears every follow result of the widget. */
    public interface EventListener {
        void onFollowEvent(FollowEvent event);
    }

    public final app.social.follow.widget.FollowWidgetView requester;
    public EventListener eventListener;
    public FollowCallback followListener;
    public String followId;
    public boolean followed;
    /** -1: the widget draws no button of its own. */
    public int displayMode;
    public boolean clickable = true;
    /** The widget redraws itself after a result (else the card does). */
    public boolean autoRefresh = true;

    public EventBus2(Context context) {
        this.requester = new app.social.follow.widget.FollowWidgetView(context);
        this.requester.setFollowCallback(new app.social.follow.FollowCallback() {
            @Override
            public void onFollowSuccess(app.follow.event.FollowEvent followEvent) {
                deliver(true, followEvent);
            }

            @Override
            public void onFollowFailure(app.follow.event.FollowEvent followEvent) {
                deliver(false, followEvent);
            }
        });
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        requester.setExtraParams(extraParams);
    }

    public void setFollowId(String followId) {
        this.followId = followId;
        requester.setFollowId(followId);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        requester.setFollowType(displayMode);
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
        requester.setFollowed(followed);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /** Sets the listener of the next toggle; on a widget the card taps for, this is the toggle. */
    public void setFollowListener(FollowCallback listener) {
        this.followListener = listener;
        if (!clickable) {
            toggle();
        }
    }

    /** Follows when not followed, else unfollows. */
    public void toggle() {
        if (followed) {
            requester.unfollowUser();
        } else {
            requester.followUser();
        }
    }

    private void deliver(boolean success, app.follow.event.FollowEvent source) {
        FollowEvent event = new FollowEvent();
        event.success = success;
        FollowEvent.FollowEventData data = new FollowEvent.FollowEventData();
        data.targetId = followId;
        boolean state = source != null && source.data != null ? source.data.isFollow : followed;
        data.followState = state;
        event.data = data;
        event.message = source != null && source.data != null ? source.data.message : null;
        if (success) {
            this.followed = state;
        }
        if (eventListener != null) {
            eventListener.onFollowEvent(event);
        }
        FollowCallback listener = followListener;
        if (listener != null) {
            if (success) {
                listener.onSuccess(event);
            } else {
                listener.onError(event);
            }
        }
    }
}
