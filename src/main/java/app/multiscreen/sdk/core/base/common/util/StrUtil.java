package app.multiscreen.sdk.core.base.common.util;

/** String checks of the casting code. */
public class StrUtil {

    /** Neither null nor empty. */
    public static boolean isValidStr(String value) {
        return value != null && value.length() > 0;
    }
}
