/*
 * A runnable that, each time it runs, dismisses all highlight popups of the given point view.
 */
package app.player.cluster;

import com.youku.player2.plugin.fullscreenplaycontorl.FvvPointView;

public class FvvHideRunnable implements Runnable {
    public final FvvPointView view;

    public FvvHideRunnable(FvvPointView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.dismissHighlightPopups();
    }

}
