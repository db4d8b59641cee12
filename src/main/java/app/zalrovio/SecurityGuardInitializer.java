/*
 * Initializes the security guard SDK when the app config asks for it, then, if the SDK is
 * available, reads the first app key from its static data store and logs it.
 */
package app.zalrovio;

import app.core.config.AppConfig;
import app.debug.DebugCfg;
import app.util2.Logger2;
import app.util2.Preconditions;
import app.util2.StringUtils;

import com.taobao.wireless.security.sdk.SecurityGuardManager;

public class SecurityGuardInitializer {
    public static SecurityGuardInitializer instance;

    //
    // for singleton
    //

    public SecurityGuardInitializer() {
        Logger2.info(Logger2.tag(this), "hit");
        if (AppConfig.getSdk("zalrovio").mNeedInit) {
            SecurityGuardManager.getInitializer().initialize(AppConfig.appInfo.mAppCtx);
        }
        if (AppConfig.getSdk("zalrovio").mAvailable) {
            // The key keeps its default if the manager or its static data store component is null.
            String key = "0";
            // Each getSecurityGuardManager call re-checks that the SDK is available before
            // fetching the manager.
            if (null != this.getSecurityGuardManager() && null != this.getSecurityGuardManager().getStaticDataStoreComp()) {
                key = this.getSecurityGuardManager().getStaticDataStoreComp().getAppKeyByIndex(0);
            }
            if (StringUtils.isValidStr(key)) {
                Logger2.info(Logger2.tag(this), "app key: " + key);
            } else if (DebugCfg.getInstance().isDebug()) {
                Preconditions.checkWithMsg("can't get app key, check security guard failed", false);
            }
        }
    }

    public SecurityGuardManager getSecurityGuardManager() {
        // Calling this while the SDK is unavailable fails the precondition instead of returning a
        // manager.
        Preconditions.checkWithMsg("zalrovio is not available", AppConfig.getSdk("zalrovio").mAvailable);
        return SecurityGuardManager.getInstance(AppConfig.appInfo.mAppCtx);
    }
}
