package com.yunos.tvhelper.support.api.command;

import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.DataObj;

/**
 * The TV's answer to a new play list.
 */
public class DopSetPlayListResp extends DataObj {
    public boolean bSucc;
}
