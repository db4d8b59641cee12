// Stand-in for Huawei's security kit (shipped obfuscated): n random bytes from a secure source.
package c.r.d.a.a.a.c;

import java.security.SecureRandom;

public class b_2 {
    public static byte[] a(int n) {
        byte[] bytes = new byte[n];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }
}
