/*
 * Sends template events either to the loaded script or to the native click handling. When the
 * bridge has a script evaluator and the event data's type is "Script", the named script function,
 * or onClick, is called and handling stops there. Every other event is first checked, then passes
 * through the bridge's interceptor, a data processor over the template data, click tracking, a
 * throttled renderer refresh and finally the bridge's handleAction, in that order.
 */
package template.script;

import android.text.TextUtils;
import android.view.View;

import app.core.data.processor.DataProcessor;
import app.core.data.processor.DataProcessorImpl;
import app.alvenia.action.GaiaXOPHelper;
import c.q0.k6.d.b.action.ActivityActionHandler;
import c.q0.k6.d.b.action.callback.ClickCallback;
import app.core.dynamic.gaiax.action.BridgeDispatcher;
import app.core.dynamic.gaiax.action.ClickTracker;
import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.tinyscript.Args;
import com.youku.gaiax.GaiaX;

import java.util.ArrayList;
import java.util.Objects;

public class AlveNiaEventListener implements GaiaX.d_2 {
    public final TemplateBinder.ScriptBridge bridge;

    public AlveNiaEventListener(TemplateBinder.ScriptBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onEvent(GaiaXEvent event) {
        // A missing position becomes index -1 on the native path below.
        final Integer position = event.position;

        // Without an evaluator, even "Script" events fall through to the native path.
        if (bridge.scriptEvaluator != null) {
            final JSONObject scriptParams = event.data;
            if (null != scriptParams && "Script".equals(scriptParams.getString("type"))) {
                // 执行js脚本
                try {
                    String function = event.data.getString("function");
                    // With no function name, onClick receives the event's action string and the
                    // whole template data.
                    if (TextUtils.isEmpty(function)) {
                        BridgeDispatcher.callFunction(bridge.scriptEvaluator, "onClick", new Args(event.action, bridge.template.templateData), "onClick");
                    } else {
                        // A nested "data" object is wrapped as {"data": ...} before it is passed;
                        // otherwise the function receives the template data.
                        if (event.data != null && event.data.getJSONObject("data") != null) {
                            JSONObject params2 = new JSONObject();
                            params2.put("data", event.data.getJSONObject("data"));
                            BridgeDispatcher.callFunction(bridge.scriptEvaluator, function, new Args(params2), function);
                        } else {
                            BridgeDispatcher.callFunction(bridge.scriptEvaluator, function, new Args(bridge.template.templateData), function);
                        }
                    }

                    // 校验渲染请求与桥接类型
                    GaiaX.m_2 request = (GaiaX.m_2) event.nodeParams;
                    Objects.requireNonNull((ActivityActionHandler.RootActionHandler) bridge);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        final View source = event.view;
        final String componentId = event.action;
        final int index = position == null ? -1 : position;
        final JSONObject params = event.data;
        final GaiaX.m_2 request = (GaiaX.m_2) event.nodeParams;

        // The event is dropped silently if the params are empty or missing, or if the template,
        // view, action, request or renderer is missing.
        if (params != null && !params.isEmpty()) {
            TemplateBinder template = bridge.template;
            if (template != null && source != null && componentId != null && request != null) {
                GaiaXOPHelper renderer = template.renderer;
                if (renderer != null) {
                    ClickCallback interceptor = bridge.eventInterceptor;
                    // An interceptor that returns true consumes the event and stops every later
                    // step.
                    if (interceptor == null || !interceptor.handleEvent(source, componentId, index, params, request)) {
                        ActivityActionHandler.RootActionHandler actionBridge = (ActivityActionHandler.RootActionHandler) bridge;
                        ArrayList<DataProcessor> processors = new ArrayList<>();
                        processors.add(new DataProcessorImpl(actionBridge.template.templateData));
                        // Processing runs before "action" and "ut" are read, so those reads see
                        // the params as processed.
                        for (DataProcessor processor : processors) {
                            processor.process(params);
                        }
                        Object action = params.get("action");
                        // Only an object-valued action is tracked here, and "ut" is passed along
                        // only when it is an object.
                        if (action instanceof JSONObject) {
                            Object ut = params.get("ut");
                            ClickTracker.track(source, (JSONObject) action,
                                    ClickTracker.buildParams(null, ut instanceof JSONObject ? (JSONObject) ut : null));
                        }
                        // The ActionCallback holds the same params, so a later router event
                        // forwards params.action to handleAction as well.
                        renderer.throttledRefresh(null, params, index, request, new ActionCallback(bridge, params));
                        ClickTracker.track(source, params, null);
                        actionBridge.handleAction(params);
                    }
                }
            }
        }
    }
}
