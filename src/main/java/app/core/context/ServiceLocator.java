package app.core.context;

import android.content.Context;

import app.context.AppContext;

/**
 * The application context for code that runs before or outside any component.
 */
public class ServiceLocator {

    public static Context appContext = AppContext.getAppContext();
    public static Context applicationContext = appContext;
}
