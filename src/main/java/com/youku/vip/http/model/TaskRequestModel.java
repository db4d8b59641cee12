package com.youku.vip.http.model;

import com.youku.vip.lib.http.request.IVipRequestModel;

/**
 * The request exchanging a VIP task's package for its welfare (the exchange card's button): req
 * names the package and the welfare; the device's ua/asac/umid tokens go with it.
 */
public class TaskRequestModel implements IVipRequestModel {

    /** The request's data. */
    public static class Req {
        public String packageCode;
        public String welfareCode;
    }

    public String API_NAME = "mtop.youku.vip.welfare.receive";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String ua;
    public String asac;
    public String umidToken;
    public Req req = new Req();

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
