/*
 * Fills a user sign request from a JSON argument. It adds fixed layout parameters and a bizContext
 * JSON string that carries the abTestKey read from the argument's data.
 */
package app.prefetch.mtop.request;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import app.prefetch.mtop.MtopRequestTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.util.Map;

public class RemainUserSignRequest extends MtopRequestTemplate {

    @Override
    public String apiName() {
        return "mtop.youku.remain.user.sign";
    }

    @Override
    public String apiVersion() {
        return "1.0";
    }

    @SuppressWarnings("unchecked")
    @Override
    public void fillRequest(String url, Map<String, String> params, String arg) {
        super.fillRequest(url, params, arg);
        // arg must parse as a JSON object. Its data field is turned back into text and parsed
        // again, so data may be a nested object or a JSON string that holds one.
        Map<String, Object> fromJson = (Map<String, Object>) JSON.parse(String.valueOf(arg));
        Object data = fromJson.get("data");
        Map<String, Object> dataJson = (Map<String, Object>) JSON.parse(String.valueOf(data));
        // bizContext carries only abTestKey, taken from that inner data.
        JSONObject bizContextJson = new JSONObject();
        bizContextJson.put("abTestKey", dataJson.get("abTestKey"));
        DebugModule.perPutParam(requestBean, "metaId", "XSPACE_642");
        DebugModule.perPutParam(requestBean, "from", "NUHomepage");
        DebugModule.perPutParam(requestBean, "layout_ver", "10000");
        DebugModule.perPutParam(requestBean, "gray", "false");
        DebugModule.perPutParam(requestBean, "spmAB", "a2h04.8165646/NU");
        
        // Debug builds log the key and the finished bizContext before it is added to the request.
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("Prefetch", "mtopYoukuRemainUserSignabTestKey abTestKey " + dataJson.get("abTestKey"));
            Logger2.logVerbose("Prefetch", "mtopYoukuRemainUserSignabTestKey bizContext " + bizContextJson.toJSONString());
        }
        DebugModule.perPutParam(requestBean, "bizContext", bizContextJson.toJSONString());
    }
}
