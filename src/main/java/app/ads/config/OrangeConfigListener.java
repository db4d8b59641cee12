/*
 * Reacts to remote config updates for the "adsdk_syscfg" group by fetching that group's whole
 * key-value map and handing each named section to the shared AdOrangeConfig. Every section is
 * passed with its own int id, except "honor_splash", which is passed by name. The update's args
 * are not parsed; the sections come from the fetched map.
 */
package app.ads.config;

import android.os.Build;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;
import java.util.Objects;

import app.core.ads.AdConfig;
import app.config.ConfigChangeListener;
import device.info.DeviceInfo2;

public class OrangeConfigListener implements ConfigChangeListener {
    public final AdOrangeConfigHolder holder;

    public OrangeConfigListener(AdOrangeConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onConfigUpdate(String group, Map<String, String> args) {
        // Updates for any other group are ignored.
        if ("adsdk_syscfg".equals(group)) {
            final boolean debug = AdConfig.debug;
            if (debug) {
                String msg = "initOrangeConfig: onConfigUpdate args = " + args;
            }

            // Fails with a NullPointerException right away if the listener was built without a
            // holder.
            Objects.requireNonNull(holder);

            Map<String, String> map = OrangeConfigImpl.a.h("adsdk_syscfg");
            if (debug) {
                String msg = "initOrangeConfig: map = " + map;
            }

            // A null map stops here, so no section is touched.
            if (null != map) {
                // getAdOrangeConfig creates the config on first use, under the holder's lock,
                // before any section is parsed.
                holder.adOrangeConfig = holder.getAdOrangeConfig();
                // Throws a NullPointerException if the device info instance has not been created,
                // which stops the update before any section is parsed.
                Objects.requireNonNull(DeviceInfo2.InstanceHolder.instance);
                if (debug) {
                    String deviceBrand = Build.BRAND;
                    String osVersion = Build.VERSION.RELEASE;
                }

                // Sections are handed over one at a time in this fixed order, and a key absent
                // from the map arrives as null.
                holder.adOrangeConfig.parseAndPersistConfig(50, map.get("click"));
                holder.adOrangeConfig.parseAndPersistConfig(2002, map.get("vb"));
                holder.adOrangeConfig.parseAndPersistConfig(27, map.get("stream"));
                holder.adOrangeConfig.parseAndPersistConfig(23, map.get("scene"));
                holder.adOrangeConfig.parseAndPersistConfig(10, map.get("pause"));
                holder.adOrangeConfig.parseAndPersistConfig(2008, map.get("pop"));
                holder.adOrangeConfig.parseAndPersistConfig(7, map.get("pre"));
                holder.adOrangeConfig.parseAndPersistConfig(8, map.get("mid"));
                holder.adOrangeConfig.parseAndPersistConfig(12, map.get("splash"));
                holder.adOrangeConfig.parseAndPersistConfig(10000, map.get("timePoint"));
                holder.adOrangeConfig.parseAndPersistConfig(25, map.get("loop"));
                holder.adOrangeConfig.parseAndPersistConfig(1433218285, map.get("banner"));
                holder.adOrangeConfig.parseAndPersistConfig(51, map.get("common"));
                holder.adOrangeConfig.parseAndPersistConfig(52, map.get("window"));
                holder.adOrangeConfig.parseAndPersistConfig(53, map.get("abtest"));
                holder.adOrangeConfig.parseAndPersistConfig(54, map.get("expose"));
                holder.adOrangeConfig.parseAndPersistConfig("honor_splash", map.get("honor_splash"));

                if (debug) {
                    String msg = "initOrangeConfig end: mOrangeConfig = " + holder.adOrangeConfig;
                }
            }
        }
    }
}
