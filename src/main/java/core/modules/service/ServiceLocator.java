package core.modules.service;

import android.content.Context;

/**
 * The application context for code that has no page at hand; set by the first page that needs it.
 */
public class ServiceLocator {
    public static Context appContext;
}
