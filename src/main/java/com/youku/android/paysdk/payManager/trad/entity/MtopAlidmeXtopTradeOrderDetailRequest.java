package com.youku.android.paysdk.payManager.trad.entity;

import com.youku.vip.lib.http.request.IVipRequestModel;

/** Asks for the details (e.g. the pay state) of trade orders (the gateway request). */
public class MtopAlidmeXtopTradeOrderDetailRequest implements IVipRequestModel {
    private String API_NAME = "mtop.alidme.xtop.trade.order.detail";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private TradeOrderDetailRequestReq req;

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

    public TradeOrderDetailRequestReq getReq() {
        return req;
    }

    public void setReq(TradeOrderDetailRequestReq req) {
        this.req = req;
    }
}
