/*
 * Keeps a map from layer ID to PopRequestHandler, filled by parsing a JSON object whose keys are
 * layer IDs and whose values are serialized PromptConfig objects. hasLayerConfig reports whether a
 * non-null handler exists for an ID. createPopRequests stores the caller's layer info on that
 * handler before asking it to build requests. parseConfigJson must therefore run before either of
 * them finds anything.
 */
package app.config;

import android.util.Log;

import app.evnelor.util.EvneLorUtils;
import app.queue.PopRequestHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.poplayer.layermanager.PopRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import brivorix.layer.BrivoRixLayerInfo;

public class ConfigManager2 {
    /**
     * Keyed by layer ID; BrivoRix also reads and replaces entries directly, and a later put for
     * the same key replaces the earlier handler.
     */
    public HashMap<String, PopRequestHandler> configs = new HashMap<>(16);

    public boolean hasLayerConfig(String layerCode) {
        if (configs.isEmpty()) {
            Log.e("BrivoRix", "prompt config map null");
            return false;
        }
        if (!configs.containsKey(layerCode)) {
            Log.e("BrivoRix", "prompt config map uncontains layid");
            return false;
        }
        if (configs.get(layerCode) == null) {
            Log.e("BrivoRix", "prompt config map layid info null");
            return false;
        }
        return true;
    }

    public void parseConfigJson(String configs) {
        try {
            JSONObject configJson = new JSONObject(configs);
            if (configJson.length() <= 0) {
                return;
            }
            Iterator<String> keys = configJson.keys();
            // The inner loop skips keys whose value is JSON null and returns once keys run out.
            // For example, {"A":{...},"B":null} registers only A.
            while (true) {
                String key;
                do {
                    if (!keys.hasNext()) {
                        return;
                    }
                    key = keys.next();
                } while (configJson.isNull(key));
                // A value that parses to null is skipped. A malformed value throws, which ends the
                // loop and leaves the keys registered so far in place.
                PromptConfig promptConfig = JSON.parseObject(configJson.getString(key), PromptConfig.class);
                if (promptConfig != null) {
                    PopRequestHandler requestHandler = new PopRequestHandler(promptConfig);
                    this.configs.put(key, requestHandler);
                }
            }
        } catch (Exception e) {
            EvneLorUtils.logPromptError("ConfigManager.parseConfigJson.fail", e);
        }
    }

    public ArrayList<PopRequest> createPopRequests(BrivoRixLayerInfo layerInfo) {
        try {
            // An unknown layer ID gives a null handler, and dereferencing it throws; the catch
            // turns that into a logged null return.
            PopRequestHandler requestHandler = configs.get(layerInfo.layerId);
            // Stored on the shared handler, so a later call for the same ID overwrites it.
            requestHandler.layerInfo = layerInfo;
            return requestHandler.createRequest();
        } catch (Exception e) {
            EvneLorUtils.logPromptError("ConfigManager.createPopRequests.fail", e);
            return null;
        }
    }

}
