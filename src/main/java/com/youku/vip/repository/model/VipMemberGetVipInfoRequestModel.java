package com.youku.vip.repository.model;

import com.youku.vip.lib.http.request.IVipRequestModel;

/** Request of mtop.youku.vip.xtop.vip.info (the signed-in member's VIP info); it takes no values. */
public class VipMemberGetVipInfoRequestModel implements IVipRequestModel {

    public String API_NAME = "mtop.youku.vip.xtop.vip.info";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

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
