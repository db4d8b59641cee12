package com.youku.planet.postcard.vo;

public class PlanetCardTopicVO extends TopicBean {
    public Object mTopicId;
    public Object mTopicJumpUrlHalf;
    public Object mTopicName;
}
