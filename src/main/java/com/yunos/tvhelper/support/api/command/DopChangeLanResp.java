package com.yunos.tvhelper.support.api.command;

public class DopChangeLanResp {

}
