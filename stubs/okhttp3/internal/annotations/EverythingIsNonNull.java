// Stand-in for OkHttp 3's internal nullness annotation (okhttp3.internal.annotations, absent from
// the OkHttp 4 on the class path): marks the parameters and results of a method as non-null.
package okhttp3.internal.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PACKAGE, ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface EverythingIsNonNull {
}
