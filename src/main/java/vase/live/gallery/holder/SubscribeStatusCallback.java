/*
 * Receives follow-change results for a gallery card. A success stores isSubscribe in the holder's
 * subscribed flag, which the next reserve tap checks before following again. A failure leaves the
 * flag unchanged, and both outcomes log only when Logger2.DEBUG is set.
 */
package vase.live.gallery.holder;

import app.main.live.room.widget.adapter.log.ChannelLog;
import app.log3.Logger2;
import app.main.middleware.provider.biz.subscribe.SubscribeCallback;

public class SubscribeStatusCallback implements SubscribeCallback {
    private final GalleryViewHolderLive viewHolder;

    public SubscribeStatusCallback(GalleryViewHolderLive viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void changeSubscribeStatusSuccess(boolean isSubscribe, boolean isHell, String message) {
        viewHolder.subscribed = isSubscribe;
        if (Logger2.DEBUG) {
            ChannelLog.log("GalleryViewHolderLive", "changeSubscribeStatusSuccess : " + isSubscribe);
        }
    }

    @Override
    public void changeSubscribeStatusFailed(boolean isHell, String message) {
        if (Logger2.DEBUG) {
            ChannelLog.log("GalleryViewHolderLive", "changeSubscribeStatusFailed : " + message);
        }
    }
}
