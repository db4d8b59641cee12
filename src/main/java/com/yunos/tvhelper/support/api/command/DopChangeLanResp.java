package com.yunos.tvhelper.support.api.command;

/** The TV's answer to the request of the same name. */
public class DopChangeLanResp extends com.renretra.tv.lib.ali_tvsharelib.all.dataobj.DataObj {

}
