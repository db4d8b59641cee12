// Stand-in for the Kraken page engine's component API (com.alibaba.unikraken): marks a component
// method that sets the property of the given name from the page.
package com.alibaba.unikraken.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KrakenComponentProp {
    String name();
}
