package com.youku.socialcircle.data;

import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * One card of the topic PK page: the post it shows (feedItemValue), the topic and vote of the
 * PK it belongs to (for the reports), and its card type (1 = a post card that can be opened and
 * liked; other types only show a toast on click).
 */
public class TopicPkCardBean {
    public String topicId;
    public String voteId;
    public int cardType;
    public FeedItemValue feedItemValue;
}
