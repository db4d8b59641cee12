package detail.util;

import android.content.Context;
import android.view.View;

import com.youku.kubus.Event;
import com.youku.newdetail.ui.fragment.BaseDetailPlayerFragment;

/**
 * The swipe of the detail page that shrinks the playing video into the gesture (floating)
 * window: the page's fragment and video container, the host to tell about screen status, and
 * the state to go back to when the window is not opened (restoreState).
 */
public class DetailSwipeHelper {

    /** The page hosting the swipe. */
    public interface Host {
        /** Whether the player is to be told of the page's screen status changes. */
        boolean needsStatusNotify();
    }

    public final Context context;
    public BaseDetailPlayerFragment fragment;
    /** The view that moves with the swipe (the video's container). */
    public View containerView;
    public Host host;
    /** The swipe runs backwards (the video goes back to its place). */
    public boolean isReversing;

    public DetailSwipeHelper(Context context, BaseDetailPlayerFragment fragment, View containerView) {
        this.context = context;
        this.fragment = fragment;
        this.containerView = containerView;
    }

    public Host getHost() {
        return host;
    }

    /** Posts the screen status (e.g. 6: back from the gesture window) on the player's event bus. */
    public void postStatus(String eventType, int status) {
        if (fragment == null || fragment.playerContext == null || fragment.playerContext.getEventBus() == null) {
            return;
        }
        Event event = new Event(eventType);
        event.data = status;
        fragment.playerContext.getEventBus().post(event);
    }

    /** Puts the video's container back as it was before the swipe. */
    public void restoreState() {
        View view = containerView;
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setAlpha(1f);
    }
}
