package ext.core.feed.small.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.android.smallvideo.fragment.SmallVideoArchFragment;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.Map;

import app.feed.util2.DisplayUtils;
import app.player.pip.PlayerManager;
import pay.util.PayUtils;
import smallvideo.guide.ContinuousGuideHelper;

/**
 * The gesture state of a small-video page: where the current gesture went down, whether it is
 * blocked, seeking or swiping, and the page's bottom seek area. The page's dispatchTouchEvent
 * drives it; it listens on the page's bus for the seek bar's position.
 */
public class TouchHandler {
    public final GenericFragment fragment;
    public final EventBus eventBus;
    public final int touchSlop;
    /** The bottom bar whose height marks the shortcut-seek strip above the page bottom. */
    public final ViewGroup.LayoutParams bottomBar;

    public float downX;
    public float downY;
    public boolean blocked;
    public boolean touchInside;
    public boolean seeking;
    public boolean pendingHide;
    public boolean swipeConsumed;
    public int pageBottom;
    public int seekAreaTop;

    public TouchHandler(SmallVideoArchFragment fragment) {
        this.fragment = fragment;
        this.eventBus = fragment.getPageContext() != null ? fragment.getPageContext().getEventBus() : null;
        this.touchSlop = fragment.getContext() != null ? ViewConfiguration.get(fragment.getContext()).getScaledTouchSlop() : DisplayUtils.dpToPx(8);
        this.bottomBar = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(48));
        if (eventBus != null) {
            eventBus.register(this);
        }
    }

    /** The seek bar reports its y on the page: the seek area starts there. */
    @Subscribe(eventType = "kubus://smallvideo/seek/shortcut_seek_touch_y")
    public void onSeekBarY(Event event) {
        if (event != null && event.data instanceof Map) {
            Object y = ((Map<?, ?>) event.data).get("seekBarY");
            if (y instanceof Integer && (Integer) y > 0) {
                seekAreaTop = (Integer) y;
            }
        }
    }

    /** The page's bottom on screen: its root view's bottom edge, or the screen height without one. */
    public int computePageBottom() {
        View root = fragment != null ? fragment.getRootView() : null;
        if (root == null || root.getHeight() <= 0) {
            return DisplayUtils.getScreenHeight();
        }
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        return location[1] + root.getHeight();
    }

    /** True when (x, y) lies on a clickable view inside one of the list's cards (not the card itself). */
    public boolean isTouchInside(RecyclerView recyclerView, float x, float y) {
        if (recyclerView == null) {
            return false;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ViewGroup && hitsClickable((ViewGroup) child, (int) x, (int) y)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hitsClickable(ViewGroup group, int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) {
                continue;
            }
            if (view.isClickable() || (view instanceof ViewGroup && hitsClickable((ViewGroup) view, x, y))) {
                return true;
            }
        }
        return false;
    }

    /** Seeking needs a player with a video that is not in full screen. */
    public boolean isSeekEnabled() {
        PlayerContext playerContext = PlayerManager.registry.getCurrent();
        return playerContext != null && playerContext.getPlayer() != null
                && playerContext.getPlayer().getVideoInfo() != null && !ModeManager.isFullScreen(playerContext);
    }

    /** The seek bar is locked while a drawer of the page is open. */
    public boolean isSeekLocked() {
        return eventBus != null && (PayUtils.isDrawerOpen(eventBus, 1) || PayUtils.isDrawerOpen(eventBus, 2));
    }

    /** No seek starts while locked or while a guide takes the touches. */
    public boolean isSeekBlocked() {
        return isSeekLocked() || ContinuousGuideHelper.getInstance().isBlockingTouch();
    }

    /** A left swipe is taken only when no drawer is open and the page is not in full screen. */
    public boolean canSwipeLeft() {
        return !isSeekLocked() && !ModeManager.isFullScreen(PlayerManager.registry.getCurrent());
    }

    /** Shows the shortcut seek bar; the up that ends the gesture hides it again. */
    public void showShortcutSeek(EventBus bus) {
        pendingHide = true;
        if (bus != null) {
            Event event = new Event("kubus://smallvideo/seek/show_shortcut_seek");
            event.data = Boolean.TRUE;
            bus.post(event);
        }
    }
}
