package com.youku.unic.module.impl.client;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.unic.bridge.UnicMethodWrapper;
import app.unic.module.UnicModuleRegistry;
import app.unic.util.CollectionUtils;

import com.youku.unic.inter.UnicJSCallback;

/**
 * The "UnicModule" of Kraken pages: a page's call names a unic module (UnicModuleRegistry) and one
 * of its methods; the call runs on the module's instance (one per module) with the page's
 * arguments and callback.
 */
public class KrakenUnicMoudle {
    public final Map<String, Object> instances = new ConcurrentHashMap<>();

    /** The result of the module method; null when the module or method is unknown. */
    public Object invoke(String module, String method, List<?> args, UnicJSCallback callback) throws Exception {
        UnicModuleRegistry.getInstance().initModules();
        Class<?> moduleClass = UnicModuleRegistry.getInstance().modules.get(module);
        if (moduleClass == null || method == null) {
            return null;
        }
        Object target = instances.get(module);
        if (target == null || target.getClass() != moduleClass) {
            target = moduleClass.getDeclaredConstructor().newInstance();
            instances.put(module, target);
        }
        for (Method candidate : moduleClass.getMethods()) {
            if (candidate.getName().equals(method)) {
                LinkedList<Object> queue = args == null ? new LinkedList<>() : new LinkedList<Object>(args);
                return CollectionUtils.invokeWithArgs(target, new UnicMethodWrapper(candidate), callback, queue);
            }
        }
        return null;
    }
}
