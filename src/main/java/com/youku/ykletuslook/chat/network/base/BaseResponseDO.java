package com.youku.ykletuslook.chat.network.base;

public class BaseResponseDO {
    public String resultCode;
    /** The server's time of the response, in ms; 0 when the response has none. */
    public long timeStamp;
}
