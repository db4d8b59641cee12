/*
 * Wraps the lock-guard gesture plugin so that seek calls reach the base class only while
 * RoomInfoManager reports the user as room owner and the room as not live. Each seek entry point
 * reads both flags again on every call, so a change mid-gesture blocks the later steps. Long press
 * is swallowed, double tap runs the base handling but reports the event as not consumed, and a
 * toast follows any scroll that ends while seeking is refused.
 */
package c.q0.l7.o.e.ownergesture;

import android.view.MotionEvent;

import app.player.gesture2.LockGuardGesturePlugin;
import app.room.service.ToastHelper;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

/**
 * 手势插件，提供手势操作功能。
 * 仅房主在非直播状态下可以操作进度。
 */
public class OwnerGesturePlugin extends LockGuardGesturePlugin {

    public OwnerGesturePlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
    }

    /**
     * The empty body drops the base class's long-press handling entirely.
     */
    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean canSeek() {
        // Non-owners get false without the base class being consulted; for an owner, live blocks
        // seeking and otherwise the base class decides.
        if (RoomInfoManager.getInstance().isRoomOwner()) {
            if (RoomInfoManager.getInstance().isLive()) {
                return false;
            }
            return super.canSeek();
        }
        return false;
    }

    @Override
    public boolean onDoubleTap() {
        super.onDoubleTap();
        // The base handling still runs, but false reports the tap as unconsumed.
        return false;
    }

    @Override
    public void startSeek() {
        if (RoomInfoManager.getInstance().isRoomOwner() && !RoomInfoManager.getInstance().isLive()) {
            super.startSeek();
        }
    }

    @Override
    public void continueSeek() {
        if (RoomInfoManager.getInstance().isRoomOwner() && !RoomInfoManager.getInstance().isLive()) {
            super.startSeek();
        }
    }

    @Override
    public void onScrollStart(int direction, MotionEvent event) {
        super.onScrollStart(direction, event);
    }

    @Override
    public void onScrollEnd(int direction, MotionEvent event) {
        super.onScrollEnd(direction, event);
        // The toast appears whenever canSeek() is false, including when an owner is live or the
        // base class refuses.
        if (!canSeek()) {
            ToastHelper.showToastOnMain(mContext, "只有房主才可以操作进度哦~");
        }
    }

    @Override
    public void endSeek(boolean commit) {
        // When the check fails the base class never sees the end call, so the commit flag is
        // ignored.
        if (RoomInfoManager.getInstance().isRoomOwner() && !RoomInfoManager.getInstance().isLive()) {
            super.endSeek(commit);
        }
    }

    @Override
    public void onScroll(int direction, float distance, int offset, MotionEvent event) {
        super.onScroll(direction, distance, offset, event);
    }
}
