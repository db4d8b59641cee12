package com.yunos.tvhelper.ui.trunk.control.data;

import com.yunos.tvhelper.support.api.MtopPublic;

/**
 * Asks for the operation items of the cast guide row (property: a GuideProperty as JSON).
 */
public class UserGuideMtopReq extends MtopPublic.MtopBaseReq {
    public String property;

    @Override
    public String getApiName() {
        return "mtop.youku.multiscreen.user.guide.query";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }
}
