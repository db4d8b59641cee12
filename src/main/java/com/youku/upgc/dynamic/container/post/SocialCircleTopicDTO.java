package com.youku.upgc.dynamic.container.post;

import com.youku.arch.v2.pom.feed.property.TopicDTO;

/** A topic attached to a social-circle post; its data is that of any feed topic. */
public class SocialCircleTopicDTO extends TopicDTO {
}
