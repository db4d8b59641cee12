// Stand-in for Huawei Mobile Services' Base64 codec (shipped obfuscated), which the message JSON
// format uses for byte fields: b encodes, a decodes (IllegalArgumentException on bad input).
package c.r.c.n.b.b;

import android.util.Base64;

public class a_2 {
    public static String b(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] a(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
