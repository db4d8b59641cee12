package com.youku.planet.postcard.vo;

public class TopicBean {
    public Object mHalfSchemaUrl;
    public Object mName;
    public Object mTopicId;
    private Object topicJumpUrl;
    public Object getTopicJumpUrl() {
        return topicJumpUrl;
    }
    private Object topicName;
    public Object getTopicName() {
        return topicName;
    }
}
