package com.yunos.tvhelper.support.api.command;

import com.renretra.lib.dlnaopenplatform.DopComDef$BaseDopReq;

/**
 * Asks the TV's player to switch to another audio language.
 */
public class DopChangeLanReq extends DopComDef$BaseDopReq {
    /** The language code, e.g. "guoyu". */
    public String lan;

    public DopChangeLanReq() {
        DOP_API_NAME = "changeLan";
        DOP_VERSION = 1;
    }
}
