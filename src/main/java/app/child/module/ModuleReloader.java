package app.child.module;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.module.GenericModule;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.child.alvenia.ParamEnricher;

/**
 * Loads one module of a child page again, after the baby info or the chosen tags changed: only
 * that module asks for fresh data, the rest of the page stays as it is.
 */
public final class ModuleReloader {

    private ModuleReloader() {
    }

    /** The reload runs on the page's DOM thread; a module without its own loader is left alone. */
    public static void reload(final IModule module, ComponentItem item) {
        if (!(module instanceof GenericModule)) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ((GenericModule) module).reload();
            }
        };
        IContext context = item != null ? item.getPageContext() : module.getPageContext();
        if (context != null) {
            context.runOnDomThread(task);
        } else {
            task.run();
        }
    }

    /** Modules reloaded by reloadWithParams: their cards keep the choice that started the reload. */
    private static final Set<IModule> RELOADED_WITH_PARAMS = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<IModule, Boolean>()));

    /**
     * Loads the module again with the enricher's entries added to its request's bizContext (the
     * module data's "bizContext" JSON string, which the module's request builder sends).
     */
    public static void reloadWithParams(IModule module, ComponentItem item, ParamEnricher enricher) {
        if (!(module instanceof GenericModule)) {
            return;
        }
        JSONObject data = module.getProperty() != null ? module.getProperty().getData() : null;
        if (data != null && enricher != null) {
            Object old = data.get("bizContext");
            JSONObject bizContext = null;
            if (old instanceof JSONObject) {
                bizContext = (JSONObject) old;
            } else if (old instanceof String && !((String) old).isEmpty()) {
                try {
                    bizContext = JSON.parseObject((String) old);
                } catch (Exception ignored) {
                    bizContext = null;
                }
            }
            if (bizContext == null) {
                bizContext = new JSONObject();
            }
            enricher.enrich(bizContext);
            data.put("bizContext", bizContext.toJSONString());
        }
        RELOADED_WITH_PARAMS.add(module);
        reload(module, item);
    }

    /** Whether the module was reloaded by reloadWithParams (its data is a refresh, not a new page). */
    public static boolean isReloadedWithParams(IModule module) {
        return module != null && RELOADED_WITH_PARAMS.contains(module);
    }
}
