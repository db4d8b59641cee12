package com.youku.arch.v2.pom.feed.property;

import java.io.Serializable;

/**
 * A topic related to another topic: its id and the url of its page.
 */
public class TopiceRelatedDTO implements Serializable {
    public String mTopicId;
    public String mTopicUrl;
}
