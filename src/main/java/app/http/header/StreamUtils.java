package app.http.header;

/** Checks on HTTP headers. */
public class StreamUtils {

    /** A header name is a non-empty token: visible ASCII without separators (RFC 7230). */
    public static boolean isValidHeaderName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c <= 0x20 || c >= 0x7f || "()<>@,;:\\\"/[]?={}".indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }
}
