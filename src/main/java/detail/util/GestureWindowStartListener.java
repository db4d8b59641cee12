/*
 * Animator listener that acts when the gesture-window animation ends. If the gesture window is
 * enabled, it clears earlier detail instances and posts a show_tinywindow event asking the player
 * to move its video layer into a gesture tiny window, then records the request for tracking.
 * Otherwise, when a host exists, it may post an add-screen status of 6 and then restores the
 * owner's state. Start, cancel and repeat do nothing.
 */
package detail.util;

import android.animation.Animator;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.detail.switches.DetailMulInstanceManager;
import app.log3.ViewUtils;
import app.login.report.tlog.TLogReporter;
import app.core.debug.api.config.DebugConfig;
import youku.player.util.PlayerUtils;
import app.core.tinywindow.gesture.permission.PipUtils;
import com.youku.kubus.Event;
import com.youku.newdetail.ui.fragment.BaseDetailPlayerFragment;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.tinywindow.TinyWindowConfig;
import app.log3.Logger2;

import java.util.HashMap;

public class GestureWindowStartListener implements Animator.AnimatorListener {
    public final GestureWindowController owner;

    public GestureWindowStartListener(GestureWindowController controller) {
        this.owner = controller;
    }

    @Override
    public void onAnimationStart(Animator animator) { }

    @Override
    public void onAnimationEnd(Animator animator) {
        GestureWindowController.SwipeCallback callback = this.owner.swipeCallback;
        if (Logger2.debugEnabled) Log.e("DetailSwipeHelper", "onGestureWindowEnd");
        if (PipUtils.isGestureWindowEnabled(DebugConfig.getContext())) {
            BaseDetailPlayerFragment fragment = callback.owner.fragment;
            // Needs the fragment, its player context and its event bus; if any is null, nothing
            // happens at all, not even a state restore.
            if (fragment != null && !(fragment.playerContext == null || fragment.playerContext.getEventBus() == null)) {
                TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "准备开启手势小窗");
                DetailMulInstanceManager.getInstance().clearBeforeActivity(false);
                PlayerContext player = fragment.playerContext;
                FrameLayout videoRoot = PlayerUtils.getVideoLayerView(player);
                ViewGroup parent = player.getPlayerContainerView();
                // The event map carries the live id, the player container as parent and the video
                // layer as the view to move.
                String liveId = MiscUtils.getLiveId(player);
                Event event = new Event("kubus://player/request/show_tinywindow");
                HashMap<String, Object> map = new HashMap<>();
                map.put("liveid", liveId);
                map.put("parent", parent);
                map.put("self", videoRoot);
                // originY puts the window's top 80 dp above the container's bottom; e.g. a 2000 px
                // container at density 3 gives 2000 - 240 = 1760.
                map.put("originY", callback.owner.containerView.getMeasuredHeight() - ViewUtils.dp2px(callback.owner.context, 80.0f));
                map.put("windowType", TinyWindowConfig.TINYWINDOW_TYPE.GESTUREWINDOW);
                // contentHeight is the container's full measured height, so both values are zero
                // if the container has not been measured.
                map.put("contentHeight", callback.owner.containerView.getMeasuredHeight());
                event.data = map;
                player.getEventBus().post(event);
                PlayerTrackerHelper.trackTinyWindowRequest(player);
            }
        } else if (!(callback.owner.getHost() == null)) {
            if (callback.owner.getHost().needsStatusNotify()) {
                callback.owner.postStatus("kubus://player/notification/on_add_screen_status", 6);
            }
            callback.owner.restoreState();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) { }

    @Override
    public void onAnimationRepeat(Animator animator) { }
}
