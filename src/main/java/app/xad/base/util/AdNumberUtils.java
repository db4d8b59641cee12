package app.xad.base.util;

/** Number parsing of the ad SDK. */
public class AdNumberUtils {
    /** The number in text, or defValue when it is none. */
    public static int parseInt(String text, int defValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
