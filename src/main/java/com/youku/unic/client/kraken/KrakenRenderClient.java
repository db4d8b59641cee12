/*
 * Renders a page in a Kraken container hosted by a Flutter fragment. initData derives renderUrl,
 * which prefetch and getRenderFragment then read, so it must run first. getRenderFragment builds
 * the fragment once, with lifecycle and error listeners, and creates the KrakenRuntimeBridge; when
 * the JS context appears, the lifecycle listener fills in the bridge and starts it. sendUnicEvent
 * goes through that bridge, and render results reach the IRenderListener, with success suppressed
 * after any render exception.
 */
package com.youku.unic.client.kraken;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.log3.Logger2;
import app.context.AppContext;
import com.app.kraken.data.prefetch.KrakenPrefetcher;
import com.app.kraken.listener.error.KrakenErrorListener;
import com.app.kraken.listener.lifecycle.KrakenLifecycleListener;
import com.app.runtime.init.RuntimeInitializer;
import com.app.unic.client.kraken.KrakenRuntimeBridge;
import com.app.unic.render.RenderParams;
import homebottomnav.util.AppMonitor2;

import com.alibaba.fastjson.JSON;
import com.alibaba.unikraken.api.inter.JSContext;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.youku.kraken.container.OneKrakenFragment;
import com.youku.unic.client.AbsRenderClient;
import com.youku.unic.inter.IRenderListener;
import com.youku.unic.inter.IUniContainerClient;
import com.youku.unic.module.impl.client.KrakenUnicMoudle;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.HashMap;

import org.json.JSONObject;

public class KrakenRenderClient extends AbsRenderClient implements IUniContainerClient {
    /**
     * Set by initData; stays null if building it throws.
     */
    public String renderUrl;
    public OneKrakenFragment krakenFragment;

    /**
     * Created in getRenderFragment and filled in when the JS context is created; before that,
     * sendUnicEvent catches the null and returns false.
     */
    public KrakenRuntimeBridge runtimeBridge;

    public IRenderListener renderListener;

    /**
     * Latched true by the first render exception and never reset here, so a later onRenderSuccess
     * is not reported.
     */
    public boolean renderFailed;

    public KrakenRenderClient(RenderParams renderParams, Context context, String cantomWvUrl) {
        super(renderParams, context, cantomWvUrl);
    }

    @Override
    public void initData() {
        try {
            renderUrl = AppMonitor2.buildKrakenUrl(mOriginRenderUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initRuntime() {
        try {
            RuntimeInitializer.init();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Each setup step has its own try block, so a failure in RuntimeInitializer.init does not
        // skip the next call.
        try {
            c.a.r.b.b.c.a_2.a(FlutterBoost.instance().engineProvider().getDartExecutor(), "UnicModule", new KrakenUnicMoudle());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void prefetch() {
        try {
            KrakenPrefetcher.getInstance().prefetch(renderUrl, "Kraken", null, null);
        } catch (Throwable e) {
            // Prefetch errors are rethrown only when Logger2.debugEnabled is set; otherwise they
            // are swallowed.
            if (Logger2.debugEnabled) {
                throw e;
            }
        }
    }

    @Override
    public Fragment getRenderFragment() {
        // The fragment, its listeners and the bridge are built on the first call; later calls
        // return the stored fragment.
        if (krakenFragment == null) {
            //创建混合容器
            String pageName = renderUrl;
            JSONObject jsonObject = new JSONObject();
            try {
                // If parseConfig throws, the empty object is kept; if it returns null, the put
                // throws and createOneKrakenFragment replaces the null with an empty object.
                jsonObject = AppMonitor2.parseConfig(pageName);
                jsonObject.put("url", pageName);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The page URL travels in the params map under url; the third argument is the fixed
            // string kraken.
            krakenFragment = createOneKrakenFragment(jsonObject, mContext, "kraken");
            krakenFragment.lifecycleListener = new KrakenLifecycleListener() {
                @Override
                public void onPageStart(JSContext jsContext) {

                }

                @Override
                public void onContextCreated(JSContext jsContext) {
                    try {
                        String contextId = jsContext.getContextId();
                        // The bridge is overwritten only with a non-empty id and a non-null
                        // executor, so a missing value leaves whatever the bridge already held
                        // when start() runs.
                        if (!TextUtils.isEmpty(contextId)) {
                            runtimeBridge.contextId = contextId;
                        }
                        DartExecutor dartExecutor = FlutterBoost.instance().engineProvider().getDartExecutor();
                        if (dartExecutor != null) {
                            runtimeBridge.dartExecutor = dartExecutor;
                        }
                        runtimeBridge.start();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onContextReleased(JSContext jsContext) {

                }

                @Override
                public void onPageEnd(JSContext jsContext) {

                }

                @Override
                public void onRenderSuccess(JSContext jsContext) {
                    try {
                        // Once renderFailed is set, success is not reported, so a page that threw
                        // during render is reported only through onException.
                        if (renderListener != null && !renderFailed) {
                            renderListener.onSuccess(jsContext.getUrl());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            };
            krakenFragment.errorListener = new KrakenErrorListener() {
                @Override
                public void onRenderException(JSContext jsContext, int i, String s) {
                    // The flag is set before the listener check so it holds even when no listener
                    // is registered yet.
                    renderFailed = true;
                    try {
                        if (renderListener != null) {
                            renderListener.onException(jsContext.getUrl(), s);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            };
            //创建桥接类
            runtimeBridge = new KrakenRuntimeBridge();
        }
        return krakenFragment;
    }

    private OneKrakenFragment createOneKrakenFragment(JSONObject data, Context context, String url) {
        // A null context falls back to the application context, which is also saved into mContext.
        if (context == null) {
            context = AppContext.getAppContext();
            mContext = context;
        }
        if (data == null) {
            data = new JSONObject();
        }
        // Returns null when no context is available or url is empty.
        if (context != null && !TextUtils.isEmpty(url)) {
            HashMap params;
            String content = data.toString();

            // The org.json object is serialized and reparsed with fastjson into a HashMap;
            // startTime is added as a millisecond string only when the config did not supply one.
            params = JSON.parseObject(content, HashMap.class);
            try {
                if (!params.containsKey("startTime")) {
                    params.put("startTime", "" + System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            FlutterFragment.a_2 builder = new FlutterFragment.a_2(OneKrakenFragment.class);
            builder.d = url;
            builder.e = params;
            builder.c_4 = FlutterView.TransparencyMode.transparent;
            builder.b = FlutterView.RenderMode.texture;

            return (OneKrakenFragment) builder.a();
        } else {
            return null;
        }
    }

    @Override
    public void reload() {
    }

    @Override
    public boolean sendUnicEvent(String event, JSONObject data) {
        try {
            // Returns the bridge's result; any throwable, including a bridge not yet created,
            // yields false.
            return runtimeBridge.sendEvent(event, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRenderListener(IRenderListener listener) {
        // The listener is read when each callback fires, so it can be set before or after the
        // fragment is built.
        renderListener = listener;
    }

}
