/*
 * When the after-play cover image fails to load, moves the controller's cover to state 2, the
 * state showAfterPic also uses when no image exists.
 */
package ads.vb.popup;

import image.loader.event.ImageFailEvent;
import app.log3.ImageLoadErrorCallback;

public class AdErrorCallback extends ImageLoadErrorCallback {

    public final VbAdController controller;

    public AdErrorCallback(VbAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadFailed(ImageFailEvent failEvent) {
        controller.changeCoverState(2);
    }

}
