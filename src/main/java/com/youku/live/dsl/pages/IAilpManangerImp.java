/*
 * Wires the live-room Weex adapters into app startup. It stores the Application in AppHolder and
 * AppContextUtils on every call. Only while WeexBootstrap.initialized is false does it map four
 * Weex components and modules to their adapter classes, then load and finish the Weex engine.
 */
package com.youku.live.dsl.pages;

import android.app.Application;

import shared.youku.wedome.WeexBootstrap;
import shared.youku.wedome.registry.AdapterRegistry;
import app.antitheft.AppHolder;

import com.taobao.weex.common.WXException;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.wedome.adapter.animation.YKLAnimationViewAdapter;
import com.youku.wedome.adapter.download.YKLDownloadAdapter;
import com.youku.wedome.adapter.player.YKLPlayerYoukuVideoAdapter;
import com.youku.wedome.adapter.share.YKLShareYoukuAdapter;
import com.youku.wedome.weex.component.YKLAnimationViewComponent;
import com.youku.wedome.weex.component.YKLPlayerComponent;
import com.youku.wedome.weex.module.YKLDownloadModule;
import com.youku.wedome.weex.module.YKLShareModule;

public class IAilpManangerImp implements IAilpManangerInterface {

    @Override
    public void registerAll(final Application app) {
        AppHolder.application = app;
        AppContextUtils.init(app);
        if (!WeexBootstrap.initialized) {
            // The flag is raised before registration and engine loading. A later call therefore
            // skips this whole block, even if loading below fails.
            WeexBootstrap.initialized = true;
            AdapterRegistry.getInstance().register(YKLPlayerComponent.class, YKLPlayerYoukuVideoAdapter.class);
            AdapterRegistry.getInstance().register(YKLShareModule.class, YKLShareYoukuAdapter.class);
            AdapterRegistry.getInstance().register(YKLAnimationViewComponent.class, YKLAnimationViewAdapter.class);
            AdapterRegistry.getInstance().register(YKLDownloadModule.class, YKLDownloadAdapter.class);
            // Initialises AppContextUtils a second time, now from AppHolder.application, which was
            // set at the top of this method to the same app.
            AppContextUtils.init(AppHolder.application);
            try {
                // loadEngine runs before finishInit. A WXException from either is only printed and
                // not rethrown, and the flag stays true.
                WeexBootstrap.loadEngine();
                WeexBootstrap.finishInit();
            } catch (WXException e) {
                e.printStackTrace();
            }
        }
    }

}
