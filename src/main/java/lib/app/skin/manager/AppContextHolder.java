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

    private Context appContext;

    /** Gives the skin manager the application, whose preferences hold the skin in use. */
    public void init(android.app.Application application) {
        this.appContext = application;
    }

    /** The root of the skin's resource files (e.g. its home/home.json); empty for the default skin. */
    public String getRootPath() {
        return getSkinPath();
    }

    public String getSkinDir() {
        return getSkinPath();
    }

    /** Identifies the skin in use (its directory); empty for the default skin. */
    public String getSkinKey() {
        return getSkinPath();
    }

    public String getSkinPath() {
        Context context = appContext != null ? appContext : DebugConfig.getAppContext();
        return context == null ? "" : context.getSharedPreferences("skin", Context.MODE_PRIVATE).getString("skin_path", "");
    }
}
