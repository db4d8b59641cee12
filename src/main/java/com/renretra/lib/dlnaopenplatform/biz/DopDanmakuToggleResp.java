package com.renretra.lib.dlnaopenplatform.biz;

import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.DataObj;

/**
 * The TV's answer to a danmaku toggle.
 */
public class DopDanmakuToggleResp extends DataObj {
    public boolean bSucc;
}
