package com.youku.phone.cmsbase.dto;

public class ChannelDTO {
    public com.youku.phone.cmsbase.dto.ActionDTO action;
    public String apiName;
    public Object channelId;
    public String channelKey;
    /** The experiment group ("A", "B", ...) the channel page is shown in; null outside experiments. */
    public String abTest;
    public Object channelSDKParams;
    public String mscode;
    public Object style;
    public String type;
}
