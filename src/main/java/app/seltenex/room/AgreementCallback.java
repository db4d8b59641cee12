/*
 * Handles an agreement query result. On success with a non-null body it reads the boolean at
 * model.agree. A missing or mistyped field raises a JSONException, which is printed.
 */
package app.seltenex.room;

import com.youku.ykletuslook.RoomCreateActivity;

import org.json.JSONException;
import org.json.JSONObject;

import c.q0.l7.l.a0.callback.BaseCallback;

public class AgreementCallback extends BaseCallback {
    public AgreementCallback(RoomCreateActivity activity) {
    }

    @Override
    public void onResult(boolean success, JSONObject result) {
        if (success && result != null) {
            try {
                result.getJSONObject("model").getBoolean("agree");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
