/*
 * Routes component method calls from the Flutter channel "unikraken.plugins/component_dispatcher"
 * to KrakenPlatformView instances by view id. onMethodCall parses each call into a PendingCall. If
 * a view is registered in platformViews under that id, the call goes straight to the view's
 * invokeComponentMethod. Otherwise the call is queued in pendingCalls under the id. flushPending
 * later delivers and clears the queue for one id, so calls that came before their view existed are
 * replayed in arrival order with their original result objects.
 */
package app.flutter.platformview;

import com.alibaba.unikraken.api.inter.JSContext;
import com.alibaba.unikraken.basic.base.component.platformview.KrakenPlatformView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentDispatcher implements MethodChannel.MethodCallHandler{
    public final MethodChannel channel;
    /**
     * Nothing in this class adds to this map; onMethodCall and flushPending only read it.
     */
    public Map<Integer, KrakenPlatformView> platformViews;
    /**
     * Queued calls per view id, kept in arrival order; flushPending removes an id's whole list at
     * once.
     */
    public Map<Integer, List<PendingCall>> pendingCalls = new ConcurrentHashMap<>();

    public ComponentDispatcher(BinaryMessenger messenger){
        channel = new MethodChannel(messenger, "unikraken.plugins/component_dispatcher");
        channel.setMethodCallHandler(this);
        platformViews = new HashMap<>();
    }

    public void flushPending(int viewId) {
        List<PendingCall> calls;
        // The queue is taken out of the map before delivery, so each queued call is delivered at
        // most once; with no queue for the id the loop runs zero times.
        if (pendingCalls.containsKey(viewId) && pendingCalls.get(viewId) != null) {
            calls = pendingCalls.get(viewId);
            pendingCalls.remove(viewId);
        } else {
            calls = new ArrayList<>();
        }
        KrakenPlatformView platformView = platformViews.get(viewId);
        for (int i=0; i<calls.size(); i++) {
            // Each call runs in its own try, so one call that throws does not stop the rest. Calls
            // are skipped when no view is registered for the id, and the removed queue does not
            // keep them.
            try {
                PendingCall call = calls.get(i);
                if (platformView != null && call != null) {
                    platformView.invokeComponentMethod(call.method, call.params, call.jsContext, call.result);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            // If parsing fails here, the error is printed and answered on result.
            PendingCall pendingCall = PendingCall.fromCall(call);
            // Kept on the call so that a queued call can still answer its caller later, when
            // flushPending passes it to the view.
            pendingCall.result = result;
            KrakenPlatformView platformView = platformViews.get(pendingCall.viewId);
            if (platformView != null) {
                platformView.invokeComponentMethod(pendingCall.method, pendingCall.params, pendingCall.jsContext, result);
            } else {
                List<PendingCall> list;
                // The first call for an unknown id creates its list; later calls append to it,
                // which keeps arrival order.
                if (pendingCalls.containsKey(pendingCall.viewId)) {
                    list = pendingCalls.get(pendingCall.viewId);
                } else {
                    list = new ArrayList<>();
                    pendingCalls.put(pendingCall.viewId, list);
                }
                list.add(pendingCall);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                result.error("error", e.getMessage(), null);
            } catch (IllegalStateException ignored) {
                // A reply was already sent for this call.
            }
        }
    }

    /**
     * One parsed channel call: the target view id, the method name with its params, a JS context,
     * and the result used to reply.
     */
    public static class PendingCall {
        public int viewId;
        public JSContext jsContext;
        public String method;
        public List<Object> params;
        public MethodChannel.Result result;
        public String contextUrl;
        public String contextId;

        public static PendingCall fromCall(MethodCall call) {
            PendingCall pendingCall = new PendingCall();
            // The id argument is turned into text and then parsed, so both Integer 7 and Long 7
            // give 7. A missing id becomes "null" and throws NumberFormatException, which
            // onMethodCall reports on the result.
            pendingCall.viewId = Integer.parseInt("" + call.argument("id"));
            pendingCall.method = call.method;
            pendingCall.params = call.argument("params");
            final String contextUrl = call.argument("contextUrl");
            final String contextId = call.argument("contextId");
            pendingCall.contextUrl = contextUrl;
            pendingCall.contextId = contextId;
            // The JSContext only returns the URL and context id read from the call's arguments;
            // each is null when its argument is absent.
            pendingCall.jsContext = new JSContext() {
                @Override
                public String getUrl() {
                    return contextUrl;
                }
                @Override
                public String getContextId() {
                    return contextId;
                }
            };
            return pendingCall;
        }
    }
}
