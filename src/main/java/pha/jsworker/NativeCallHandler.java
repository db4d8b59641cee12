/*
 * Dispatches native calls made from worker JavaScript, where the first argument names the target
 * and the second is a JSON request. The name is split into a module and a method, and the payload
 * is taken from the request. The call then goes to the runtime's NativeInvoker, together with a
 * JsCallbackResponder that reports the outcome to pageEngine under the request's callbackId.
 * Nothing is invoked when no invoker is registered, and the handler always returns null to
 * JavaScript.
 */
package pha.jsworker;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import pha.PhaRuntime;
import pha.adapter.NativeInvoker;
import app.logging.core.Logger2;
import pha.jsworker.engine.JsArgs;
import pha.page.PageInfo;
import pha.util.Utils;

public class NativeCallHandler implements HotVideoPageView {
    public final BaseActivity2 engine;
    public final BaseActivity2 pageEngine;

    public NativeCallHandler(BaseActivity2 engine, BaseActivity2 pageEngine) {
        this.engine = engine;
        this.pageEngine = pageEngine;
    }

    @Override
    public Object handle(JsArgs jsArgs) {
        boolean isBridge;
        String name = jsArgs.getString(0);
        String params = jsArgs.getString(1);
        Logger2.error(BaseActivity2.TAG, "PHA Worker call native " + name);
        PageInfo page = this.engine.page;
        Objects.requireNonNull(page);
        NativeInvoker nativeInvoker = PhaRuntime.getInstance().getNativeInvoker();
        if (nativeInvoker != null) {
            // split takes a regex, so the dot is escaped. For example, "tab.open" gives module
            // "tab" and method "open", while other dot counts leave both empty and nothing is
            // invoked.
            String[] split = name.split("\\.");
            String module = "";
            String method = "";
            // "bridge.x.y" goes to the "bridge" module with "x.y" as the method
            if (name.startsWith("bridge.") && split.length == 3) {
                // substring(7) drops the seven characters of "bridge.".
                method = name.substring(7);
                module = "bridge";
                isBridge = true;
            } else {
                if (split.length == 2) {
                    module = split[0];
                    method = split[1];
                }
                isBridge = false;
            }
            // Parse errors and exceptions from the invoker are logged as stack traces, not
            // rethrown.
            try {
                JSONObject request = JSON.parseObject(params);
                if (request != null) {
                    JSON data = null;
                    // Bridge calls pass the whole request as data. Other calls use only its "data"
                    // member, and data stays null unless that member is JSON.
                    if (isBridge) {
                        data = request;
                    } else {
                        Object obj = request.get("data");
                        if (obj instanceof JSON) {
                            data = (JSON) obj;
                        }
                    }
                    String callbackId = request.getString("callbackId");
                    if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(method)) {
                        JsCallbackResponder responder = new JsCallbackResponder(this, callbackId);
                        // Only an object payload reaches the invoker. When data is null, no call
                        // is made and the responder is never used.
                        if (data instanceof JSONObject) {
                            nativeInvoker.invoke(this.engine.page, this.pageEngine, module, method, (JSONObject) data, responder);
                        } else if (data instanceof JSONArray) {
                            PageInfo page2 = this.engine.page;
                            JSONArray jsonArray = (JSONArray) data;
                        }
                    }
                }
            } catch (Throwable throwable) {
                Logger2.error(BaseActivity2.TAG, Utils.getStackTrace(throwable));
            }
        }
        return null;
    }
}
