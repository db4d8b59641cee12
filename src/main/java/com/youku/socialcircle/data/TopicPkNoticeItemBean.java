package com.youku.socialcircle.data;

/**
 * One notice of the topic PK marquee: who said what (title, avatar) and for which camp
 * (1 = left camp, otherwise right).
 */
public class TopicPkNoticeItemBean {
    public int camp;
    public String title;
    public String avatar;
}
