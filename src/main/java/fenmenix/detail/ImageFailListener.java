/*
 * Image failure handler for one AdDetailView: casts the event to ImageFailEvent, as wrapped in
 * AdDetailView.show, passes its error code to onError and returns false.
 */
package fenmenix.detail;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import app.core.ads.AdConfig;

public class ImageFailListener implements EventHandler {
    public final AdDetailView owner;

    public ImageFailListener(AdDetailView owner) {
        this.owner = owner;
    }

    /// 广告图片加载失败时回调
    @Override
    public boolean onHappen(Event2 event) {
        ImageFailEvent e = (ImageFailEvent) event;
        boolean debug = AdConfig.debug;
        owner.onError(e.errorCode);
        return false;
    }
}
