/*
 * Turns comment-controller state changes into a kubus event on the page's event bus that tells the
 * small-video page whether the finish-swipe gesture is forbidden.
 */
package app.shortvideo.util;

import com.youku.android.smallvideo.support.DrawerDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

public class DrawerForbidSwipeListener extends PlayerScreenManager.BaseCommentController {

    public final DrawerDelegate delegate;

    public DrawerForbidSwipeListener(final DrawerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 以取反后的状态发送forbid_swipe_finish_switch事件
     */
    @Override
    public void onStateChanged(final boolean enabled) {
        EventBus bus = this.delegate.fragment.getPageContext().getEventBus();
        final boolean forbid = !enabled;
        // No event is sent when the page context has no bus; for example, enabled true posts data
        // false.
        if (bus != null) {
            Event event = new Event("kubus://smallvideo/forbid_swipe_finish_switch");
            event.data = forbid;
            bus.post(event);
        }
    }


}
