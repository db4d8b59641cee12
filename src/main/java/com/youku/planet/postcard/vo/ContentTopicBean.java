package com.youku.planet.postcard.vo;

public class ContentTopicBean {
    public String mName;
    public String mSchemaUrl;
    public Object mTopicId;
}
