package com.yunos.tvhelper.support.api.command;

import com.renretra.lib.dlnaopenplatform.DopComDef$BaseDopReq;

/**
 * Asks the TV's player to switch to another quality (definition).
 */
public class DopChangeQualityReq extends DopComDef$BaseDopReq {
    public String quality;

    public DopChangeQualityReq() {
        DOP_API_NAME = "changeQuality";
        DOP_VERSION = 1;
    }
}
