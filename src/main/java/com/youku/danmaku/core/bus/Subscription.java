package com.youku.danmaku.core.bus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

/**
 * One subscriber object with one of its {@link SubscriberMethod}s; inactive once unregistered.
 */
public class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active = true;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
    }

    /** Calls the method with the event, unless unregistered meanwhile; a throw is logged. */
    public void invoke(DanmakuEvent event) {
        if (!active) {
            return;
        }
        try {
            subscriberMethod.method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("DanmakuEventBus", subscriberMethod.method + " failed on " + event.mType, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e("DanmakuEventBus", subscriberMethod.method + " not accessible", e);
        }
    }
}
