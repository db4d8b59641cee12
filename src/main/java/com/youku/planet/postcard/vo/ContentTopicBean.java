package com.youku.planet.postcard.vo;

public class ContentTopicBean {
    public Object mName;
    public Object mSchemaUrl;
    public Object mTopicId;
}
