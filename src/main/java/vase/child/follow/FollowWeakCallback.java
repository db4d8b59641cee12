/*
 * Passes FollowEvent objects to a listener held only weakly, so this subscription does not keep
 * the listener alive. Once the listener is collected, events are silently dropped.
 */
package vase.child.follow;

import java.lang.ref.WeakReference;

import app.follow.event.FollowEvent;

import io.reactivex.functions.Consumer;

public class FollowWeakCallback implements Consumer {

    public WeakReference<Consumer<FollowEvent>> listenerRef;

    public FollowWeakCallback(Consumer<FollowEvent> listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void accept(Object t) throws Exception {
        // Any object that is not a FollowEvent throws ClassCastException here.
        FollowEvent event = (FollowEvent) t;
        Consumer<FollowEvent> listener = listenerRef.get();
        if (listener == null) return;
        listener.accept(event);
    }

}
