/*
 * Handles a tap on the short-video entry in the history list. In edit mode it toggles the
 * ShortVideoItem in the adapter's selection and redraws its row at position. Otherwise it opens
 * the short-video history page by scheme url.
 */
package app.history.adapter;

import android.view.View;

import com.taobao.android.nav.Nav;

import app.playhistory.model.ShortVideoItem;

public class HistoryShortVideoClickListener implements View.OnClickListener {

    private final HistoryAdapter adapter;
    private final ShortVideoItem shortVideo;
    private final int position;

    public HistoryShortVideoClickListener(HistoryAdapter adapter, ShortVideoItem shortVideo, int position) {
        this.adapter = adapter;
        this.shortVideo = shortVideo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            if (adapter.selectedItems.contains(shortVideo)) {
                // A tap on an already selected entry removes it from the selection.
                adapter.unselect(shortVideo);
            }
            else {
                adapter.select(shortVideo);
            }
            // Redraws the row so its check mark matches the selection.
            adapter.notifyItemChanged(position);
        }
        else {
            // Navigates by a fixed url; the entry's own data is not passed along.
            new Nav(adapter.context).k("youku://shortvideohistory");
        }
    }

}
