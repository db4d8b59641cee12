package com.youku.danmaku.core.bus;

import java.lang.reflect.Method;

/**
 * A {@link DanmakuSubscribe} method found on a subscriber class.
 */
public class SubscriberMethod {
    public final Method method;
    public final String[] eventTypes;
    public final int threadMode;

    public SubscriberMethod(Method method, String[] eventTypes, int threadMode) {
        this.method = method;
        this.eventTypes = eventTypes;
        this.threadMode = threadMode;
    }
}
