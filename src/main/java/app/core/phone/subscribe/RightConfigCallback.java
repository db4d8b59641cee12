package app.core.phone.subscribe;

import com.alibaba.fastjson.JSONObject;

/** Told the subscription rights config answered (its data), or that the query failed. */
public interface RightConfigCallback {

    void onSuccess(JSONObject data);

    void onFailure(String code, String message);
}
