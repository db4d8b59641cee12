package app.util.text;

/**
 * Text comparisons of the feed widgets.
 */
public class StringUtils {

    /** Whether both texts are null or equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
