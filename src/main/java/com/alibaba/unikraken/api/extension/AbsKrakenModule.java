/*
 * Base for a native module exposed to JavaScript. Public methods annotated JSMethod are collected
 * by reflection into methodInvokers, keyed by alias or method name, and looked up through
 * getMethodInvoker. init stores the host, builds that map, then calls the subclass's initModule.
 * This order means initModule can already reach getContext and getBinaryMessenger, which return
 * null when no host is set or the host throws.
 */
package com.alibaba.unikraken.api.extension;

import android.content.Context;
import android.util.Log;

import app.reflect.contract.ReflectInvoker;
import app.reflect.method.ReflectMethodInvoker;

import com.alibaba.unikraken.api.annotation.JSMethod;
import com.alibaba.unikraken.api.inter.IKrakenHost;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbsKrakenModule {
    public static final String TAG="TypeModuleFactory";
    // 方法名和invoker 映射
    public Class moduleClass;
    /**
     * Null until init or the first lookup builds it; it is rebuilt as a whole each time
     * extractMethodInvokers runs.
     */
    public Map<String,ReflectInvoker> methodInvokers;
    public IKrakenHost host;
    Map<String,Object>  moduleConfig = new ConcurrentHashMap<>();

    public final void extractMethodInvokers() {
        Map<String, ReflectInvoker> tmpCache = new HashMap<>();
        try {
            Method[] methods = moduleClass.getMethods();
            for(Method method : methods) {
                Annotation[] anns = method.getDeclaredAnnotations();
                for(Annotation ann : anns) {
                    // Only JSMethod counts here. The first one on a method decides its key and
                    // uiThread flag, and a later method with the same key replaces the earlier
                    // entry.
                    if(ann != null && ann instanceof JSMethod) {
                        JSMethod jsMethod = (JSMethod)ann;
                        tmpCache.put("_".equals(jsMethod.alias())?method.getName():jsMethod.alias(),
                                new ReflectMethodInvoker(method,jsMethod.uiThread()));
                        break;
                    }
                }
            }
        }catch (Throwable t) {
            Log.e("Krlog-","[KrakenModuleManager] extractMethodNames:",t);
        }
        this.methodInvokers = tmpCache;
    }

    /**
     * Returns whatever object the host offers as its binary messenger, or null without a host or
     * when the host call throws.
     */
    public Object getBinaryMessenger() {
        Object  binaryMessenger = null;
        if (host != null) {
            try {
                binaryMessenger = host.getHostBinaryMessenger();
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return binaryMessenger;
    }

    public Context getContext() {
        Context context = null;
        if(host != null) {
            try {
                context = host.getHostContext();
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return context;
    }

    public AbsKrakenModule() {
        // Uses the runtime subclass, so that its annotated methods are the ones found.
        this.moduleClass = this.getClass();
    }

    // 内部初始化
    public abstract void initModule();
    public abstract void destroy();

    public final void dispose() {
       try {
           destroy();
       }catch (Throwable t) {
           t.printStackTrace();
       }
    }

    public ReflectInvoker getMethodInvoker(String methodName){
        if (methodInvokers == null ) {
            extractMethodInvokers();
        }
        return methodInvokers.get(methodName);
    }

    public String[] getMethods() {
        if (methodInvokers == null ) {
            extractMethodInvokers();
        }
        Set<String> methodNames = methodInvokers.keySet();
        return methodNames.toArray(new String[methodNames.size()]);
    }

    /**
     * Each step has its own try. A reflection failure still lets initModule run, and an initModule
     * failure is printed rather than thrown.
     */
    public final void init(IKrakenHost host) {
        this.host = host;
        try {
            extractMethodInvokers();
        }catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            initModule();
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
