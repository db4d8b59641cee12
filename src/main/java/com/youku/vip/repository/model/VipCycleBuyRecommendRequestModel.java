package com.youku.vip.repository.model;

import com.alibaba.fastjson.JSON;
import com.youku.vip.lib.http.request.IVipRequestModel;

/**
 * Request of mtop.alidme.xtop.trade.cyclebuy.recommend (the auto-renew offer after an order), as the member pages' stream module sends it: the Req's values go as
 * one JSON string under "req".
 */
public class VipCycleBuyRecommendRequestModel implements IVipRequestModel {

    public String API_NAME = "mtop.alidme.xtop.trade.cyclebuy.recommend";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    private Req req;

    /** The request's values. */
    public static class Req {
        public String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    public void setReq(Req req) {
        this.req = req;
    }

    /** The values as sent: the Req as JSON, or null without one. */
    public String getReq() {
        return req == null ? null : JSON.toJSONString(req);
    }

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
