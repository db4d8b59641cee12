package fenmenix.detail;

import app.image.loader.api.event.Event2;
import app.image.loader.api.event.EventHandler;
import app.image.loader.api.event.ImageFailEvent;
import app.video.ads.AdConfig;

public class ImageFailListener implements EventHandler {
    public final AdDetailView owner;

    public ImageFailListener(AdDetailView owner) {
        this.owner = owner;
    }

    /// 广告图片加载失败时回调
    @Override
    public boolean onHappen(Event2 event) {
        // The cast is unchecked, so this handler must only be registered as a failure listener.
        ImageFailEvent e = (ImageFailEvent) event;
        boolean debug = AdConfig.debug;
        // The error code goes to the owning view's onError.
        owner.onError(e.errorCode);
        return false;
    }
}
