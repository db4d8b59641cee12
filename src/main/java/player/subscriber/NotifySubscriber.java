/*
 * Carries a live notification, an Intent plus an arbitrary extra object, across the player event
 * bus to an IAbrListener. postNotify wraps the pair in a NotifyPayload and posts it. onNotify
 * unwraps the payload and hands both parts to the listener.
 */
package player.subscriber;

import player.IAbrListener;

import android.content.Intent;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

public class NotifySubscriber extends BaseSubscriber {
    public IAbrListener listener;

    public static void postNotify(PlayerContext mPlayerContext, Intent intent, Object extra){
        // With a null player context nothing is posted.
        if (mPlayerContext != null){
            Event event = new Event("kubus://player/notification/live_notify_info");
            event.data = new NotifyPayload(intent, extra);
            mPlayerContext.getEventBus().post(event);
        }
    }

    @Subscribe(eventType = { "kubus://player/notification/live_notify_info" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNotify(Event event){
        NotifyPayload payload = null;
        // Events whose data is not a NotifyPayload, including null data, are ignored.
        if (event != null && event.data instanceof NotifyPayload){
            payload = (NotifyPayload) event.data;
        }
        if (payload != null){
            if (listener != null){
                listener.onNotify(payload.intent, payload.extra);
            }
        }
    }

    public static class NotifyPayload{
        public Intent intent;
        public Object extra;

        public NotifyPayload(Intent intent, Object extra){
            this.intent = intent;
            this.extra = extra;
        }
    }
}
