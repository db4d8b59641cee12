package app.core.planet.player.comment.common.data.topic;

import java.io.Serializable;

/** The data of a topic PK's "edit" card in the comment list: the topic and the list (source) it shows in. */
public class TopicPKEditData implements Serializable {
    public long topicId;
    public String sourceId;
}
