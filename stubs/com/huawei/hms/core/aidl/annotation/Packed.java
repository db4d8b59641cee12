// Stand-in for Huawei Mobile Services' field annotation (com.huawei.hms.core.aidl.annotation):
// marks the fields of a message entity that are written to and read from JSON.
package com.huawei.hms.core.aidl.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Packed {
}
