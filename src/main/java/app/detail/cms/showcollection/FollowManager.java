/*
 * Per-item follow state. It keeps the follow widget, the user id being tracked, a slot for the
 * broadcast receiver, and a consumer for follow events. FollowResultConsumer and
 * FollowBroadcastReceiver both reach the same FollowListener through the consumer's weak
 * reference, so neither of them keeps the listener alive.
 */
package app.detail.cms.showcollection;

import android.content.BroadcastReceiver;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.follow.event.FollowEvent;
import app.social.follow.widget.FollowWidgetView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class FollowManager {
    public FollowWidgetView followSdk;

    /**
     * Set by ShowCollectionAdapter on attach and used again on detach to unregister the same
     * receiver.
     */
    public BroadcastReceiver broadcastReceiver;

    public FollowResultConsumer receiver;

    /**
     * Compared with the "uid" extra of every incoming follow broadcast.
     */
    public String uid;

    public static class FollowResultConsumer implements Consumer {
        public WeakReference<FollowManager.FollowListener> listener;

        public FollowResultConsumer(FollowManager.FollowListener followListener) {
            this.listener = new WeakReference<>(followListener);
        }

        @Override
        public void accept(Object event) throws Exception {
            // The event is cast to FollowEvent. A null event logs an error, but only when
            // Logger2.debugEnabled is set. An event with data and a live listener only logs
            // isFollow.
            FollowEvent subscribeEvent = (FollowEvent) event;
            if (subscribeEvent != null) {
                if (subscribeEvent.data != null) {
                    WeakReference<FollowListener> weakReference = this.listener;
                    if (weakReference != null) {
                        FollowListener followListener = weakReference.get();
                        if (followListener != null) {
                            FollowEvent.FollowEventData followEventData = subscribeEvent.data;
                            Logger2.logVerbose("FollowManager", MiscUtils.concat("accept isFollow=", followEventData.isFollow));
                        }
                    }
                }
            } else if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("FollowManager", "FollowSDK return wrong data!");
            }
        }
    }

    public interface FollowListener {
        public void onFollow(boolean followed);
    }
}
