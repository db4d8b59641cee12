/*
 * Routes Flutter method-channel calls from JS to named native modules and fans host lifecycle
 * events out to them. Each call's method name picks a module from the modules map. The argument
 * list is split into a method name, a url, a context id and the remaining call arguments.
 * invokeModule runs the module method and supplies a JSCallback whose replies reach the Flutter
 * result on the main thread. Any failure along the way is sent back as an error result.
 */
package com.alibaba.unikraken.basic.base.module;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ui.helper.AppHelper;
import app.jscallback.registry.TokenCallbackRegistry;
import app.reflect.contract.ReflectInvoker;
import lib.host.adapter.module.Engine;
import app.engine.kraken.KrakenBridge;

import com.alibaba.unikraken.api.call.TokenJSCallback;
import com.alibaba.unikraken.api.extension.AbsKrakenModule;
import com.alibaba.unikraken.api.inter.IKrakenHost;
import com.alibaba.unikraken.api.inter.IKrakenLifecycle;
import com.alibaba.unikraken.api.inter.JSCallback;
import com.alibaba.unikraken.api.inter.JSContext;
import com.alibaba.unikraken.basic.common.infonotice.KrakenInfoNoticeModule;
import com.alibaba.unikraken.basic.common.nav.KrakenNavModule;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class KrakenModuleDispatcher implements MethodChannel.MethodCallHandler, IKrakenLifecycle {

    public final BinaryMessenger messenger;
    public IKrakenHost host;
    /**
     * Created lazily by the first JSCallback.invoke that runs off the main thread; later off-main
     * replies reuse it.
     */
    public Handler uiHandler;
    /**
     * Keyed by the module name that arrives as MethodCall.method, for example "nav" for
     * KrakenNavModule.
     */
    public Map<String, AbsKrakenModule> modules = new HashMap<>();

    /**
     * The two built-in modules are registered first, then the engine's modules are merged over
     * them.
     */
    public KrakenModuleDispatcher(BinaryMessenger messenger, KrakenBridge activity, IKrakenHost host) {
        this.messenger = messenger;
        this.host = host;

        registerModule(KrakenNavModule.NAME, new KrakenNavModule());
        registerModule("InfoNotice", new KrakenInfoNoticeModule());

        // When no engine is available, only the two built-in modules are present.
        Engine engine = AppHelper.componentRegistry;
        if (engine != null) {
            try {
                // If reading the engine's map throws, the stack trace is printed and the built-in
                // modules stay as they are.
                Map<String, AbsKrakenModule> moduleMap = engine.getModules();
                if (!moduleMap.isEmpty()) {
                    // putAll replaces existing keys, so an engine module named "nav" or
                    // "InfoNotice" overrides the built-in one. registerModule does the opposite
                    // and keeps the first entry.
                    modules.putAll(moduleMap);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Registration is first-wins: a second call with a name already present is ignored.
     */
    public final void registerModule(String moduleName, AbsKrakenModule module) {
        if (!modules.containsKey(moduleName)) {
            modules.put(moduleName, module);
        }
    }

    /**
     * Resolves the module's invoker for the given method name and hands it to AppHelper together
     * with the trailing arguments, the JS context and a TokenJSCallback wrapping the caller's
     * callback.
     */
    public final void invokeModule(AbsKrakenModule module, String method, List argumentList, JSContext jsContext, JSCallback jsCallback) {
        ReflectInvoker reflectInvoker = module.getMethodInvoker(method);

        // the first three entries are method name, url and context id; the rest are the method's arguments
        List args = new ArrayList();
        // With a list of 5 entries, only entries 3 and 4 go to the method. A list of 3 or fewer
        // entries gives an empty argument list.
        if (argumentList != null && argumentList.size() > 3) {
            for (int i = 3; i < argumentList.size(); i++) {
                args.add(argumentList.get(i));
            }
        }

        try {
            // A missing registry throws NullPointerException here, before the callback is wrapped.
            Objects.requireNonNull(TokenCallbackRegistry.getInstance());
            TokenJSCallback tokenJSCallback = new TokenJSCallback(jsCallback);
            AppHelper.invokeBridgeMethod(module, reflectInvoker, args, jsContext, tokenJSCallback);
        } catch (Throwable e) {
            e.printStackTrace();
            // Rethrown so onMethodCall's catch turns the failure into a "failed" error result.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each module gets its own try, so one module that throws does not stop the rest. HashMap
        // iteration order is unspecified.
        for (Map.Entry<String, AbsKrakenModule> entry: modules.entrySet()) {
            try {
                if (entry.getValue() instanceof IKrakenLifecycle) {
                    IKrakenLifecycle krakenLifecycle = (IKrakenLifecycle) entry.getValue();
                    krakenLifecycle.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String module = methodCall.method;
        if (!TextUtils.isEmpty(module) && modules.containsKey(module)) {
            // Expected layout is [method, url, contextId, args...]. A non-list value or fewer than
            // 3 entries makes the cast or a get throw, which the catch below reports as an error.
            List arguments = (List) methodCall.arguments;
            AbsKrakenModule callModule = modules.get(module);
            if (callModule != null) {
                try {
                    String method = (String) arguments.get(0);
                    String url = (String) arguments.get(1);
                    String contextId = (String) arguments.get(2);
                    invokeModule(callModule, method, arguments, new JSContext() {
                        @Override
                        public String getUrl() {
                            return url;
                        }

                        @Override
                        public String getContextId() {
                            return contextId;
                        }
                    }, new JSCallback() {
                        @Override
                        public void invoke(Object arg) {
                            try {
                                // Flutter method-channel replies must be made on the platform
                                // (main) thread, so off-main callers post the reply there.
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    if (uiHandler == null) {
                                        uiHandler = new Handler(Looper.getMainLooper());
                                    }
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                result.success(arg);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    result.success(arg);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void invokeAndKeepAlive(Object arg) {
                            try {
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    // Unlike invoke, this builds a new main-looper Handler for
                                    // each off-main reply instead of using uiHandler.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                result.success(arg);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    try {
                                        result.success(arg);
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    // Covers argument casting, index errors and anything rethrown by invokeModule;
                    // the throwable's message becomes the error details.
                    result.error("failed", throwable.getMessage(), null);
                }
            } else {
                // Reached when the name is a key but maps to a null module.
                result.notImplemented();
            }
            return;
        }

        try {
            // Unknown or empty module names get notImplemented.
            result.notImplemented();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Same fan-out as onActivityResult, with an isolated try per module.
        for (Map.Entry<String, AbsKrakenModule> entry : modules.entrySet()) {
            try {
                if (entry.getValue() instanceof IKrakenLifecycle) {
                    IKrakenLifecycle krakenLifecycle = (IKrakenLifecycle) entry.getValue();
                    krakenLifecycle.onPause();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Same fan-out as onPause.
        for (Map.Entry<String, AbsKrakenModule> entry : modules.entrySet()) {
            try {
                if (entry.getValue() instanceof IKrakenLifecycle) {
                    IKrakenLifecycle krakenLifecycle = (IKrakenLifecycle) entry.getValue();
                    krakenLifecycle.onResume();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
