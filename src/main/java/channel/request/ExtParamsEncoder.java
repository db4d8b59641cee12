/*
 * Runnable that replaces the "extParams" string of the given object with a parsed JSONObject. The
 * object is empty when the string is missing, fails to parse or parses to null. When stored algo
 * params exist, their Base64 form is added to it under "algoData".
 */
package channel.request;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.aibehavior.utils.DAIKVStorageUtils;

public final class ExtParamsEncoder implements Runnable {
    public final JSONObject extParams;

    public ExtParamsEncoder(JSONObject extParams) {
        this.extParams = extParams;
    }

    @Override
    public void run() {
        if (extParams == null) {
            return;
        }
        JSONObject jExtParams = new JSONObject();
        String extParamsStr = extParams.getString("extParams");
        if (extParamsStr != null) {
            try {
                // If parsing throws, the empty object created above is kept.
                jExtParams = JSON.parseObject(extParamsStr);
                if (jExtParams == null) {
                    jExtParams = new JSONObject();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The nested object is stored before "algoData" is added. It is the same instance, so the
        // later put still appears in extParams.
        extParams.put("extParams", jExtParams);

        DAIKVStorageUtils daikvStorageUtils = new DAIKVStorageUtils();
        String algoParamsStr = daikvStorageUtils.getMemoryValue("algoParamsGenerater", "algoParams");
        if (algoParamsStr != null) {
            // NO_WRAP keeps the encoded value on one line. getBytes uses the platform default
            // charset.
            jExtParams.put("algoData", Base64.encodeToString(algoParamsStr.getBytes(), Base64.NO_WRAP));
        }
    }
}
