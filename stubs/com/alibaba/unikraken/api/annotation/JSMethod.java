// Stand-in for the Kraken page engine's module API (com.alibaba.unikraken): marks a module method
// callable from pages, on the UI thread unless told otherwise, under its own name or an alias.
package com.alibaba.unikraken.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    boolean uiThread() default true;

    String alias() default "";
}
