/*
 * Card callback for item clicks, subtitle clicks and long clicks by URL, plus a download listener.
 */
package smallvideo.feed.card.callback;

import android.view.View;

import app.download.task.listener.DownloadListener;

public interface ItemActionListener extends CardCallback {
    void onClick(View v);

    void onSubtitleClick(String url);

    void onSubtitleLongClick(String url);

    DownloadListener getDownloadListener();
}
