// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: keeps the registered modules and elements. The
// engine never starts, so isInitialized() is false and no page renders.
package com.taobao.weex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.taobao.weex.common.TypeModuleFactory;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.ExternalLoaderComponentHolderExt;
import com.taobao.weex.ui.ExternalLoaderModuleFactory;

public class WXSDKEngine {
    public static final Map<String, Object> MODULES = new ConcurrentHashMap<>();
    public static final Map<String, Object> COMPONENTS = new ConcurrentHashMap<>();
    private static volatile Object activityNavBarSetter;

    public static boolean isInitialized() {
        return false;
    }

    public static boolean registerModule(String name, Class<?> moduleClass) throws WXException {
        return put(MODULES, name, moduleClass);
    }

    public static boolean registerModule(String name, TypeModuleFactory<?> factory, boolean global) throws WXException {
        return put(MODULES, name, factory);
    }

    public static boolean registerModuleWithFactory(String name, ExternalLoaderModuleFactory factory, boolean global) throws WXException {
        return put(MODULES, name, factory);
    }

    public static boolean unRegisterService(String name) {
        return name != null && MODULES.remove(name) != null;
    }

    public static boolean registerComponent(String type, Class<?> componentClass) throws WXException {
        return put(COMPONENTS, type, componentClass);
    }

    public static boolean registerComponent(Class<?> componentClass, boolean appendTree, String... types) throws WXException {
        for (String type : types) {
            put(COMPONENTS, type, componentClass);
        }
        return true;
    }

    public static boolean registerComponent(ExternalLoaderComponentHolderExt holder, boolean appendTree, String... types) throws WXException {
        for (String type : types) {
            put(COMPONENTS, type, holder);
        }
        return true;
    }

    public static void setActivityNavBarSetter(Object setter) {
        activityNavBarSetter = setter;
    }

    public static Object getActivityNavBarSetter() {
        return activityNavBarSetter;
    }

    private static boolean put(Map<String, Object> map, String name, Object value) throws WXException {
        if (name == null || value == null) {
            throw new WXException("empty registration for " + name);
        }
        map.put(name, value);
        return true;
    }
}
