package com.youku.arch.apm.core;

import android.app.Application;

/**
 * A monitoring job started with the APM: it says which kind of data it reports and starts with
 * the application.
 */
public interface ApmJob {
    /** Kinds of APM data, used to tag reports. */
    enum Type {
        MEMORY,
        JUDGE,
        SKATE,
        CELLAR
    }

    Type type();

    void init(Application application);
}
