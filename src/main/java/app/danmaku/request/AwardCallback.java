package app.danmaku.request;

import org.json.JSONObject;

/** Hears how a prize draw ended: the award data, or why it failed. */
public interface AwardCallback {
    void onSuccess(JSONObject data);

    void onFailure(int code, String message);
}
