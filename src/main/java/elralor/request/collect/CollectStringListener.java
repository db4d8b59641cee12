/*
 * Checks a finished request at two levels: the response must report API success, and its data
 * object must carry a "code" string equal to "0". Only then does onSuccess receive the whole data
 * object serialized as a string, not a nested element. Every other outcome that has both a
 * callback and a response ends in onError with the data object as text.
 */
package elralor.request.collect;

import android.util.Log;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import t.d.b.i_2;

import elralor.request.collect.callback.CollectCallback;

public final class CollectStringListener implements t.d.b.e_2 {
    public final CollectCallback callback;

    public CollectStringListener(CollectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(i_2 mtopRet, Object object) {

        MtopResponse response = mtopRet.a;
        if (response != null && response.isApiSuccess()) {
            if (callback != null) {
                try {

                    // getString below throws when "code" is absent, and that case is reported
                    // through onError.
                    JSONObject apiData = response.getDataJsonObject();


                    // a "code" of "0" marks a successful result
                    String codeStr = apiData.getString("code");
                    if ("0".equals(codeStr)) {

                        final String moduleData = apiData.toString();
                        callback.onSuccess(moduleData);
                    } else {

                        // A code other than "0", for example "1", is reported as an error even
                        // though the API call itself succeeded.
                        callback.onError("" + response.getDataJsonObject());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError("" + response.getDataJsonObject());
                }
            }
        } else {
            if (callback != null && response != null) {

                callback.onError("" + response.getDataJsonObject());
            } else {
                Log.e("OFRequestUtils", "getCollectData request error!");
            }
        }
    }


}
