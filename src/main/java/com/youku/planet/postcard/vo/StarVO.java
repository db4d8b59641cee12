package com.youku.planet.postcard.vo;

import com.youku.community.postcard.module.h_avator.IdentityVO;

public class StarVO {
    public String headPicUrl;
    public boolean isFollow;
    public String nickName;
    public String yid;
    /** The star's identity badges (community identity). */
    public IdentityVO identity;
}
