package com.youku.ykletuslook.chat.network.base;

public class BaseResponseDO {
    public String resultCode;
}
