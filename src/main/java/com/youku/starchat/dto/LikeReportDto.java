package com.youku.starchat.dto;

import java.io.Serializable;

/**
 * The like report's answer: the topic it counts and its total number of likes.
 */
public class LikeReportDto implements Serializable {
    public String topicId;
    public long count;
}
