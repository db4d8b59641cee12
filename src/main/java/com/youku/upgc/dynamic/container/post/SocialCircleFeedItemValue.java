package com.youku.upgc.dynamic.container.post;

import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.List;

/** A social-circle post: a feed item whose topics are social-circle topics. */
public class SocialCircleFeedItemValue extends FeedItemValue {
    public List<SocialCircleTopicDTO> topics;
}
