package app.main.ice.preload.local;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.context.AppContext;

import java.io.File;

/**
 * Where the page engine's preloaded resources lie on the device: under basePath, each resource is
 * stored by its md5 (a zip is unpacked into a folder of that name, any other file keeps the
 * extension of its uri).
 */
public class NativeBridge {

    /** folder of the preloaded resources; null while the app context is not set up */
    public static String basePath = initBasePath();

    private static String initBasePath() {
        Context context = AppContext.getAppContext();
        return context == null ? null : new File(context.getFilesDir(), "ice_preload").getAbsolutePath();
    }

    /**
     * The local path of the resource at uri (null for an empty uri): basePath/md5 for a resource
     * that is unzipped, basePath/md5.ext otherwise. Without an md5 the uri's hash names it.
     */
    public static String getLocalPath(String uri, String md5, boolean needUnzip) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (basePath == null) {
            basePath = initBasePath();
            if (basePath == null) {
                return null;
            }
        }
        String name = TextUtils.isEmpty(md5) ? Integer.toHexString(uri.hashCode()) : md5;
        if (!needUnzip) {
            String segment = Uri.parse(uri).getLastPathSegment();
            int dot = segment == null ? -1 : segment.lastIndexOf('.');
            if (dot >= 0) {
                name = name + segment.substring(dot);
            }
        }
        return new File(basePath, name).getAbsolutePath();
    }
}
