package core.image.resource.util;

import app.core.debug.api.config.DebugConfig;

/** Urls of the app's own images for the image views that load by url: "res://<package>/<resource id>". */
public final class FileHelper {
    private FileHelper() {
    }

    public static String getImageUrl(int resId) {
        return "res://" + DebugConfig.getAppContext().getPackageName() + "/" + resId;
    }
}
