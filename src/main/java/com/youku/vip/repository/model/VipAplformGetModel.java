package com.youku.vip.repository.model;

import com.youku.vip.lib.http.request.IVipRequestModel;

/**
 * Request descriptor of a VIP platform query named by bizType with its parameters as JSON text (AwardDataProvider.createPointRequest asks "awardtool.getPoint" for the points of an award pool).
 * The API name is this build's (invented); the public fields are the request's data.
 */
public class VipAplformGetModel implements IVipRequestModel {

    public String API_NAME = "mtop.youku.columbus.vip.aplform.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String bizType;
    /** The query parameters as JSON text. */
    public String bizParam;

    @Override
    public String getAPI_NAME() {
        return API_NAME;
    }

    @Override
    public String getVERSION() {
        return VERSION;
    }

    @Override
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    @Override
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
}
