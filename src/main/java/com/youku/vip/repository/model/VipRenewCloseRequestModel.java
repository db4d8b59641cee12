package com.youku.vip.repository.model;

import com.alibaba.fastjson.JSON;
import com.youku.vip.lib.http.request.IVipRequestModel;

/**
 * Request of mtop.youku.vip.xtop.renew.closeView (the auto-renew close view), as the member pages' stream module sends it: the Req's values go as
 * one JSON string under "req".
 */
public class VipRenewCloseRequestModel implements IVipRequestModel {

    public String API_NAME = "mtop.youku.vip.xtop.renew.closeView";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    private Req req;

    /** The request's values. */
    public static class Req {
        public String productId;
        public String skuId;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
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
