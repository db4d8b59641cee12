// Stand-in for the Taobao on-device behaviour SDK (com.taobao.android.behavix): holds the
// application context it was started with.
package com.taobao.android.behavix;

import android.content.Context;

import app.context.AppContext;

public class BehaviX {
    /** The app context; taken from the app at class load. */
    public static Context b = AppContext.getAppContext();
}
