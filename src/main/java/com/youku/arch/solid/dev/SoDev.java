package com.youku.arch.solid.dev;

import android.util.Log;

import java.io.File;

/**
 * Developer tool of debuggable builds: lists the native libraries the app ships with.
 */
public class SoDev {
    private static final SoDev INSTANCE = new SoDev();
    private SoDevConfig config;

    public static SoDev getInstance() {
        return INSTANCE;
    }

    public synchronized void init(SoDevConfig config) {
        if (this.config != null || config == null || config.application == null) {
            return;
        }
        this.config = config;
        if (config.switcher != null && !config.switcher.isOpen()) {
            return;
        }
        File[] libs = new File(config.application.getApplicationInfo().nativeLibraryDir).listFiles();
        if (libs != null) {
            for (File lib : libs) {
                Log.d("SoDev", lib.getName() + " " + lib.length());
            }
        }
    }
}
