package com.yunos.tvhelper.support.api.command;

public class DopChangeQualityReq {
    public String quality;
}
