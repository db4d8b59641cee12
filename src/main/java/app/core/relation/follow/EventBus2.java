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

    /** The button the follow guide is shown over. */
    public android.view.View anchor;
    /** The card's position, for the guide's tracking; -1 when none. */
    public int position = -1;
    /** The guide bubble goes away by itself after a while. */
    public boolean autoDismiss = true;
    /** The guide bubble shows by itself after a follow. */
    public boolean autoShow;
    /** Hears every result as an app.follow.event.FollowEvent (valid when it took effect). */
    public io.reactivex.functions.Consumer callback;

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

    /** Anchors the follow guide to the button it belongs to. */
    public void attachAnchor(android.view.View view) {
        this.anchor = view;
        requester.bindView(view);
    }

    /** The same as attachAnchor. */
    public void attachView(android.view.View view) {
        attachAnchor(view);
    }

    /** The followed account's id (ytid). */
    public void setYtid(String ytid) {
        setFollowId(ytid);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void setCallback(io.reactivex.functions.Consumer callback) {
        this.callback = callback;
    }

    /** The tap on the follow button: follows, or unfollows a followed account. */
    public void showFollowGuide() {
        toggle();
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
        data.isSubscribed = state;
        event.userId = followId;
        event.data = data;
        event.message = source != null && source.data != null ? source.data.message : null;
        if (success) {
            this.followed = state;
        }
        if (eventListener != null) {
            eventListener.onFollowEvent(event);
        }
        if (callback != null) {
            app.follow.event.FollowEvent result = source != null ? source : new app.follow.event.FollowEvent();
            if (result.data == null) {
                result.data = new app.follow.event.FollowEvent.FollowEventData();
                result.data.targetId = followId;
                result.data.isFollow = state;
            }
            result.id = followId;
            result.valid = success;
            // every result here answers a toggle, i.e. a tap on the follow button
            result.isTriggerFromClick = true;
            try {
                callback.accept(result);
            } catch (Exception e) {
                android.util.Log.e("EventBus2", "follow callback", e);
            }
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

    /** Whether a toggle sends the follow request (else the toggle does nothing). */
    public boolean requestEnabled = true;

    /** The same as attachAnchor. */
    public void setAnchorView(android.view.View view) {
        attachAnchor(view);
    }

    /** The followed account's id; the same as setFollowId. */
    public void setTargetId(String targetId) {
        setFollowId(targetId);
    }

    /** The kind of button drawn (-1: none); the same as setDisplayMode. */
    public void setTargetType(int targetType) {
        setDisplayMode(targetType);
    }

    /** Whether the widget shows its own followed/unfollowed toast. */
    public void setToastEnabled(boolean enabled) {
        requester.setToastEnabled(enabled);
    }

    public void setRequestEnabled(boolean enabled) {
        this.requestEnabled = enabled;
    }

    /** The result listener; the same as setCallback. */
    public void setFollowCallback(io.reactivex.functions.Consumer callback) {
        setCallback(callback);
    }

    public boolean isFollowed() {
        return followed;
    }

    /** Follows or unfollows (see toggle) while requests are enabled. */
    public void toggleFollow() {
        if (requestEnabled) {
            toggle();
        }
    }

    /** Forgets the previous card's account, state, params and anchor before the widget is reused. */
    public void reset() {
        setFollowId(null);
        setFollowed(false);
        setExtraParams(null);
        this.anchor = null;
        this.position = -1;
    }

    /** Whether the follow button animates a change. */
    public void setShowAnimation(boolean show) {
        requester.config.animated = show;
    }

    /** The page left the screen: the widget's button is taken out of its container. */
    public void onPageDetached() {
        requester.dismiss();
    }

    // ------------------------------------------------------------ follow guide (player layer)

    /** The view (a player layer) the follow guide is shown over; see attachTo. */
    public android.view.View guideContainer;
    public android.widget.PopupWindow guidePopup;
    public int guideWidth = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    public boolean guideTouchable = true;
    public boolean guideFocusable;

    /** The follow guide is shown at the bottom of container; the follow requests are tied to it too. */
    public void attachTo(android.view.View container) {
        this.guideContainer = container;
        attachAnchor(container);
    }

    /** The page's tracking params sent with a follow request; the same as setExtraParams. */
    public void setPageParams(Map<String, String> params) {
        setExtraParams(params);
    }

    /** Hears every follow result. */
    public void subscribe(final io.reactivex.functions.Consumer<FollowEvent> consumer) {
        setEventListener(new EventListener() {
            @Override
            public void onFollowEvent(FollowEvent event) {
                try {
                    consumer.accept(event);
                } catch (Exception e) {
                    android.util.Log.e("EventBus2", "follow result listener failed", e);
                }
            }
        });
    }

    public void setWidth(int width) {
        this.guideWidth = width;
    }

    public void setTouchable(boolean touchable) {
        this.guideTouchable = touchable;
    }

    public void setFocusable(boolean focusable) {
        this.guideFocusable = focusable;
    }

    /** The followed account (the video's uploader); the same as setFollowId. */
    public void setOwnerId(String ownerId) {
        setFollowId(ownerId);
    }

    public boolean isShowing() {
        return guidePopup != null && guidePopup.isShowing();
    }

    /**
     * Shows the follow guide at the bottom of the attached container: a follow button (its state
     * text) that follows or unfollows the account; nothing while the container is not on screen.
     */
    public void show() {
        if (guideContainer == null || guideContainer.getWindowToken() == null || isShowing()) {
            return;
        }
        android.widget.TextView button = new android.widget.TextView(guideContainer.getContext());
        button.setText(followed ? "\u5df2\u5173\u6ce8" : "+ \u5173\u6ce8");
        button.setGravity(android.view.Gravity.CENTER);
        button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                toggleFollow();
                if (guidePopup != null) {
                    guidePopup.dismiss();
                }
            }
        });
        guidePopup = new android.widget.PopupWindow(button, guideWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        guidePopup.setTouchable(guideTouchable);
        guidePopup.setFocusable(guideFocusable);
        guidePopup.showAtLocation(guideContainer, android.view.Gravity.BOTTOM, 0, 0);
    }

    // ------------------------------------------------------------ GaiaX follow handler names

    /** Whether the account is followed now; the same as setFollowed. */
    public void setSubscribed(boolean subscribed) {
        setFollowed(subscribed);
    }

    /** The same as setToastEnabled. */
    public void setShowToast(boolean showToast) {
        setToastEnabled(showToast);
    }

    /** The kind of account followed; the same as setDisplayMode. */
    public void setType(int type) {
        setDisplayMode(type);
    }

    /** The followed account's id; the same as setFollowId. */
    public void setValue(String value) {
        setFollowId(value);
    }

    /** Hears every follow result; the same as subscribe. */
    public void setConsumer(io.reactivex.functions.Consumer<FollowEvent> consumer) {
        subscribe(consumer);
    }

    /**
     * The follow button was tapped with the state just set: follows when not followed, else
     * unfollows (toggleFollow); the result then brings the new state.
     */
    public void refreshState() {
        toggleFollow();
    }
}
