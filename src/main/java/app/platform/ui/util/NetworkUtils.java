package app.platform.ui.util;

import android.view.View;

/**
 * Int values kept in a view's tags (as a colour saved before a style replaced it).
 */
public class NetworkUtils {

    /** The int kept under the key, or 0 when there is none. */
    public static int getIntTag(View view, int key) {
        Object value = view != null ? view.getTag(key) : null;
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static void setIntTag(View view, int key, int value) {
        if (view != null) {
            view.setTag(key, value);
        }
    }
}
