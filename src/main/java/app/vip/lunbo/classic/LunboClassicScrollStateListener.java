/*
 * Scroll-state tracker for the classic carousel. When the user starts a drag, the host's pending
 * auto-scroll runnable is removed. When that drag ends at rest, auto-scroll is scheduled again if
 * the host still has it switched on. The lastState and dragging fields carry state between
 * callbacks.
 */
package app.vip.lunbo.classic;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.vip.ui.component.lunbo.classic.LunboClassicView;

public class LunboClassicScrollStateListener extends RecyclerView.OnScrollListener {

    public final LunboClassicView host;
    public int lastState = -1;
    public boolean dragging = false;
    // set once the user has dragged the list
    public boolean settling = false;

    public LunboClassicScrollStateListener(LunboClassicView host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                dragging = true;
                settling = true;
                host.recyclerView.removeCallbacks(host.autoScrollRunnable);
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                // A drag released without a fling goes straight from dragging to idle and still
                // reschedules. Settling that does not follow a drag, such as the runnable's own
                // smooth scroll, clears the flag, so the idle state does not schedule a second
                // time on top of the runnable's own rescheduling.
                if (lastState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragging = true;
                } else {
                    dragging = false;
                }
                break;

            case RecyclerView.SCROLL_STATE_IDLE:
                boolean wasDragging = dragging;
                dragging = false;

                if (wasDragging && settling && host.autoScrolling) {
                    host.scheduleAutoScroll();
                }
                break;

            default:
                dragging = false;
                break;
        }

        lastState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.requestLayout();
        }
    }
}
