package vase.child.follow;

import java.lang.ref.WeakReference;

import app.follow.event.FollowEvent;

import n.b.v.d_2;

/**
 * Holds the listener only weakly, so this wrapper does not keep it reachable. Once it is
 * collected, events are dropped.
 */
public class FollowWeakCallback implements d_2 {

    public WeakReference<d_2<FollowEvent>> listenerRef;

    public FollowWeakCallback(d_2<FollowEvent> listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void accept(Object t) throws Exception {
        // Any value that is not a FollowEvent throws ClassCastException.
        FollowEvent event = (FollowEvent) t;
        d_2<FollowEvent> listener = listenerRef.get();
        if (listener == null) return;
        listener.accept(event);
    }

}
