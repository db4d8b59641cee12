/*
 * On each config update, ignores its arguments and takes a fresh map for the widget namespace. A
 * null map is logged as an error; otherwise its enable_xy_report entry is saved as an integer
 * defaulting to 0.
 */
package app.home.feed.refreshguide;

import app.log3.Logger2;

import com.taobao.orange.OrangeConfigImpl;

import app.home.util.HomeUtils;
import app.orange.config.ConfigUpdateListener;

import java.util.Map;

public final class HarmonyWidgetConfigListener implements ConfigUpdateListener {

    @Override
    public void onConfigUpdate(String nameSpace, Map<String, String> changeConfigs) {
        Map<String, String> configs = OrangeConfigImpl.a.h("harmony_widget");

        if (configs == null) {
            Logger2.logErrorWithTag("HmFeaturesDelegate", "saveConfigs: null configs");
        } else {
            HomeUtils.saveOrangeIntConfig(configs, "harmony_widget", "enable_xy_report", 0);
        }
    }

}
