package app.core.social.dynamic.components.feed.comment.area;

import com.youku.social.dynamic.components.feed.comment.area.CommentAreaView;

/**
 * Shows (or hides) the comment area's video cover with its summary and shadow on the UI thread,
 * as a new item is bound.
 */
public class CoverVisibilityRunnable implements Runnable {
    public final CommentAreaView view;
    public final boolean visible;

    public CoverVisibilityRunnable(CommentAreaView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run() {
        view.setPlayerVisible(visible);
    }
}
