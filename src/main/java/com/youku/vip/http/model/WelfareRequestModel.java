package com.youku.vip.http.model;

import com.youku.vip.lib.http.request.IVipRequestModel;

/**
 * The request claiming a VIP welfare (a flash-sale item) by its welfare code; req is its data.
 */
public class WelfareRequestModel implements IVipRequestModel {

    /** The request's data. */
    public static class Req {
        public String welfareCode;
        /** The package the welfare belongs to. */
        public String packageCode;
    }

    public String API_NAME = "mtop.youku.vip.welfare.receive";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public Req req = new Req();

    /** The device's security token (umid) sent with the claim. */
    public String umidToken;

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
