package com.youku.planet.postcard.vo;

public class PlanetCardTopicVO {
    public Object mTopicId;
    public Object mTopicJumpUrlHalf;
    public Object mTopicName;
}
