package app.main.middleware.provider.backintercept;

import com.alibaba.fastjson.JSONObject;

/** Decides what the back key does on the home page; it learns each new home page data. */
public interface BackInterceptProvider {

    void onHomeDataUpdated(JSONObject homeData);
}
