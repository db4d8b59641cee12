/*
 * Decides whether home preloading is on, and saves values fetched from A/B tests into local string
 * config. The first call derives the flag from the stored home_preload_setting value, a print
 * override and an empty-value rule, and caches it in enablePreload. Each later call still applies
 * the version-name rule and the two forcing-off checks, writing the result back to the cached
 * field. updateAbSwitch writes the stored values that a first call reads.
 */
package home.preload;

import android.text.TextUtils;
import android.util.Log;

import com.youku.phone.boot.printer.PrinterManager;

import app.context.AppContext;
import app.pip.state.ResponsiveIntelligence;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.base.api.config.LoginHelper;
import app.main.common.util.ToastUtil2;

public class HomePreloadSetting {
    /**
     * Null until the first isPreloadEnabled call; after that it holds the most recently computed
     * result.
     */
    public static volatile Boolean enablePreload = null;

    public static synchronized boolean isPreloadEnabled() {
        if (enablePreload == null) {
            String hitAbCode = LoginHelper.getStringConfig("home_preload_setting", "open_home_preload");
            enablePreload = "4509".equals(hitAbCode);
            Log.e("HomePreloadSetting", "nobel, enablePreload = " + enablePreload + " ,hitAB = " +hitAbCode);
            if (!enablePreload) {
                if (PrinterManager.instance.needPrint()) {
                    Log.e("HomePreloadSetting", "PrinterManager.needPrint, enablePreload = true.");
                    enablePreload = true;
                }
            }
            // An empty stored value also enables preload.
            if(!enablePreload){
                if (TextUtils.isEmpty(hitAbCode)) {
                    enablePreload = true;
                }
            }
        }

        if (!enablePreload) {
            String versionName = AppContext.getVersionName();
            if (versionName != null) {
                String[] versionNameArray = versionName.split("\\.");
                enablePreload = versionNameArray.length > 3 ;
            }
        }

        // These two checks run last and override every earlier rule, forcing preload off.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            enablePreload = false;
        }
        if(!TextUtils.isEmpty(ToastUtil2.message)){
            enablePreload = false;
        }

        return enablePreload;
    }

    public static void updateAbSwitch(){
        String hitAbCode = ServiceFacade.hitAbTest("1855");
        // A null A/B result leaves the stored value untouched; the same holds for the second
        // switch below.
        if (hitAbCode != null) {
            //命中4509 表示开启，其他都表示关闭，包括0
            LoginHelper.setStringConfig("home_preload_setting", "open_home_preload", hitAbCode);
            Log.e("HomePreloadSetting", "updateNobelABSwitch(4509 is open), abtest = " + hitAbCode);
        }
        String abCommon2095 = ServiceFacade.hitAbTest("2095");
        if (abCommon2095 != null) {
            //命中5224 表示开启，其他都表示关闭，包括0
            LoginHelper.setStringConfig("channel_async_load", "channel_async_load", abCommon2095);
            Log.e("HomePreloadSetting", "channel_async_load updateNobelABSwitch(5224 is open), abtest = " + abCommon2095);
        }
    }
}
