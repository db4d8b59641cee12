package app.base.service.common.debug;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app.core.platform.api.config.RemoteConfig;
import app.context.AppContext;

/**
 * Debug flag of the running build, and the remote switch that keeps download links off the
 * flutter download panel.
 */
public class DebugConfig {
    public static boolean isDebug() {
        Application application = AppContext.getApplication();
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isFlutterDownloadDisabled() {
        return "1".equals(RemoteConfig.getConfig("flutter_config", "download_panel_disabled", "0"));
    }
}
