/*
 * Does the same routing as the array listeners but expects "element" to be a JSON object: on API
 * success that object goes to onSuccess, and a failed response sends the data object's text to
 * onError.
 */
package elralor.request.collect;

import android.util.Log;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import t.d.b.i_2;

import elralor.request.collect.callback.CollectCallback;

public final class CollectObjectListener implements t.d.b.e_2 {
    public final CollectCallback callback;

    public CollectObjectListener(CollectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(i_2 mtopRet, Object object) {

        // A null response from the result's field a is treated as a failure and, because there is
        // no data to pass on, is only logged.
        MtopResponse response = mtopRet.a;
        if (response != null && response.isApiSuccess()) {
            // With a null callback, a successful response is ignored without any log.
            if (callback != null) {
                try {

                    JSONObject apiData = response.getDataJsonObject();
                    // Throws when "element" is missing or is not an object. The exception is then
                    // printed and onError gets the data object as text.
                    final JSONObject jsonObject = apiData.getJSONObject("element");
                    callback.onSuccess(jsonObject);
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
