// Stand-in for the Kotlin runtime's checks under their obfuscated names (kotlin.jvm.internal
// .Intrinsics as o.j.b.h): equality, null checks and string joining, each forwarding to the Kotlin one.
package o.j.b;

public class h_2 {

    /** Null-safe equality (Intrinsics.areEqual). */
    public static boolean b(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** An expression's value must not be null. */
    public static void c(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A parameter must not be null. */
    public static void f(Object value, String parameter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, parameter);
    }

    /** String concatenation of Kotlin's plus on a nullable string (Intrinsics.stringPlus). */
    public static String k(String first, Object second) {
        return kotlin.jvm.internal.Intrinsics.stringPlus(first, second);
    }
}
