/*
 * Application subclass whose onCreate runs only the default framework startup.
 */
package com.youku.pagecanvas.application;

import android.app.Application;

/**
 * 容器APP
 */
public class ContainerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

    }

}
