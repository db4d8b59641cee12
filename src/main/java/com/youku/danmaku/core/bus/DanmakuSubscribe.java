package com.youku.danmaku.core.bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method taking one {@link DanmakuEvent} as a receiver of the listed event types
 * ("danmakubus://...") once its owner is registered on a {@link DanmakuEventBus}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DanmakuSubscribe {
    String[] eventType();

    int threadMode() default DanmakuEventThreadMode.POST;
}
