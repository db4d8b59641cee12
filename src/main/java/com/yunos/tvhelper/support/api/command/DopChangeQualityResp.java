package com.yunos.tvhelper.support.api.command;

public class DopChangeQualityResp {
    public Object bSucc;
}
