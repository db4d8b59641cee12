package com.youku.live.laifengcontainer.wkit.utils;

import android.content.Context;

import app.context.AppContext;

/**
 * The application context for the live room's widgets.
 */
public class AppContextUtils {

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }
}
