/*
 * Builds the mtop request that reads all push switch settings, using a fixed API name, version 1.0
 * and no ecode. The body is a JSON string with the SystemInfo text and a platform value.
 */
package com.youku.android.youkusetting.http.request;

import app.core.common.api.account.LoginHelper;
import com.youku.phone.cmsbase.dto.SystemInfo;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * 获取全部私信的推送设置
 */
public class PushTypePrivateMsgGetRequest extends MtopRequest {
    public static final String TAG = "PushPrivateMessageGet";
    private static final String API_NAME = "mtop.youku.xpush.switch.getall";
    private static final String API_VERSION = "1.0";
    private static final Boolean NEED_ECODE = false;

    public PushTypePrivateMsgGetRequest() {
        super();
        setApiName(API_NAME);
        setVersion(API_VERSION);
        setNeedEcode(NEED_ECODE);
        SystemInfo systemInfo = new SystemInfo();
        JSONObject dataObj = new JSONObject();
        dataObj.put("systemInfo", systemInfo.toString());

        // The platform is "honor_white" when LoginHelper.isHonorWhite() is true and "android"
        // otherwise.
        dataObj.put("platform", LoginHelper.isHonorWhite() ? "honor_white" : "android");

        setData(dataObj.toJSONString());
    }
}
