// Stand-in for the Alibaba RTC SDK (com.alivc.rtc): the credentials for joining a channel.
package com.alivc.rtc;

public class AliRtcAuthInfo {
    public String appId;
    public String channelId;
    public String nonce;
    public String token;
    public long timestamp;
    public String userId;
    public String[] gslb;
}
