package fenmenix.detail;

import app.image.loader.api.event.Event2;
import app.image.loader.api.event.EventHandler;
import app.image.loader.api.event.ImageSuccessEvent;
import app.video.ads.AdConfig;

public class ImageSuccessListener implements EventHandler {
    public final AdDetailView owner;

    public ImageSuccessListener(AdDetailView owner) {
        this.owner = owner;
    }

    /// 广告图片加载成功时回调
    @Override
    public boolean onHappen(Event2 event) {
        // The cast is unchecked, so this handler must only be registered as a success listener.
        ImageSuccessEvent e = (ImageSuccessEvent) event;
        boolean debug = AdConfig.debug;
        // This reveals the content that show() left invisible until the image arrived.
        owner.showView();
        return false;
    }
}
