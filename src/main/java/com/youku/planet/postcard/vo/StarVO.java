package com.youku.planet.postcard.vo;

public class StarVO {
    public Object headPicUrl;
    public boolean isFollow;
    public Object nickName;
    public Object yid;
}
