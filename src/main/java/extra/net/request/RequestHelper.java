package extra.net.request;

import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;
import app.network.mtop.call.MtopCallback;
import app.task.util.AppUtils2;

/**
 * Sends the comic module's gateway requests (version 1.0) with the given params; the answer goes
 * to the callback.
 */
public class RequestHelper {

    public static void sendRequest(String api, HashMap<String, String> params, MtopCallback callback) {
        Map<String, Object> data = new HashMap<>();
        if (params != null) {
            data.putAll(params);
        }
        AppUtils2.callMtop(api, "1.0", data, AppContext.getAppContext(), callback);
    }
}
