package com.renretra.lib.dlnaopenplatform.biz;

import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.DataObj;

/**
 * The TV's answer to a speed change.
 */
public class DopSetPlayerSpeedResp extends DataObj {
    public boolean bSucc;
}
