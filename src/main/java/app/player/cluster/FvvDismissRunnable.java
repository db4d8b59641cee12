/*
 * When run, typically after a delay, dismisses the highlight popups of the given point view.
 */
package app.player.cluster;

import com.youku.player2.plugin.fullscreenplaycontorl.FvvPointView;

public class FvvDismissRunnable implements Runnable {
    public final FvvPointView view;

    public FvvDismissRunnable(FvvPointView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.dismissHighlightPopups();
    }

}
