package app.main.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text helpers for request parameters.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The device model as a request value: trimmed and URL-encoded; "" for none. */
    public static String toDeviceType(String model) {
        if (model == null) {
            return "";
        }
        try {
            return URLEncoder.encode(model.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return model.trim();
        }
    }
}
