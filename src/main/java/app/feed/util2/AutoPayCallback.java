/*
 * Reads the autoPay flag for one key from a finished request's response and posts a VipPayTask
 * with that flag to the player's handler. The flag is looked up at data.model.data[key].autoPay
 * and defaults to false.
 */
package app.feed.util2;

import org.json.JSONObject;

import app.smallvideo.adcard.PlayerContextHolder;
import app.smallvideo.adcard.VipPayTask;

import t.d.b.e_2;
import t.d.b.i_2;

public final class AutoPayCallback implements e_2 {

    public final String key;
    public final FeedListener listener;

    public AutoPayCallback(String key, FeedListener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onFinished(i_2 result, Object obj) {
        boolean autoPay = false;
        try {
            final JSONObject dataJsonObject = result.a.getDataJsonObject();
            // The flag is read only when "fail" is present and false; a missing key, a missing
            // nested object or a parse error leaves autoPay false, and the task is still posted.
            if (dataJsonObject != null && dataJsonObject.has("fail") && !dataJsonObject.getBoolean("fail")) {
                final JSONObject modelJsonObject = dataJsonObject.getJSONObject("model");
                final JSONObject dataJsonObject2 = modelJsonObject.getJSONObject("data");
                if (dataJsonObject2.has(key)) {
                    autoPay = dataJsonObject2.getJSONObject(key).getBoolean("autoPay");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            // The listener must be a PlayerContextHolder, or this cast throws ClassCastException.
            final PlayerContextHolder holder = (PlayerContextHolder) listener;
            holder.playerContext.getHandler().post(new VipPayTask(holder, autoPay));
        }
    }
}
