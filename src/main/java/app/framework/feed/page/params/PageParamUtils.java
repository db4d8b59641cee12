package app.framework.feed.page.params;

import android.os.Bundle;

import com.youku.arch.v2.core.IContext;

/** Reads the page's arguments (the page context's bundle). */
public class PageParamUtils {

    /** The page argument under key as text, or null when there is none. */
    public static String getBundleString(IContext pageContext, String key) {
        if (pageContext == null) {
            return null;
        }
        Bundle bundle = pageContext.getBundle();
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get(key);
        return value != null ? String.valueOf(value) : null;
    }
}
