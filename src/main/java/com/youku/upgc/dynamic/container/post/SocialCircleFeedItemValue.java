package com.youku.upgc.dynamic.container.post;

public class SocialCircleFeedItemValue {
    public Object detail;
    public Object scene;
    public Object title;
    public Object topics;
}
