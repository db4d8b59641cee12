package app.common.res;

import android.content.Context;

import app.core.context.holder.AppContextHolder;

/** Finds the app's raw resources by name. */
public class TaskScheduler {

    /**
     * The path, under "android.resource://<package>", of the raw resource name: "/<id>" when the
     * app has it, else fallbackPath (e.g. "/raw/<name>").
     */
    public static String getRaw(String name, String fallbackPath) {
        Context context = AppContextHolder.context;
        if (context != null && name != null) {
            int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            if (id != 0) {
                return "/" + id;
            }
        }
        return fallbackPath;
    }
}
