package com.youku.kubus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method taking one {@link Event} as a receiver of the listed event types once its owner is
 * registered on an {@link EventBus}. Higher priorities are called first.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    String[] eventType() default {};

    int threadMode() default ThreadMode.POSTING;

    int priority() default 0;

    /** Delivers the last sticky event of the type right on registration. */
    boolean sticky() default false;
}
