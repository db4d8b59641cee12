package com.youku.planet.input.plugin.softpanel.topic.topic.presentation.vo;

/**
 * A topic picked for a comment.
 */
public class TopicItemVO {
    public long topicId;
    public String topicName;
}
