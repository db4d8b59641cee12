package com.youku.android.paysdk.payManager.trad.entity;

import com.youku.vip.lib.http.request.IVipRequestModel;

/** Exchanges the user's ticket for an episode (the gateway request). */
public class MtopAlidmeVserveTicketExchangeRequest implements IVipRequestModel {
    private String API_NAME = "mtop.alidme.vserve.ticket.exchange";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private VserveTicketExchangeReq req;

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

    public VserveTicketExchangeReq getReq() {
        return req;
    }

    public void setReq(VserveTicketExchangeReq req) {
        this.req = req;
    }
}
