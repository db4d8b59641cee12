/*
 * Scrolls the owning MoreView's scrollView to its bottom and does nothing when that view is null;
 * TipsShowListener posts it after showing the view.
 */
package app.player.more2;

import android.view.View;

public class ScrollToBottomTask implements Runnable {

    public final MoreView owner;

    public ScrollToBottomTask(MoreView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.scrollView != null) {
            owner.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
