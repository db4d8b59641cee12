package com.youku.android.youkusetting.http.request;

import com.alibaba.fastjson.JSONObject;
import com.youku.phone.cmsbase.dto.SystemInfo;

import app.core.common.api.account.LoginHelper;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * Asks for the user's push settings (the switch groups of the push settings page).
 */
public class PushTypeSwitchGetRequest extends MtopRequest {
    private static final String API_NAME = "mtop.youku.push.switch.get";
    private static final String API_VERSION = "1.0";

    /** The list of the given settings page (401 outside the app, 402 inside it; 0 for all). */
    public PushTypeSwitchGetRequest(int pageId) {
        setApiName(API_NAME);
        setVersion(API_VERSION);
        setNeedEcode(false);
        JSONObject data = new JSONObject();
        data.put("systemInfo", new SystemInfo().toString());
        data.put("platform", LoginHelper.isHonorWhite() ? "honor_white" : "android");
        if (pageId > 0) {
            data.put("pageId", pageId);
        }
        setData(data.toJSONString());
    }
}
