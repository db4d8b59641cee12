/*
 * Widget callback for the hot video info widget that keeps the item card it was created for and
 * adds no methods of its own.
 */
package app.multiscreen.hotvideo;

import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.HotVideoItemCard;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoInfoWidget;

public class HotVideoInfoListener implements HotVideoInfoWidget.WidgetCallback {
    public final HotVideoItemCard card;

    public HotVideoInfoListener(HotVideoItemCard card) {
        this.card = card;
    }
}
