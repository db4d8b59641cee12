package com.youku.android.paysdk.payManager.trad.entity;

import com.youku.vip.lib.http.request.IVipRequestModel;

/** Creates a trade order for the products of the request (the gateway request). */
public class MtopAlidmeXtopTradeOrderCreateRequest implements IVipRequestModel {
    private String API_NAME = "mtop.alidme.xtop.trade.order.create";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private OrderCreateRequest req;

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

    public OrderCreateRequest getReq() {
        return req;
    }

    public void setReq(OrderCreateRequest req) {
        this.req = req;
    }
}
