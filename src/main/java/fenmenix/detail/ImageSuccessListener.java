/*
 * Image success handler for one AdDetailView: casts the event to ImageSuccessEvent, as wrapped in
 * AdDetailView.show, makes the view visible through showView and returns false.
 */
package fenmenix.detail;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.core.ads.AdConfig;

public class ImageSuccessListener implements EventHandler {
    public final AdDetailView owner;

    public ImageSuccessListener(AdDetailView owner) {
        this.owner = owner;
    }

    /// 广告图片加载成功时回调
    @Override
    public boolean onHappen(Event2 event) {
        ImageSuccessEvent e = (ImageSuccessEvent) event;
        boolean debug = AdConfig.debug;
        owner.showView();
        return false;
    }
}
