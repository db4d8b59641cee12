package app.room.service;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.follow.FollowOperator;
import app.follow.widget.FollowWidgetView;

import java.util.HashMap;

/**
 * Holds the room's follow state and configures the follow widget for that room.
 */
public class FollowManager {
    public Context context;
    public FollowOperator followSdk;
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
        followSdk.setParams(params);
        followSdk.setTargetId(roomId);
        followSdk.setTargetType(0);
        followSdk.setFollowed(isFollowed);
        followSdk.setNotifyEnabled(true);
        followSdk.setAlternateStyle(false);
        // The second params map is passed after all other setters.
        HashMap<String, String> followMap = new HashMap<>(1);
        followMap.put("from", "PEIKAN");
        followSdk.setParams(followMap);
    }

    public interface FollowStateListener {
        void onFollowChanged(boolean isFollowed);
        void onFollowFailed(boolean origin);
    }
}
