package app.media.util;

import app.context.AppContext;

/**
 * Addresses of the app's own files for image loaders.
 */
public class FileHelper {

    /** The android.resource address of a drawable (or other resource) of the app. */
    public static String toResourceUrl(int resId) {
        return "android.resource://" + AppContext.getAppContext().getPackageName() + "/" + resId;
    }
}
