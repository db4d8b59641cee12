// Stand-in for the Kotlin runtime's charsets under their obfuscated name (kotlin.text.Charsets as
// o.n.a): a is UTF-8.
package o.n;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = kotlin.text.Charsets.UTF_8;

    private a_2() {
    }
}
