/*
 * Scrolls the controller's feed list vertically by its horizontal scroll offset minus 320 pixels;
 * any error is printed only in debug builds.
 */
package app.feed.fullscreen;

import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;

public class ScrollRunnable implements Runnable {

    public final FullScreenController controller;

    public ScrollRunnable(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            RecyclerView recyclerView = controller.recyclerView;
            // For example, an offset of 0 gives a dy of -320, which scrolls the list 320 pixels
            // back toward its start.
            recyclerView.scrollBy(0, recyclerView.computeHorizontalScrollOffset() - 320);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
