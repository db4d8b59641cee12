package app.base.device;

import android.app.Application;

import app.context.AppContext;

/**
 * The process's Application.
 */
public class ApplicationHolder {
    public static Application get() {
        return AppContext.getApplication();
    }
}
