/*
 * Describes one interaction call: Mtop API name and version, interaction type, body params, stats
 * headers and whether a login session is required.
 */
package ad.interaction;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public String apiName;
    public String apiVersion = "1.0";
    public int apiType;
    public Map<String, String> params = new HashMap<>();
    public Map<String,String> headers = new HashMap<>();
    public boolean needLogin = true;

    public AdRequest() {

    }
    /**
     * Codes 26, 28, 4, 29, 45 and 48 each select an API name, and any other code leaves apiName
     * null; params may be null but headerMap must not be.
     */
    public AdRequest(int interactionMode, Map<String, String> params, Map<String, String> headerMap) {
        this.apiType = interactionMode;
        // 根据交互类型选择mtop接口名
        if (interactionMode == 26) {
            apiName = "mtop.alimama.insa.trade.cart.add";
        } else if (interactionMode == 28) {
            apiName = "mtop.alimama.insa.trade.follow.add";
        } else if (interactionMode == 4) {
            apiName = "mtop.alimama.insa.benefit.show";
        } else if (interactionMode == 29) {
            apiName = "mtop.alimama.insa.benefit.draw";
        } else if (interactionMode == 45) {
            apiName = "mtop.alimama.insa.trade.goods.collect";
        } else if (interactionMode == 48) {
            apiName = "mtop.alimama.insa.trade.workflow.perform";
        }
        if (params != null) {
            this.params.putAll(params);
            // Params are copied into headers too, so stats events carry them; headerMap entries
            // are added last and win on duplicate keys.
            headers.putAll(params);
        }
        headers.putAll(headerMap);
    }

    public AdRequest addHeader(String key, String value) {
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)) {
            this.headers.put(key, value);
        }
        return this;
    }
}
