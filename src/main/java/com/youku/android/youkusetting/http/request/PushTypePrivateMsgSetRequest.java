/*
 * Builds the mtop request that sets one push switch. The constructor fills the body with only the
 * SystemInfo text, so the caller must call addTagInfoToData before sending to add the tag, its on
 * or off flag and an ext field.
 */
package com.youku.android.youkusetting.http.request;

import com.youku.phone.cmsbase.dto.SystemInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * 设置私信消息中某种消息类型的推送设置
 */
public class PushTypePrivateMsgSetRequest extends MtopRequest {
    public static final String TAG = "PushPrivateMsgSet";
    private static final String API_NAME = "mtop.youku.xpush.switch.set";
    private static final String API_VERSION = "1.0";
    private static final Boolean NEED_ECODE = false;

    public PushTypePrivateMsgSetRequest() {
        super();
        setApiName(API_NAME);
        setVersion(API_VERSION);
        setNeedEcode(NEED_ECODE);
        SystemInfo systemInfo = new SystemInfo();
        JSONObject dataObj = new JSONObject();
        dataObj.put("systemInfo", systemInfo.toString());
        setData(dataObj.toJSONString());
    }

    // 开放给调用方插入推送信息请求主体
    public void addTagInfoToData(String tag, Boolean isOpen) {
        // Re-parses the current body and puts the keys again, so a repeated call overwrites tag,
        // flag and ext instead of adding entries.
        JSONObject jsonObject = JSON.parseObject(getData());
        jsonObject.put("tag", tag);
        jsonObject.put("flag", isOpen);
        JSONObject emptyObj = new JSONObject();
        // ext is sent as the string "{}", not as a nested JSON object.
        jsonObject.put("ext", emptyObj.toString());
        setData(jsonObject.toJSONString());
    }

}
