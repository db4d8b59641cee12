// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): marks classes and fields the
// SDK's debug monitor shows (by the given name); the marks have no effect here.
package com.alibaba.poplayer.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Monitor {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface TargetClass {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface TargetField {
        String name();
    }
}
