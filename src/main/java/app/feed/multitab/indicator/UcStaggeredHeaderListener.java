/*
 * Handles the header image's event by clearing its URL, hiding it and showing the text title in
 * its place. It then removes itself as the fail listener.
 */
package app.feed.multitab.indicator;

import android.view.View;

import image.loader.event.Event2;
import image.loader.event.EventHandler;

import com.alibaba.vase.v2.petals.multitabfeed.view.UcStaggeredFeedMultiTabHeaderIndicator;

/**
 * 加载失败监听器
 */
public class UcStaggeredHeaderListener implements EventHandler {
    public final UcStaggeredFeedMultiTabHeaderIndicator.StaggeredHeaderVH holder;

    public UcStaggeredHeaderListener(UcStaggeredFeedMultiTabHeaderIndicator.StaggeredHeaderVH holder) {
        this.holder = holder;
    }

    @Override
    public boolean onHappen(Event2 event) {
        holder.imageView.setImageUrl(null);
        holder.imageView.setVisibility(View.GONE);
        holder.titleView.setVisibility(View.VISIBLE);
        // Detaching here stops repeated events on the same image view from repeating the fallback.
        holder.imageView.failListener(null);
        return false;
    }
}
