package com.yunos.tvhelper.ui.trunk.devpicker.mtop;

import com.yunos.tvhelper.support.api.MtopPublic;

/**
 * Asks the server for the TVs online on the user's network (property: a PropertyInfo as JSON).
 */
public class OnlineDeviceMtopReq extends MtopPublic.MtopBaseReq {
    public String property;

    @Override
    public String getApiName() {
        return "mtop.youku.multiscreen.device.online.query";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }
}
