/*
 * Image-load failure handler that clears the holder's rank trend image, so no earlier drawable
 * stays on the view.
 */
package search.hotword.image;

import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageFailEvent;

import com.renvomex.searchsdk.new_arch.adapters.viewholder.HotRangWordViewHolder;

/**
 * 加载失败
 */

public class HotWordImageClearer implements EventHandler {

    public final HotRangWordViewHolder holder;

    public HotWordImageClearer(HotRangWordViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        // The cast expects an ImageFailEvent; any other event type throws ClassCastException.
        ImageFailEvent failEvent = (ImageFailEvent) event;
        holder.rankTrendView.setImageDrawable(null);
        return false;
    }
}
