package com.youku.phone.cmsbase.dto;

public class ChannelDTO {
    public com.youku.phone.cmsbase.dto.ActionDTO action;
    public String apiName;
    public Object channelId;
    public String channelKey;
    public Object channelSDKParams;
    public String mscode;
    public Object style;
    public String type;
}
