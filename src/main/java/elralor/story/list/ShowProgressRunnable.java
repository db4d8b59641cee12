/*
 * Posted by DownloadCallback on a progress event while the bar is GONE; it makes the card's
 * progress bar visible if the holder has one.
 */
package elralor.story.list;

import android.view.View;

public class ShowProgressRunnable implements Runnable {
    public final DownloadCallback callback;

    public ShowProgressRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.holder.progressBar != null) {
            callback.holder.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
