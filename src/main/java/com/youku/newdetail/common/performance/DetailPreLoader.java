package com.youku.newdetail.common.performance;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Warms up the detail page before it opens: loads the classes listed in the asset
 * "detail_class.txt" on a background thread so that the first open does not pay for class
 * loading. Each warm-up runs once per process; the flags tell callers it already ran.
 */
public class DetailPreLoader {
    private static final String TAG = "DetailPreLoader";
    private static final String CLASS_LIST_ASSET = "detail_class.txt";

    public static volatile boolean classesPreloaded;
    public static volatile boolean layoutPreloaded;
    private static volatile Context appContext;

    /** Warms up the page's view classes with the app's context, once. */
    public static synchronized void startPreLoadLayout(Context context) {
        if (layoutPreloaded || context == null) {
            return;
        }
        layoutPreloaded = true;
        appContext = context.getApplicationContext();
        preload();
    }

    /** Loads the listed classes in the background, once; needs a context from startPreLoadLayout. */
    public static synchronized void preload() {
        final Context context = appContext;
        if (classesPreloaded || context == null) {
            return;
        }
        classesPreloaded = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadClasses(context);
            }
        }, "detail-preload").start();
    }

    private static void loadClasses(Context context) {
        ClassLoader loader = context.getClassLoader();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CLASS_LIST_ASSET)))) {
            String name;
            while ((name = reader.readLine()) != null) {
                name = name.trim();
                if (name.length() == 0) {
                    continue;
                }
                try {
                    Class.forName(name, false, loader);
                } catch (Throwable t) {
                    Log.w(TAG, "cannot preload " + name);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no class list to preload: " + e.getMessage());
        }
    }
}
