/*
 * Tracks RecyclerView scroll states for the fold carousel. When the user starts a drag, the host's
 * pending auto-scroll callback is cancelled. Once the list comes to rest after a drag, the
 * listener asks the host to schedule auto-scrolling again, but only if the host still has it
 * switched on. The fields carry state from one state callback to the next.
 */
package app.vip.foldlunbo;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.vip.ui.component.foldlunbo.classic.LunboFoldClassicView;

public class FoldClassicScrollListener extends RecyclerView.OnScrollListener {

    public final LunboFoldClassicView host;
    public int lastState = -1;
    public boolean dragging = false;
    // set once the user has dragged the list
    public boolean settling = false;

    public FoldClassicScrollListener(LunboFoldClassicView host) {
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

            // A settling phase that follows a drag, as in a fling, keeps dragging true. Settling
            // from any other state, such as a programmatic smooth scroll, clears it, so the idle
            // state that follows does not reschedule.
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (lastState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragging = true;
                } else {
                    dragging = false;
                }
                break;

            case RecyclerView.SCROLL_STATE_IDLE:
                boolean running = dragging;
                dragging = false;

                if (running && settling && host.autoScrolling) {
                    host.scheduleFoldAutoScroll();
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
