/*
 * Handles a dislike by emptying the given container, whatever position or view was clicked.
 */
package app.honor.ads.banner;

import android.view.View;
import android.view.ViewGroup;

import app.ad.view.DislikeCallback;

public final class ViewGroupClearAction implements DislikeCallback {
    public final ViewGroup container;

    public ViewGroupClearAction(final ViewGroup container) {
        this.container = container;
    }

    /**
     * dislike, 点击dismiss
     * @param position 点击位置
     * @param view     点击view
     */
    @Override
    public final void onDislikeItemClick(int position, View view) {
        container.removeAllViews();
    }
}
