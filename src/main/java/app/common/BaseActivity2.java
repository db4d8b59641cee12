package app.common;

import java.security.MessageDigest;

/**
 * Encodes an id source into the stored id: the hex MD5 of its UTF-8 text.
 */
public final class BaseActivity2 {

    private BaseActivity2() {
    }

    public static String encode(String source) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        return NativeBridge.toHex(md5.digest(source.getBytes("UTF-8")));
    }
}
