// Stand-in for the Taobao progressive hybrid app container (PHA, renamed app.pha.sdk.core): bridge call
// helpers: the callback a bridge call answers through.
package app.pha.sdk.core.bridge;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.error.PHAErrorType;

public class PhaBridgeUtils {

    public interface PhaBridgeCallback {
        void onSuccess(JSONObject result);

        void onError(PHAErrorType type, String message);
    }
}
