package app.core.service.registry.impl;

import android.app.Application;

/**
 * Information about the running app.
 */
public interface AppInfoService {

    Application getApplication();
}
