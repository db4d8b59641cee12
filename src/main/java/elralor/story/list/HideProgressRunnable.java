/*
 * Posted by DownloadCallback when a download finishes; it hides the card's progress bar, checking
 * again for null when it runs.
 */
package elralor.story.list;

import android.view.View;

public class HideProgressRunnable implements Runnable {
    public final DownloadCallback callback;

    public HideProgressRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.holder.progressBar != null) {
            callback.holder.progressBar.setVisibility(View.GONE);
        }
    }
}
