// Stand-in for the Kotlin runtime's kotlin.jvm.internal.DefaultConstructorMarker under its
// obfuscated name (o.j.b): the marker parameter of synthetic default-argument constructors, always
// passed as null.
package o.j.b;

public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
