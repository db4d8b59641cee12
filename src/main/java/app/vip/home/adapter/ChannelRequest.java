/*
 * Describes the channel-list request for HomeChannelPresenter. Its biz and node keys come from the
 * presenter's static key methods, so they follow partner, test, adolescent and overseas state at
 * the moment of each call, and its parameters gain a bizContext marker.
 */
package app.vip.home.adapter;

import java.util.HashMap;
import java.util.Map;

import app.vip.center.RequestTimeStore;
import app.vip.request.builder.BaseRequestBuilder;

import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class ChannelRequest extends BaseRequestBuilder {
    public final HomeChannelPresenter parent;

    public ChannelRequest(HomeChannelPresenter homeChannelPresenter) {
        this.parent = homeChannelPresenter;
    }

    @Override
    public String getBizKey() {
        return HomeChannelPresenter.getBizKey();
    }

    @Override
    public String getNodeKey() {
        return HomeChannelPresenter.getPageKey();
    }

    @Override
    public String getMsCodes() {
        return "2019061700";
    }

    @Override
    public String getRequestType() {
        return "mtop.youku.columbus.gateway.new.execute";
    }

    @Override
    public int getShowNodeList() {
        return 1;
    }

    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public long getRequestStrategy() {
        // Returns 2 while the presenter holds a channel list and 3 otherwise; requestChannels
        // clears that list first, so a call made between a new request and its applied response
        // gets 3.
        return this.parent.channelList != null ? 2 : 3;
    }

    @Override
    public Map<String, Object> buildParams() {
        Map<String, Object> buildParams = super.buildParams();
        // Relies on super.buildParams returning a HashMap whose "params" entry is a JSON string;
        // bizContext is written back as a nested JSON string, not as an object.
        HashMap hashMap = (HashMap) buildParams;
        JSONObject paramsJson = JsonUtil.parseObject((String) hashMap.get("params"));
        JSONObject bizContext = new JSONObject();
        bizContext.put("isFirstReq", (Object) 1);
        paramsJson.put("bizContext", (Object) bizContext.toJSONString());
        hashMap.put("params", paramsJson.toJSONString());
        return buildParams;
    }

    @Override
    public long getReqId() {
        long reqId = super.getReqId();
        return RequestTimeStore.SingletonHolder.instance.getRequestTime(HomeChannelPresenter.getBizKey(), HomeChannelPresenter.getPageKey(), reqId);
    }
}
