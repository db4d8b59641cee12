package player.codec;

import java.util.BitSet;

/** Characters left as they are when escaping a URL component (RFC 3986 unreserved ones). */
public class UrlEscaper {
    public static final BitSet SAFE_CHARS = new BitSet(256);

    static {
        for (int c = 'a'; c <= 'z'; c++) {
            SAFE_CHARS.set(c);
        }
        for (int c = 'A'; c <= 'Z'; c++) {
            SAFE_CHARS.set(c);
        }
        for (int c = '0'; c <= '9'; c++) {
            SAFE_CHARS.set(c);
        }
        SAFE_CHARS.set('-');
        SAFE_CHARS.set('_');
        SAFE_CHARS.set('.');
        SAFE_CHARS.set('~');
    }
}
