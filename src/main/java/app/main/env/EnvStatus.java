package app.main.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.context.AppContext;

/**
 * What kind of build the app runs as. Error reports are skipped from debuggable (developer)
 * builds, so they do not mix with the field's.
 */
public class EnvStatus {

    private static final EnvStatus INSTANCE = new EnvStatus();

    public static EnvStatus getInstance() {
        return INSTANCE;
    }

    public boolean isDebuggable() {
        Context context = AppContext.appContext != null ? AppContext.appContext : AppContext.context;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean shouldSkipReport() {
        return isDebuggable();
    }
}
