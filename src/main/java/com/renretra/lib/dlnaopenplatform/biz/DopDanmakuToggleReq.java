package com.renretra.lib.dlnaopenplatform.biz;

import com.renretra.lib.dlnaopenplatform.DopComDef$BaseDopReq;

/**
 * Turns the danmaku (bullet comments) on the TV's player on or off.
 */
public class DopDanmakuToggleReq extends DopComDef$BaseDopReq {
    public boolean toggle;

    public DopDanmakuToggleReq() {
        DOP_API_NAME = "danmakuToggle";
        DOP_VERSION = 1;
    }
}
