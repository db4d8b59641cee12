package app.common.follow.guide;

import android.view.View;

import java.util.Map;

import app.core.follow.sdk.FollowEventCallback;
import io.reactivex.functions.Consumer;

/**
 * A follow widget a card keeps for its follow button: it knows the target and its follow state,
 * toggles the follow on request and tells the listener every follow event
 * (app.core.follow.sdk.model.event.FollowEvent).
 */
public interface FollowWidgetView {
    /** The card's view; its context shows the unfollow confirmation. */
    void bindView(View view);

    void setFollowListener(Consumer listener);

    /** Extra request and report params. */
    void setExtraParams(Map<String, String> extraParams);

    void setTargetId(String targetId);

    /** The kind of target / widget style; -1 is the plain one. */
    void setTargetType(int targetType);

    void setFollowState(boolean followed);

    /** Whether the follow results show a toast (and tip). */
    void setShowTips(boolean showTips);

    /** Whether the widget refreshes the follow state by itself. */
    void setAutoRefresh(boolean autoRefresh);

    /** Follows when not followed, otherwise unfollows; callback hears the result. */
    void toggleFollow(FollowEventCallback callback);
}
