/*
 * Image-load success handler that puts the loaded drawable on the holder's rank trend view.
 */
package search.hotword.image;

import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

import com.renvomex.searchsdk.new_arch.adapters.viewholder.HotRangWordViewHolder;

/**
 * 加载成功
 */

public class HotWordImageSetter implements EventHandler {

    public final HotRangWordViewHolder holder;

    public HotWordImageSetter(HotRangWordViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        // The cast expects an ImageSuccessEvent. A null drawable clears the view rather than
        // leaving the earlier image.
        ImageSuccessEvent success = (ImageSuccessEvent) event;
        if (success.drawable != null) {
            holder.rankTrendView.setImageDrawable(success.drawable);
        } else {
            holder.rankTrendView.setImageDrawable(null);
        }
        return false;
    }
}
