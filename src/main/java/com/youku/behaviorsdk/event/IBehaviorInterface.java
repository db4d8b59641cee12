package com.youku.behaviorsdk.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a behaviour processor (on its class) or one of its callbacks (on a method), so the
 * behaviour SDK can find them by name at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface IBehaviorInterface {
    String name();
}
