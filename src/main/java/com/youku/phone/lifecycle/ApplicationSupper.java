package com.youku.phone.lifecycle;

import android.app.Application;

/**
 * Lets LifeCycleManager register a callback with the application's own (super) implementation.
 */
public interface ApplicationSupper {
    void registerSuper(Application.ActivityLifecycleCallbacks callback);
}
