/*
 * Consumes follow events from an Rx stream and keeps FollowManager.following in step with them.
 * Null events or events without data are logged and ignored. The listener is called only when the
 * event's follow state differs from the stored one.
 */
package app.room.service;

import app.follow.event.FollowEvent;
import app.log.ReflectInvoker;

import io.reactivex.functions.Consumer;

public class FollowConsumer implements Consumer {
    public final FollowManager followManager;

    public FollowConsumer(FollowManager followManager) {
        this.followManager = followManager;
    }

    @Override
    public void accept(Object object) throws Exception {
        // The cast assumes every emitted object is a FollowEvent; any other type throws
        // ClassCastException out of accept.
        FollowEvent event = (FollowEvent) object;
        if (event == null) {
            ReflectInvoker.log("FollowUtil", "FollowSDK return wrong data!");
            return;
        }
        Object data = event.data;
        if (data == null) {
            ReflectInvoker.log("FollowUtil", "FollowSDK return wrong data!");
            return;
        }
        boolean following = ((FollowEvent.FollowEventData) data).isFollow;
        // Both branches do the same thing, so the success flag does not change the outcome. A
        // repeated event with an unchanged state causes no callback.
        if (((FollowEvent.FollowEventData) data).success) {
            if (followManager.following != following) {
                followManager.following = following;
                // stateListener is not null-checked here, so it must be set whenever the state can
                // change.
                followManager.stateListener.onFollowFailed(following);
            }
        } else {
            if (followManager.following != following) {
                followManager.following = following;
                followManager.stateListener.onFollowFailed(following);
            }
        }
    }
}
