package app.vase.content.feed.more;

import com.alibaba.vase.v2.content.FeedMoreDialog;

/** Run once the dialog has slid in: from then on its items take taps (none while it animates). */
public class DelayedShowTask implements Runnable {
    public final FeedMoreDialog dialog;

    public DelayedShowTask(FeedMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.clickEnabled = true;
    }
}
