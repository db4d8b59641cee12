package app.live.multilook2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.youku.live.dago.widgetlib.ailproom.adapter.userlist.UserListBean;
import com.youku.live.dago.widgetlib.ailproom.adapter.userlist.UserListView;
import com.youku.live.dago.widgetlib.view.anchor.DagoAnchorInfoView;
import com.youku.live.dago.widgetlib.view.guard.LFAnchorGuardButton;

import java.util.HashMap;
import java.util.Map;

/**
 * The room info widget of a multi-look room (anchor info, viewer list, guard button), refreshed
 * with the room's new data. Its views are inflated asynchronously (AnchorViewBinder); a refresh
 * that comes before them waits in pendingRefresh.
 */
public class RoomWidgetHost implements UserListView.OnItemClickListener {

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public Context context;
    public View rootView;
    public String roomId;
    public String userId;
    public DagoAnchorInfoView anchorInfoView;
    public UserListView userListView;
    public View userListLeftMargin;
    public LFAnchorGuardButton guardButton;
    public LFAnchorGuardButton.GuardListener guardListener;
    public UserListView.OnItemClickListener userClickListener;
    public boolean anchorReady;
    public Runnable pendingRefresh;
    /** Time of the latest follow request; older replies are dropped. */
    public long requestState;
    public boolean followed;
    public final Map<String, Object> roomParams = new HashMap<>();

    public RoomWidgetHost() {
    }

    public RoomWidgetHost(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public static void postTask(RoomWidgetHost widget, Runnable task, int delayMillis) {
        if (widget == null || task == null) {
            return;
        }
        MAIN_HANDLER.postDelayed(task, delayMillis);
    }

    public static boolean isCurrentRequest(long requestTime, long requestState) {
        return requestTime == requestState;
    }

    public static void applyFollowState(RoomWidgetHost widget, long requestTime, boolean followed) {
        if (widget == null || !isCurrentRequest(requestTime, widget.requestState)) {
            return;
        }
        widget.followed = followed;
    }

    /**
     * Starts a follow request at the given time; only its reply may change the follow state.
     */
    public long newFollowRequest() {
        requestState = System.currentTimeMillis();
        return requestState;
    }

    public void refreshRoom(long roomId, Map params) {
        if (!anchorReady) {
            pendingRefresh = new RoomRefreshTask(this, roomId, params);
            return;
        }
        pendingRefresh = null;
        this.roomId = String.valueOf(roomId);
        if (params != null) {
            for (Object key : params.keySet()) {
                roomParams.put(String.valueOf(key), params.get(key));
            }
        }
        refreshAnchorView();
    }

    public void refreshAnchorView() {
        if (!anchorReady) {
            return;
        }
        if (guardButton != null && !TextUtils.isEmpty(roomId)) {
            guardButton.roomId = roomId;
            if (userId != null) {
                guardButton.anchorId = userId;
            }
            guardButton.updateView();
        }
        if (userListLeftMargin != null && userListView != null) {
            userListLeftMargin.setVisibility(userListView.getVisibility());
        }
        if (anchorInfoView != null) {
            anchorInfoView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the current follow state on the anchor view; anim lets the change animate. */
    public void updateFollowState(boolean anim) {
        if (anchorInfoView != null) {
            anchorInfoView.updateAttention(followed, anim);
        }
    }

    @Override
    public void onItemClick(UserListBean bean, int position) {
        if (userClickListener != null) {
            userClickListener.onItemClick(bean, position);
        }
    }
}
