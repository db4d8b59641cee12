package com.youku.planet.postcard.vo;

import java.io.Serializable;

/** The header of a topic's detail page as the server sends it: the topic's title, its remark and how many posts joined. */
public class TopicDetailHeaderPO implements Serializable {
    public long topicId;
    public String title;
    /** The topic's description; may hold emoji. */
    public String remark;
    /** How many posts joined the topic. */
    public long contentCount;
}
