package app.download.list;

import android.view.View;

/**
 * Passed from the adapter to every view holder: told when a row is tapped. mode names the
 * holder that was tapped (1 grid, 2 image-text list, 3 pure-text list).
 */
public interface SeriesItemCallback {

    /** An episode row was tapped. */
    void onItemClick(View view, int pos, int mode);

    /** An upcoming-episode (booking) row was tapped. */
    void onHeaderItemClick(View view, int pos, int mode);
}
