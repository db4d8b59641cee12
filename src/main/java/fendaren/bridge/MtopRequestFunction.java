/*
 * Script-callable function that sends an MTOP request and reports the outcome to a script closure.
 * Its arguments are the API name, an optional config with VERSION, METHOD and body keys, and the
 * closure id. A system_info entry is added to the body before it is serialised. The callback looks
 * up the BaseActivity2 under "ScriptBridge", switches to its UI thread and dispatches the closure
 * with a success flag and, on success, the response bytes as a string. The call itself returns
 * null at once, so results reach the script only through the closure.
 */
package fendaren.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.tinyscript.Args;
import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.TinyScript;
import com.youku.android.tinyscript.Value;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.lang.ref.WeakReference;

import app.core.mtop.MtopProvider;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import app.core.dynamic.gaiax.action.BridgeDispatcher;

public class MtopRequestFunction implements TinyScript.Callable {
    public final ReportManager owner;

    public MtopRequestFunction(ReportManager owner) {
        this.owner = owner;
    }

    @Override
    public Value call(final Evaluator interpreter, Value[] params) {
        try {
            // All three arguments are required; with fewer, no request is built.
            if (params == null || params.length < 3) {
                return null;
            }
            String api = params[0].toString();
            JSONObject config = params[1].jsonVal;
            final String closureId = params[2].closureId;
            // Defaults apply when config is null or lacks the key: version "1.0" and method POST.
            String version = "1.0";
            MethodEnum method = MethodEnum.POST;
            JSONObject body = null;
            if (config != null) {
                if (config.containsKey("VERSION")) {
                    version = config.getString("VERSION");
                }
                if (config.containsKey("METHOD")) {
                    String tmp = config.getString("METHOD");
                    // Only a METHOD equal to "GET", ignoring case, switches to GET: "get" gives
                    // GET, while "PUT" or any other value stays POST.
                    if (!"POST".equalsIgnoreCase(tmp) && "GET".equalsIgnoreCase(tmp)) {
                        method = MethodEnum.GET;
                    }
                }
                body = config.getJSONObject("body");
            }
            // A missing body becomes an empty object so that system_info can still be added.
            if (body == null) {
                body = new JSONObject();
            }
            // The evaluator is held weakly so that a pending request does not keep the script
            // runtime alive until the response arrives.
            final WeakReference<Evaluator> evaluatorWeakReference = new WeakReference(interpreter);
            body.put("system_info", new SystemInfo().toString());
            MtopRequest request = new MtopRequest();
            request.setApiName(api);
            request.setVersion(version);
            request.setNeedEcode(false);
            // The body is serialised as the request data only after system_info has been put in.
            request.setData(JSON.toJSONString(body));
            ((MtopProvider) null).getBuilder().build(request, ((MtopProvider) null).getConfig()).reqMethod(method).registerCallback(new MtopCallback() {
                @Override
                public void onFinished(final MtopResult result, Object ctx) {
                    final Evaluator evaluator = evaluatorWeakReference.get();
                    // The evaluator may already have been collected when the response arrives
                    Object bpObject = evaluator != null ? evaluator.getExtra("ScriptBridge") : null;
                    BaseActivity2 activity2 = null;
                    if (bpObject != null ? bpObject instanceof BaseActivity2 : false) {
                        activity2 = (BaseActivity2) bpObject;
                    }
                    if (activity2 != null) {
                        // Closure dispatch is posted to the activity's UI thread; if no activity
                        // is found, the response is dropped.
                        activity2.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (evaluator != null) {
                                    try {
                                        // An empty closure id means there is no callback to run,
                                        // so the response is ignored.
                                        if (!TextUtils.isEmpty(closureId)) {
                                            MtopResponse response = result.response;
                                            // A null response or a failed API result reports false
                                            // with no data, and the early return stops the success
                                            // dispatch from also running.
                                            if (response == null || !response.isApiSuccess()) {
                                                ((BridgeDispatcher) null).dispatch(evaluator, closureId, new Args(Boolean.valueOf(false), null), "MTopResponse");
                                                return;
                                            }
                                            ((BridgeDispatcher) null).dispatch(evaluator, closureId, new Args(Boolean.valueOf(true), new String(response.getBytedata())), "MTopResponse");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
            }).execute();
        } catch (Exception e) {
            // Any exception while building or sending is printed, and the script still receives
            // null.
            e.printStackTrace();
        }
        return null;
    }
}
