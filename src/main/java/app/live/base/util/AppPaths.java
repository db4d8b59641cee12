package app.live.base.util;

import android.content.Context;

import app.context.AppContext;

import java.io.File;

/**
 * Directories of the live rooms' downloaded resources, under the app's files directory.
 */
public class AppPaths {
    private static final AppPaths INSTANCE = new AppPaths();

    public static AppPaths getInstance() {
        return INSTANCE;
    }

    /** The root of the live resources ("<files>/live"), made when missing. */
    public String getRootDir() {
        Context context = AppContext.getAppContext();
        File dir = new File(context.getFilesDir(), "live");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public String getAnchorSignDir() {
        return subDir("anchorSign");
    }

    public String getUserSignDir() {
        return subDir("userSign");
    }

    private String subDir(String name) {
        File dir = new File(getRootDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
