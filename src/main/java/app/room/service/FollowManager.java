package app.room.service;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.social.follow.widget.FollowWidgetView;

import java.util.HashMap;

/**
 * Holds the room's follow state and configures the follow widget for that room.
 */
public class FollowManager {
    public Context context;
    public FollowWidgetView followSdk;
    public String roomId;
    public boolean following;
    public FollowStateListener stateListener;

    public FollowManager(Context context, String roomId, FollowStateListener listener) {
        this.context = context;
        this.roomId = roomId;
        this.followSdk = new FollowWidgetView(context);
        this.stateListener = listener;
    }

    /**
     * Pushes the target, the initial followed flag and the display options to the widget. It does
     * not set the following field.
     */
    public void applyFollowState(boolean isFollowed) {
        HashMap params = MiscUtils.sizedHashMap(1, "disableShowFollowGuide", "1");
        followSdk.setExtraParams(params);
        // The target is a user (the room's id), which is what the widget follows.
        followSdk.setFollowId(roomId);
        followSdk.setFollowed(isFollowed);
        followSdk.setToastEnabled(true);
        // -1: the plain button style, not the alternate one.
        followSdk.setFollowType(-1);
        // The second params map is added after all other setters.
        HashMap<String, String> followMap = new HashMap<>(1);
        followMap.put("from", "PEIKAN");
        followSdk.extraParams.putAll(followMap);
    }

    public interface FollowStateListener {
        void onFollowChanged(boolean isFollowed);
        void onFollowFailed(boolean origin);
    }
}
