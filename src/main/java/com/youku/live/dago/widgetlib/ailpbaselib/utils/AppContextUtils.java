package com.youku.live.dago.widgetlib.ailpbaselib.utils;

import android.app.Application;
import android.content.Context;

import app.context.AppContext;

/**
 * The application of the live widget library: the one given to init, else the app's.
 */
public class AppContextUtils {
    private static volatile Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application b() {
        Application app = application;
        return app != null ? app : AppContext.getApplication();
    }

    public static Context getAppContext() {
        Application app = b();
        return app != null ? app : AppContext.getAppContext();
    }

    public static Context getContext() {
        return getAppContext();
    }
}
