package com.youku.player2.arch.lighteventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-parameter method as a subscriber of the light event bus for the listed
 * event types; the bus finds it by reflection at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LightSubscribe {
    String[] eventType();
}
