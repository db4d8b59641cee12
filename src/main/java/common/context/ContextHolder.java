package common.context;

import android.app.Application;

/**
 * The application the download manager registers its receivers with.
 */
public class ContextHolder {
    public static Application application;
}
