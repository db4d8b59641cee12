package app.main.global;

import android.content.Context;

import app.context.AppContext;

/**
 * Global access to the application context.
 */
public class ServiceLocator {
    public static Context appContext = AppContext.getAppContext();
}
