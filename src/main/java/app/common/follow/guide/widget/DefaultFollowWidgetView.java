package app.common.follow.guide.widget;

import android.content.Context;
import android.view.View;

import java.util.Map;

import app.common.follow.guide.FollowWidgetView;
import app.core.follow.sdk.FollowEventCallback;
import app.core.follow.sdk.model.event.FollowEvent;
import io.reactivex.functions.Consumer;

/**
 * The follow widget without a button of its own, on the social follow widget
 * (app.social.follow.widget.FollowWidgetView), which sends the follow and unfollow requests. Each
 * result is passed on as a FollowEvent to the listener and to the callback of the toggle that
 * asked for it.
 */
public class DefaultFollowWidgetView implements FollowWidgetView {
    public final app.social.follow.widget.FollowWidgetView widget;
    public Consumer listener;
    public FollowEventCallback pendingCallback;
    /** Kept for the card; the widget does not query the follow state by itself. */
    public boolean autoRefresh;

    public DefaultFollowWidgetView(Context context) {
        widget = new app.social.follow.widget.FollowWidgetView(context);
        widget.setConsumer(new io.reactivex.functions.Consumer<app.follow.event.FollowEvent>() {
            @Override
            public void accept(app.follow.event.FollowEvent followEvent) throws Exception {
                onResult(followEvent);
            }
        });
    }

    private void onResult(app.follow.event.FollowEvent source) throws Exception {
        FollowEvent event = new FollowEvent();
        boolean success = source != null && source.data != null && source.data.success;
        if (source != null && source.data != null) {
            FollowEvent.FollowResult result = new FollowEvent.FollowResult();
            result.targetId = source.data.targetId;
            result.followState = source.data.isFollow;
            event.data = result;
        }
        event.ignored = !success;
        FollowEventCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            if (success) {
                callback.onFollowChanged(event);
            } else {
                callback.onFollowCancelled(event);
            }
        }
        if (listener != null) {
            listener.accept(event);
        }
    }

    @Override
    public void bindView(View view) {
        widget.bindView(view);
    }

    @Override
    public void setFollowListener(Consumer listener) {
        this.listener = listener;
    }

    @Override
    public void setExtraParams(Map<String, String> extraParams) {
        widget.setExtraParams(extraParams);
    }

    @Override
    public void setTargetId(String targetId) {
        widget.setFollowId(targetId);
    }

    @Override
    public void setTargetType(int targetType) {
        widget.setFollowType(targetType);
    }

    @Override
    public void setFollowState(boolean followed) {
        widget.setFollowed(followed);
    }

    @Override
    public void setShowTips(boolean showTips) {
        widget.setToastEnabled(showTips);
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void toggleFollow(FollowEventCallback callback) {
        pendingCallback = callback;
        widget.onFollowClick();
    }
}
