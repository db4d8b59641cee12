package com.youku.planet.postcard.vo;

public class TopicBean {
    public Object mHalfSchemaUrl;
    public Object mName;
    public Object mTopicId;
    private String topicJumpUrl;
    public String getTopicJumpUrl() {
        return topicJumpUrl;
    }
    public void setTopicJumpUrl(String topicJumpUrl) {
        this.topicJumpUrl = topicJumpUrl;
    }
    private String topicName;
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
    public String getTopicName() {
        return topicName;
    }
}
