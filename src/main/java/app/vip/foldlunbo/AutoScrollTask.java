/*
 * Advances the carousel by one item each time it runs and reposts itself through the view; once
 * auto scroll is disabled it returns without reposting.
 */
package app.vip.foldlunbo;

import com.youku.vip.ui.component.foldlunbo.classic.LunboFoldClassicView;

/**
 * 自动滑动 Task
 */
public class AutoScrollTask implements Runnable {

    public final LunboFoldClassicView lunboView;

    public AutoScrollTask(LunboFoldClassicView lunboView) {
        this.lunboView = lunboView;
    }

    @Override
    public void run() {
        if (!lunboView.autoScrollEnabled) {
            return;
        }
        int pos = lunboView.layoutManager.findFirstVisibleItemPosition() + 1;
        // At the last position no scroll happens, but the next run is still posted.
        if (pos < lunboView.layoutManager.getItemCount()) {
            lunboView.recyclerView.smoothScrollToPosition(pos);
        }
        lunboView.postAutoScroll();
    }
}
