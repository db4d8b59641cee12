/*
 * Resolves script bridge names to bridge classes at runtime. getBridgeClass decides whether to
 * look a name up at all. Two fixed names always go straight to the registry. Other names are
 * looked up only when the dynamic_jsbridge config has a value for them, or when the app's manifest
 * has a meta-data bundle. findBridgeClass reads the name's class name and optional class loader
 * from BridgeRegistry.plugins, loads the class, and returns it only if it is a JsBridge subtype.
 */
package app.web.bridge;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import web.container.bridge.plugin.BridgeRegistry;
import web.container.bridge.plugin.BridgeService;
import web.container.bridge.plugin.JsBridge;

import java.util.Map;

/**
 * 此类用于动态加载jsbridge相关类
 */
public class DynamicBridgeService implements BridgeService {

    /**
     * Returns null when the registry is absent, it has no entry for the name, the class cannot be
     * loaded, or the class does not implement JsBridge. Load failures are printed, not thrown.
     */
    public final Class findBridgeClass(String name) {
        try {
            String clsName;
            ClassLoader classLoader = null;
            Map<String, BridgeRegistry.PluginInfo> plugins = BridgeRegistry.plugins;
            BridgeRegistry.PluginInfo config;
            if (plugins == null) {
                config = null;
            } else {
                config = plugins.get(name);
            }
            if (config != null) {
                clsName = config.className;
                classLoader = config.classLoader;
            } else {
                return null;
            }
            Class cls;
            // Without a plugin-specific loader, Class.forName uses the loader of this class.
            if (classLoader == null) {
                cls = Class.forName(clsName);
            } else {
                cls = classLoader.loadClass(clsName);
            }
            if (cls != null) {
                // This check backs the unchecked conversion to Class<? extends JsBridge> in
                // getBridgeClass.
                return JsBridge.class.isAssignableFrom(cls) ? cls : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public Class<? extends JsBridge> getBridgeClass(String name) {

        // Compares thread IDs only to log whether resolution runs on the main thread. The result
        // does not change the lookup.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            MiscUtils.logDebug("hhh in mainThread---", name, "DynamicJsbridgeService");
        } else {
            MiscUtils.logDebug("hhh not in mainThread", name, "DynamicJsbridgeService");
        }

        // 白名单的jsbridge，优先走dynamic
        if (!TextUtils.isEmpty(name) && "TBWVOpenHandler".equalsIgnoreCase(name)) {
            return findBridgeClass(name);
        }

        if (!TextUtils.isEmpty(name) && "WVBehavioursBridge".equalsIgnoreCase(name)) {
            return findBridgeClass(name);
        }

        // The default is an empty string, so only a non-empty value for this name sends it to the
        // registry.
        String json = OrangeConfigImpl.a.a("dynamic_jsbridge", name, "");
        if (!TextUtils.isEmpty(json)) {
            return findBridgeClass(name);
        } else {
            try {
                ApplicationInfo ai = DebugConfig.getContext().getPackageManager().
                        getApplicationInfo(DebugConfig.getContext().getPackageName(), PackageManager.GET_META_DATA);
                // A readable meta-data bundle is enough to send the name to the registry. A failed
                // package lookup is printed and returns null.
                if (ai != null && ai.metaData != null) {
                    String classname = ai.metaData.getString(name);
                    return findBridgeClass(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
