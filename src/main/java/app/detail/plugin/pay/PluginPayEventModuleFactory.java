/*
 * Builds at most one PluginPayEventModule per factory by reflection, through a constructor taking
 * PlayerContext. It passes the context that has been held weakly since construction. The created
 * module is cached and returned on later calls. If reflection fails, the error is printed only
 * when Logger2 debugging is on, and the base factory builds an uncached instance, so the next call
 * tries reflection again.
 */
package app.detail.plugin.pay;

import app.log3.Logger2;

import com.taobao.weex.common.TypeModuleFactory;
import com.taobao.weex.common.WXModule;
import com.youku.newdetail.business.player.plugin.pay.PluginPayEventModule;
import com.youku.oneplayer.PlayerContext;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;

public class PluginPayEventModuleFactory extends TypeModuleFactory {

    public PluginPayEventModule pluginModule;

    public Class<PluginPayEventModule> moduleClass;
    public WeakReference<PlayerContext> contextRef;

    public PluginPayEventModuleFactory(Class<PluginPayEventModule> moduleClass, PlayerContext context) {
        super(moduleClass);
        this.moduleClass = moduleClass;
        contextRef = new WeakReference<>(context);
    }

    @Override
    public WXModule buildInstance() throws IllegalAccessException, InstantiationException {
        if (pluginModule == null) {
            try {
                Class<PluginPayEventModule> moduleClass = this.moduleClass;
                Constructor<PluginPayEventModule> constructor = moduleClass.getConstructor(PlayerContext.class);
                if (constructor != null) {
                    // If the player context has been collected, null goes to the constructor.
                    // getConstructor throws rather than returning null when no match exists, so
                    // the catch below handles that case.
                    pluginModule = constructor.newInstance(contextRef.get());
                    return pluginModule;
                }
            } catch (Exception e) {
                if (Logger2.debugEnabled) {
                    e.printStackTrace();
                }
            }
            return super.buildInstance();
        }

        return pluginModule;
    }
}
