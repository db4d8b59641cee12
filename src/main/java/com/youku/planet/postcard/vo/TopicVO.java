package com.youku.planet.postcard.vo;

public class TopicVO extends com.youku.planet.postcard.vo.TopicBean {
    public Object mJumpUrl;
    public Object mName;
    public Object mTopicId;
}
