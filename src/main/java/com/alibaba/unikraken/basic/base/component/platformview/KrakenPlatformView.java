/*
 * Flutter platform view that hosts one AbsKrakenComponent. The constructor reads "type" from the
 * creation arguments, has the ComponentFactory build the component, and initialises it with this
 * view as host. It then wraps the component's view in a RelativeLayout, applies every creation
 * argument as a property, and registers under viewId with the ComponentDispatcher.
 * invokeComponentMethod runs a named component method and replies to a MethodChannel.Result, while
 * callMethod carries the component's own calls out over the dispatcher's channel. Flutter attach,
 * detach and dispose are passed on to the component, and dispose first removes this view from the
 * dispatcher.
 */
package com.alibaba.unikraken.basic.base.component.platformview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ui.helper.AppHelper;
import app.jscallback.registry.TokenCallbackRegistry;
import app.reflect.contract.ReflectInvoker;
import app.flutter.platformview.ComponentDispatcher;
import app.log2.LogUtil2;
import kraken.component.ComponentFactory;

import com.alibaba.unikraken.api.call.TokenJSCallback;
import com.alibaba.unikraken.api.extension.AbsKrakenComponent;
import com.alibaba.unikraken.api.inter.IKrakenComponentHost;
import com.alibaba.unikraken.api.inter.JSCallback;
import com.alibaba.unikraken.api.inter.JSContext;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KrakenPlatformView implements PlatformView,IKrakenComponentHost {
    public int viewId;
    public Object initParams;
    public ViewGroup container;
    public ComponentDispatcher dispatcher;
    public Context context;
    public AbsKrakenComponent component;

    /**
     * Each of the three steps is caught on its own, so a failed creation still leaves an empty
     * container registered with the dispatcher. args must be a Map; anything else fails the cast
     * and leaves component null.
     */
    public KrakenPlatformView(final ComponentDispatcher dispatcher,Context context, int id, Object  args) {
        this.viewId = id;
        this.context = context;
        this.initParams = args;
        this.dispatcher =  dispatcher;
        // 创建组件
        try {
            createComponent((String)((Map)args).get("type"));
        }catch (Exception e) {
            e.printStackTrace();
        }
        //注入属性、样式、设置View容器
        try {
            setupComponentView(context,args);
        }catch (Exception e){
            e.printStackTrace();
        }

        // 注册到分发器中
        try {
            registerToDispatcher(dispatcher);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a call from the component over the dispatcher's channel. The message carries the view
     * id as a string, the params list and null context fields. Nothing is sent, and the callback
     * is never invoked, when the method name is empty or this view id is not in the dispatcher's
     * platformViews.
     */
    @Override
    public void callMethod(String method, List<Object> params, final JSCallback callback){
        final ComponentDispatcher manager = this.dispatcher;
        if(manager != null) {
            final int viewId = this.viewId;
            final JSCallback jsCallback= callback;
            final MethodChannel.Result result = new MethodChannel.Result() {
                @Override
                public void success(Object o) {
                    if (jsCallback != null) {
                        try {
                            jsCallback.invoke(o);
                        }catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }

                @Override
                public void error(String s, String s1, Object o) {
                    if (jsCallback != null) {
                        try {
                            // The error code and message are joined with no separator, and details
                            // are dropped; error("E1", "bad", x) reaches the callback as "E1bad".
                            jsCallback.invoke(s+s1);
                        }catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }

                @Override
                public void notImplemented() {
                    if (jsCallback != null) {
                        try {
                            // The unimplemented case is reported as the plain string
                            // "notImplemented", so the callback cannot tell it apart from a
                            // success that returns that string.
                            jsCallback.invoke("notImplemented");
                        }catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            };

            try {
                if (!TextUtils.isEmpty(method) && manager.platformViews.containsKey(viewId)) {
                    MethodChannel channel = manager.channel;
                    Map<String,Object> arguments = new HashMap<>();
                    arguments.put("id", "" + viewId);
                    arguments.put("params", params);
                    arguments.put("contextUrl", null);
                    arguments.put("contextId", null);
                    channel.invokeMethod(method, arguments, result);
                }
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onInputConnectionLocked() {

    }

    @Override
    public void onInputConnectionUnlocked() {

    }

    /**
     * Keeps an existing entry for the same id rather than replacing it, and logs the clash
     * instead. flushPending for this id is called in both cases, after the registration attempt.
     */
    public final void registerToDispatcher(ComponentDispatcher dispatcher){
        this.dispatcher = dispatcher;
        if(this.dispatcher != null) {
            try {
                if (dispatcher.platformViews.containsKey(viewId)) {
                    LogUtil2.log("ComponentPlatformDispatcher", "addComponent failed" + toString());
                } else {
                    dispatcher.platformViews.put(viewId, this);
                }
            }catch (Throwable t) {
            }
            try {
                this.dispatcher.flushPending(viewId);
            }catch (Throwable t){
                t.printStackTrace();
            }
        }
    }

    /**
     * 创建组件
     * @param type
     */
    public final void createComponent(String type) {
        try {
            // The factory is a static field on AppHelper. If it is unset or throws, component
            // stays null and every later component call here is skipped.
            ComponentFactory factory = AppHelper.componentFactory;
            AbsKrakenComponent component = null;
            try {
                if(factory != null) {
                    component = factory.createComponent(type);
                }
            }catch (Throwable t) {
                t.printStackTrace();
            }
            this.component = component;
            if (this.component != null) {
                // Passing this as the host routes the component's callHost to callMethod above.
                this.component.init(this);
            }
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 窗口初始化。将组件的视图添加到容器视图中，并且注入属性、样式等
     */
    public final void setupComponentView(Context context, Object initParams) {
        // The container is made even without a component, so getView does not return null once
        // this step has run.
        container = new RelativeLayout(context);
        if (this.component != null) {
            View componentView = component.initView(context, initParams);
            // A view that already has a parent is not added, since Android refuses to add a view
            // to a second parent.
            if (componentView != null && componentView.getParent() == null) {
                //组件的视图撑满容器
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.addView(componentView,layoutParams);
            }

            // Every creation argument, including the "type" key, is applied as a property. Each
            // entry is tried on its own, so one bad value does not stop the rest.
            if(initParams instanceof Map){
                    //设置属性
                try {
                    Map<String,Object> args = (Map<String,Object>)initParams;
                    for (Map.Entry<String,Object> entry : args.entrySet()) {
                        try {
                            component.setProperty(entry.getKey(), entry.getValue());
                        }catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }catch (Throwable t) {
                    t.printStackTrace();
                }
            }
       }
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Forwards Flutter attach, and below detach, to the component; its exceptions are printed, not
     * thrown.
     */
    @Override
    public void onFlutterViewAttached(View flutterView) {
        if (component != null) {
            try {
                component.onAttachViewToKraken();
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onFlutterViewDetached() {
        if(component != null) {
            try {
                component.onDetachViewFromKraken();
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Unregisters first, dropping any pending calls for this id, then disposes the component. If
     * the id is not registered, only a log line is written and the component is still disposed.
     */
    @Override
    public void dispose() {
        // 从分发器中去掉注册
        if(dispatcher != null) {
            try {
                if (!dispatcher.platformViews.containsKey(viewId)) {
                    LogUtil2.log("ComponentPlatformDispatcher", "removeComponent failed:" + toString());
                } else {
                    dispatcher.pendingCalls.remove(Integer.valueOf(viewId));
                    dispatcher.platformViews.remove(Integer.valueOf(viewId));
                }
            }catch (Throwable t) {
            }
        }
        // 销毁组件
        if(component != null) {
            try {
                component.dispose();
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Both callback forms reply through success, and a failing bridge invocation replies through
     * result.error. With no component, result receives no reply from here.
     */
    public void invokeComponentMethod(
            String methodName,
            List<Object> methodParams,
            JSContext jsContext,
            final MethodChannel.Result result
           ) {

        if (component != null) {
            JSCallback invokeCallback = new JSCallback() {
                @Override
                public void invoke(Object data) {
                    result.success(data);
                }

                @Override
                public void invokeAndKeepAlive(Object data) {
                    result.success(data);
                }
            };
            if (component != null) {
                // An unknown name gives a null invoker, which is passed on to invokeBridgeMethod
                // as is.
                ReflectInvoker invoker = component.getMethodInvoker(methodName);
                List<Object> params = new ArrayList<>();
                // The params are copied into a fresh list; null or empty input gives an empty
                // list.
                if (methodParams != null && methodParams.size() > 0) {
                    for (int i = 0; i < methodParams.size(); i++) {
                        params.add(methodParams.get(i));
                    }
                }
                try {
                    TokenCallbackRegistry.getInstance();
                    AppHelper.invokeBridgeMethod(component,invoker, params, jsContext, new TokenJSCallback(invokeCallback));
                }catch (Throwable t) {
                    t.printStackTrace();
                    // Reports the failure with the exception's text as the message; the component
                    // itself is not told.
                    result.error("invokeComponentMethod", t.toString(), null);
                }
            }
        }

    }

    /**
     * Used in the dispatcher log lines and prints the id and creation arguments, e.g.
     * Component{id=3, initParams={type=video}}.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder("Component{");
        stringBuilder.append("id=").append(viewId);
        stringBuilder.append(", initParams=").append(initParams);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
