/*
 * Card callback told which label was bound to a view.
 */
package smallvideo.feed.card.callback;

import android.view.View;

public interface ViewLabelListener extends CardCallback {
    void onLabelBound(View view, String label);
}
