package app.main.middleware.api.provider;

import com.alibaba.fastjson.JSONObject;

/**
 * Adds the education/live parameters to a channel page request.
 */
public interface ChannelRequestBuilderProvider {

    void addEduLiveParams(JSONObject params);
}
