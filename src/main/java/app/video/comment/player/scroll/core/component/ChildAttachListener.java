package app.video.comment.player.scroll.core.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.autoscroll.AutoScrollController;
import app.scroll.base.ScrollEventListener;

/**
 * Watches the cards of the scroll-comment list: the first card attached makes the auto scroll's
 * view stage ready; a card that leaves the list drops what it kept (ScrollEventListener.clearData).
 */
public class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final ScrollPausableHost host;

    public ChildAttachListener(ScrollPausableHost host) {
        this.host = host;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (host.released.get()) {
            return;
        }
        if (host.autoScroller instanceof AutoScrollController) {
            ((AutoScrollController) host.autoScroller).triggerAutoScroll(host.videoId, 1);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (view instanceof ScrollEventListener) {
            ((ScrollEventListener) view).clearData();
        }
    }
}
