/*
 * Card callback told which tag was bound to a view.
 */
package smallvideo.feed.card.callback;

import android.view.View;

public interface ViewTagListener extends CardCallback {
    void onTagBound(View view, String tag);
}
