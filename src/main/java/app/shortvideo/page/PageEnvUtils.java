package app.shortvideo.page;

import android.os.Bundle;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;

/**
 * Values a short-video page keeps for its whole life, held in its page context's bundle.
 */
public class PageEnvUtils {

    private static Bundle bundle(GenericFragment fragment) {
        IContext pageContext = fragment == null ? null : fragment.getPageContext();
        return pageContext == null ? null : pageContext.getBundle();
    }

    public static String getString(GenericFragment fragment, String key) {
        Bundle bundle = bundle(fragment);
        return bundle == null ? null : bundle.getString(key);
    }

    public static void putString(GenericFragment fragment, String key, String value) {
        Bundle bundle = bundle(fragment);
        if (bundle != null) {
            bundle.putString(key, value);
        }
    }

    public static void putInt(GenericFragment fragment, String key, int value) {
        Bundle bundle = bundle(fragment);
        if (bundle != null) {
            bundle.putInt(key, value);
        }
    }

    public static void putBoolean(GenericFragment fragment, String key, boolean value) {
        Bundle bundle = bundle(fragment);
        if (bundle != null) {
            bundle.putBoolean(key, value);
        }
    }

    /** Keeps a serializable value (e.g. the page's ReportParams) for the page's components. */
    public static void putObject(GenericFragment fragment, String key, java.io.Serializable value) {
        Bundle bundle = bundle(fragment);
        if (bundle != null) {
            bundle.putSerializable(key, value);
        }
    }
}
