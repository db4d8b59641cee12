/*
 * Visibility contract for card views: root access, show, hide, and an undoable temporary hide.
 */
package smallvideo.feed.card.callback;

import android.view.View;

public interface VisibleView {
    View getRootView();

    void hide();

    void show();

    void setTemporarilyHidden(boolean hidden);
}
