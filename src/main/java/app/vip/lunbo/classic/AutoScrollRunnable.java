/*
 * Auto-scroll step for the classic carousel. While auto-scrolling is on, it smoothly scrolls to
 * the item after the first visible one, if that index exists, and then reschedules itself. When
 * auto-scrolling is off, it returns without rescheduling, which ends the loop.
 */
package app.vip.lunbo.classic;

import com.youku.vip.ui.component.lunbo.classic.LunboClassicView;

public class AutoScrollRunnable implements Runnable {

    public final LunboClassicView view;

    public AutoScrollRunnable(LunboClassicView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.autoScrolling) return;

        int firstVisible = view.layoutManager.findFirstVisibleItemPosition();
        int next = firstVisible + 1;

        if (next < view.layoutManager.getItemCount()) {
            view.recyclerView.smoothScrollToPosition(next);
        }

        view.scheduleAutoScroll();
    }
}
