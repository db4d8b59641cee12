/*
 * Handles the passing-profile network reply and turns it into the plugin's enable flag. It unwraps
 * the reply's data object, going one level deeper when a nested data object exists, and maps it
 * onto MetaRequestData. Only a successful API call whose parsed data has passingAvailable set
 * enables the plugin; every other outcome leaves the flag as it was.
 */
package app.player.metapipe;

import com.alibaba.fastjson.JSON;
import com.youku.player2.plugin.opmetapipe.MetaRequestData;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

public final class MetaPipeResponseCallback implements MtopCallback {
    
    /**
     * Expected to be a MetaPipePlugin.PassingProfileCallback, since onFinished casts it to reach
     * the plugin.
     */
    public final PassingProfileListener listener;
    
    public MetaPipeResponseCallback(PassingProfileListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished(MtopResult result, Object o) {
        boolean apiSuccess = false;
        MetaRequestData data = null;
        if (result != null) {
            MtopResponse mtopResponse = result.response;
            if (mtopResponse != null) {
                int responseCode = mtopResponse.getResponseCode();
                if (mtopResponse.isApiSuccess()) {
                    apiSuccess = true;
                    JSONObject dataJsonObject = mtopResponse.getDataJsonObject();
                    if (dataJsonObject != null) {
                        try {
                            // Handles both {data:{...}} and {data:{data:{...}}}; a parse error is
                            // printed and leaves data null.
                            if (!dataJsonObject.isNull("data")) {
                                JSONObject dataObj = dataJsonObject.getJSONObject("data");
                                if (!dataObj.isNull("data")) {
                                    dataObj = dataObj.getJSONObject("data");
                                }
                                data = JSON.parseObject(dataObj.toString(), MetaRequestData.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (listener != null) {
            if (apiSuccess) {
                // the listener is the plugin's own callback, which gives access to the plugin
                MetaPipePlugin.PassingProfileCallback callback = (MetaPipePlugin.PassingProfileCallback) listener;
                // A failed call, missing data or passingAvailable false never clears the flag;
                // only onRealVideoStart and onDestroy do.
                if (data != null && data.passingAvailable) {
                    callback.owner.metaPipeEnabled = true;
                }
            }
        }
    }
}
