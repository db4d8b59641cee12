package app.feed.interact;

import com.alibaba.fastjson.JSONObject;

/** Told how a feed interaction request ended. */
public interface RequestListener {

    /** The request succeeded; data is the answer's data (null when it had none). */
    void onSuccess(JSONObject data);

    void onFailure(String code, String message);
}
