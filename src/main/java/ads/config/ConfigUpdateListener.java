/*
 * Listener that refreshes the stored splash and banner ad configs when onConfigUpdate fires for
 * namespace adsdk_syscfg, copying both from the map returned by OrangeConfigImpl.a.h. Updates for
 * any other namespace are ignored, and the map passed to the callback is not read.
 */
package ads.config;

import android.content.Context;

import c.i0.w.j_2;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

public final class ConfigUpdateListener implements j_2 {
    public final Context context;

    public ConfigUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onConfigUpdate(String s, Map map) {
        Context context = this.context;
        String TAG = "adsdk_syscfg";
        if ("adsdk_syscfg".equals(s)) {
            OrangeConfigImpl instance = OrangeConfigImpl.a;
            Map<String,String> mc = instance.h(TAG);
            AdConfigStore.writeCachedConfig(context, AdConfigStore.splashConfigKey, mc);
            AdConfigStore.writeCachedConfig(context, AdConfigStore.bannerConfigKey, mc);
        }
    }
}
