/*
 * Registers the DJH5Player bridge plugin for the detail page when the activity resumes and
 * unregisters it on release. attach only stores the host, which later goes into the plugin entry
 * as its single parameter. onResume lazily creates a JsBridgeRegistry and uses its
 * registeredClasses list to register the plugin at most once per registry. release2 walks that
 * list, passes each simple name to t_2.e, clears the list, drops the registry and empties
 * JsBridgeCache, so a resume after release registers again.
 */
package app.detail.delegate;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.detail.activity.ActivityData2;
import app.core.detail.ui.scenes.webbridge.JsBridgeCache;
import app.core.detail.ui.scenes.webbridge.JsBridgeRegistry;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.newdetail.ui.scenes.windvane.DJH5Player;
import d.c.b.p.e_2;
import d.c.b.p.t_2;
import d.c.b.r.o_2;

import java.util.Map;

public class WindVaneBridgeDelegate extends PayDelegateBase {
    public ActivityData2 host;
    public JsBridgeRegistry bridgeRegistry;

    @Override
    public void release2() {
        JsBridgeRegistry registry = bridgeRegistry;
        if (registry != null) {
            // Each class's simple name is passed on; for DJH5Player it equals the key that
            // onResume used in t_2.b.
            for (int i = 0; i < registry.registeredClasses.size(); i++) {
                String simpleName = registry.registeredClasses.get(i).getSimpleName();
                t_2.e(simpleName);
                if (Logger2.debugEnabled)
                    Logger2.logVerbose("detail.windVaneWindWaneManager", MiscUtils.concat("unregisterJsBridge \uff1a", simpleName));
            }
            registry.registeredClasses.clear();
            bridgeRegistry = null;
        }

        if (Logger2.debugEnabled)
            Logger2.logVerbose("detail.windVaneWindVaneDelegate", "WindWaneManager unregister");

        // The cache is reached statically, so clearing it affects every user of JsBridgeCache, not
        // only this page.
        JsBridgeCache.entries.clear();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume")
    public void onResume(Event event) {
        if (bridgeRegistry == null) {
            bridgeRegistry = new JsBridgeRegistry();
        }
        JsBridgeRegistry registry = bridgeRegistry;
        ActivityData2 host = this.host;
        // Registers the DJH5Player plugin only once per registry
        if (!registry.registeredClasses.contains(DJH5Player.class)) {
            // The host captured by attach is the only parameter; a resume before attach stores
            // null.
            Object[] params = {host};
            Map<String, e_2> plugins = t_2.a;
            if (!TextUtils.isEmpty("DJH5Player")) {
                ClassLoader classLoader = DJH5Player.class.getClassLoader();
                t_2.a_2 pluginInfo = new t_2.a_2(DJH5Player.class.getName(), classLoader);
                pluginInfo.c = params;
                // The entry is keyed by plugin name, so a second put would replace it; the
                // contains check above prevents that within one registry.
                t_2.b.put("DJH5Player", pluginInfo);
                if (o_2.getJsBridgeMonitor() != null) {
                    o_2.getJsBridgeMonitor().onJsBridgeReturn("HY_REGISTERPLUGIN", "", "HY_REGISTERPLUGIN",
                            "DJH5Player" + "::" + DJH5Player.class.getName(), "");
                }
            }
            if (Logger2.debugEnabled)
                Logger2.logVerbose("detail.windVaneWindWaneManager", "registerJsBridge \u6ce8\u518c\u6210\u529f");
            // Recording the class is what makes later resumes take the else branch.
            registry.registeredClasses.add(DJH5Player.class);
        } else if (Logger2.debugEnabled) {
            Logger2.logVerbose("detail.windVaneWindWaneManager", "registerJsBridge \u5df2\u7ecf\u6ce8\u518c\u8fc7");
        }
    }

    @Override
    public void attach(ActivityData2 host) {
        this.host = host;
    }
}
