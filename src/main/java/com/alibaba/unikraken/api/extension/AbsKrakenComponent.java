/*
 * Base for a native component that JavaScript code drives by name. Public methods that carry
 * JSMethod or KrakenComponentProp are found by reflection and kept in methodInvokers, keyed by
 * alias, method name or prop name. getMethodInvoker and getMethods read that map and build it on
 * first use if init has not run. The host given to init is the way back out: callHost forwards to
 * it, or replies null when there is none. setProperty, setStyle and removeProperty look up an
 * invoker under the property name and run it through AppHelper.invokeBridgeMethod with one
 * argument, ignoring any reply.
 */
package com.alibaba.unikraken.api.extension;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.ui.helper.AppHelper;
import app.jscallback.registry.TokenCallbackRegistry;
import app.reflect.contract.ReflectInvoker;
import app.log.KrakenLogger;
import app.reflect.method.ReflectMethodInvoker;

import com.alibaba.unikraken.api.annotation.JSMethod;
import com.alibaba.unikraken.api.annotation.KrakenComponentProp;
import com.alibaba.unikraken.api.call.TokenJSCallback;
import com.alibaba.unikraken.api.inter.IKrakenComponentHost;
import com.alibaba.unikraken.api.inter.JSCallback;
import com.alibaba.unikraken.api.inter.JSContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbsKrakenComponent {
    public static final String TAG="AbsKrakenComponent";
    /**
     * Runtime class of the concrete subclass, set in the constructor, so reflection sees the
     * subclass's methods and not only this base.
     */
    public Class componentClass;
    // 方法名和invoker 映射
    public Map<String,ReflectInvoker> methodInvokers;
    /**
     * Set by init and null until then; while it is null, callHost answers callbacks with null.
     */
    public IKrakenComponentHost host;

    public AbsKrakenComponent(){
        this.componentClass = this.getClass();
    }

    /**
     * Replaces methodInvokers with a fresh map. getMethods includes inherited public methods, so
     * the three JSMethod setters below are also registered under their own names. A failure
     * part-way is logged, and the entries gathered so far are still installed.
     */
    public final void extractMethodInvokers() {
        Map<String, ReflectInvoker> tmpCache = new HashMap<>();
        try {
            Method[] methods = componentClass.getMethods();
            for(Method method : methods) {
                Annotation[] anns = method.getDeclaredAnnotations();
                for(Annotation ann : anns) {
                    if(ann != null) {
                        if(ann instanceof JSMethod) {
                            JSMethod jsMethod = (JSMethod)ann;
                            // An alias of "_" means none was given, so the Java method name
                            // becomes the key. For example, @JSMethod on play() with alias "_" is
                            // keyed "play", and with alias "start" it is keyed "start". A later
                            // method with the same key overwrites the earlier entry.
                            tmpCache.put("_".equals(jsMethod.alias())?method.getName():jsMethod.alias(),
                                    new ReflectMethodInvoker(method,jsMethod.uiThread()));
                            // Stops at the first JSMethod on a method, so any further annotations
                            // on it are not examined.
                            break;
                        } else if(ann instanceof KrakenComponentProp) {
                            KrakenComponentProp componentProp = (KrakenComponentProp)ann;
                            // Prop setters are always marked to run on the UI thread. There is no
                            // break here, so a JSMethod found later on the same method adds a
                            // second entry.
                            tmpCache.put(componentProp.name(),new ReflectMethodInvoker(method,true));
                        }
                    }
                }
            }
        }catch (Throwable t) {
            Log.e("Krlog-","[KrakenModuleManager] extractMethodNames:",t);
        }
        this.methodInvokers = tmpCache;
    }

    /**
     * Lets the component call out to its host. Without a host, a non-null callback still gets a
     * null reply, so the caller is not left waiting.
     */
    public final void callHost(String name, List<Object> args, JSCallback callback) {
        if(host != null) {
            host.callMethod(name,args,callback);
        }else if(callback != null) {
            callback.invoke(null);
        }
    }

    public abstract View initView(Context context,Object initParams);
    public abstract void onAttachViewToKraken();
    public abstract void onDetachViewFromKraken();

    /**
     * Wraps destroy so that an exception thrown by a subclass is printed rather than passed to the
     * caller.
     */
    public final void dispose() {
       try {
           destroy();
       }catch (Throwable t) {
           t.printStackTrace();
       }
    }

    public abstract void destroy();

    /**
     * Returns null for a name that has no entry.
     */
    public ReflectInvoker getMethodInvoker(String methodName){
        if (methodInvokers == null ) {
            extractMethodInvokers();
        }
        return methodInvokers.get(methodName);
    }

    /**
     * Lists every registered key, aliases and prop names included; the order follows the HashMap
     * and is not stable.
     */
    public String[] getMethods() {
        if (methodInvokers == null ) {
            extractMethodInvokers();
        }
        Set<String> methodNames = methodInvokers.keySet();
        return methodNames.toArray(new String[methodNames.size()]);
    }

    /**
     * The host is stored before reflection, so it is in place even if extraction fails.
     */
    public final void init(IKrakenComponentHost host) {
        this.host = host;
        try {
            extractMethodInvokers();
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Applies one property by finding the invoker registered under its name and passing the value
     * as the only argument. For example, setProperty("color", 5) looks up the key "color", usually
     * a KrakenComponentProp name, and calls it with [5]. A name with no entry yields a null
     * invoker, which is handed on as is. The JS context has no id or URL, and the reply is
     * discarded.
     */
    @JSMethod
    public final void setProperty(String property, Object value) {
        KrakenLogger.logError(TAG,"setProperty property[" + property + "] value["+value+"]");
        ReflectInvoker invoker = getMethodInvoker(property);
        List<Object> params = new ArrayList<>();
        params.add(value);

        try {
            TokenCallbackRegistry.getInstance();
            AppHelper.invokeBridgeMethod(this,invoker, params, new JSContext() {
                @Override
                public String getContextId() {
                    return null;
                }

                @Override
                public String getUrl() {
                    return null;
                }
            }, new TokenJSCallback(new JSCallback() {
                @Override
                public void invoke(Object object) {
                    //DO nothing
                }

                @Override
                public void invokeAndKeepAlive(Object object) {
                    //no implement
                }
            }));
        }catch (Throwable t) {
            // A failure in the bridge call is printed and swallowed, so the JavaScript side gets
            // no error.
            t.printStackTrace();
        }
    }

    /**
     * Takes the same path as setProperty. Style names share the invoker map with properties, so a
     * style must be registered under its own name to take effect.
     */
    @JSMethod
    public final void setStyle(String property, Object value) {
        KrakenLogger.logError(TAG,"setStyle property[" + property + "] value["+value+"]");
        ReflectInvoker invoker = getMethodInvoker(property);
        List<Object> params = new ArrayList<>();
        params.add(value);

        try {
            TokenCallbackRegistry.getInstance();
            AppHelper.invokeBridgeMethod(this,invoker, params, new JSContext() {
                @Override
                public String getContextId() {
                    return null;
                }

                @Override
                public String getUrl() {
                    return null;
                }
            }, new TokenJSCallback(new JSCallback() {
                @Override
                public void invoke(Object object) {
                    //DO nothing
                }

                @Override
                public void invokeAndKeepAlive(Object object) {
                    //no implement
                }
            }));
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Clears a property by calling its invoker with a single null argument, so the registered
     * setter must accept null.
     */
    @JSMethod
    public final void removeProperty(String property) {
        KrakenLogger.logError("DemoComponent","removeProperty property[" + property + "]");
        ReflectInvoker invoker = getMethodInvoker(property);
        List<Object> params = new ArrayList<>();
        params.add(null);

        try {
            TokenCallbackRegistry.getInstance();
            AppHelper.invokeBridgeMethod(this,invoker, params, new JSContext() {
                @Override
                public String getContextId() {
                    return null;
                }

                @Override
                public String getUrl() {
                    return null;
                }
            }, new TokenJSCallback(new JSCallback() {
                @Override
                public void invoke(Object object) {
                    //DO nothing
                }

                @Override
                public void invokeAndKeepAlive(Object object) {
                    //no implement
                }
            }));
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
