/*
 * Follow-status listener whose only effect is logging. Each of its three callbacks writes the flag
 * it receives to the channel log under the GalleryViewHolderLive tag, and only when Logger2.DEBUG
 * is set.
 */
package vase.live.gallery.holder;

import app.main.live.room.widget.adapter.log.ChannelLog;
import app.log3.Logger2;
import app.main.middleware.provider.biz.subscribe.FollowStatusListener;

public class FollowStatusLogger implements FollowStatusListener {

    public FollowStatusLogger(GalleryViewHolderLive viewHolder) {
    }

    @Override
    public void isChangedFromClick(boolean changed) {
        if (Logger2.DEBUG) {
            ChannelLog.log("GalleryViewHolderLive", "isChangedFromClick : " + changed);
        }
    }

    @Override
    public void isChangedFromSync(boolean changed) {
        if (Logger2.DEBUG) {
            ChannelLog.log("GalleryViewHolderLive", "isChangedFromSync : " + changed);
        }
    }

    @Override
    public void isFirstTimeTriggerFollow(boolean hasTriggered) {
        if (Logger2.DEBUG) {
            ChannelLog.log("GalleryViewHolderLive", "isFirstTimeTriggerFollow : " + hasTriggered);
        }
    }
}
