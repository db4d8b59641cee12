package search.hotword.image;

import app.image.loader.api.event.EventHandler;
import app.image.loader.api.event.ImageEvent;
import app.image.loader.api.event.ImageFailEvent;

import com.renvomex.searchsdk.new_arch.adapters.viewholder.HotRangWordViewHolder;

/**
 * 加载失败
 */

public class HotWordImageClearer implements EventHandler {

    public final HotRangWordViewHolder holder;

    public HotWordImageClearer(HotRangWordViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Any failure clears the trend icon, so no image from an earlier load stays shown. The cast
     * requires a fail event.
     */
    @Override
    public boolean onHappen(ImageEvent event) {
        ImageFailEvent failEvent = (ImageFailEvent) event;
        holder.rankTrendView.setImageDrawable(null);
        return false;
    }
}
