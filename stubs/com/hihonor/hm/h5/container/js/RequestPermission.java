// Stand-in for the Honor H5 container SDK (com.hihonor.hm.h5.container.js): marks a page-callable
// native method with the runtime permissions it needs; the bridge asks for them before the call.
package com.hihonor.hm.h5.container.js;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestPermission {
    String[] value();
}
