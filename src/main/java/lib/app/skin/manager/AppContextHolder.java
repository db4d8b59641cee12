package lib.app.skin.manager;

import android.content.Context;

import app.core.debug.api.config.DebugConfig;

/**
 * The skin in use: the directory holding its files ("skin_path" of the "skin" preferences, empty
 * when the default skin is used).
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public String getSkinDir() {
        return getSkinPath();
    }

    public String getSkinPath() {
        Context context = DebugConfig.getAppContext();
        return context == null ? "" : context.getSharedPreferences("skin", Context.MODE_PRIVATE).getString("skin_path", "");
    }
}
