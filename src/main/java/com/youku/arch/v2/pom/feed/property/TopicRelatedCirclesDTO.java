package com.youku.arch.v2.pom.feed.property;

import java.io.Serializable;

/**
 * A circle related to a topic: its id and the action that opens it.
 */
public class TopicRelatedCirclesDTO implements Serializable {
    public String mCircleId;
    public CircleAction action;

    /** Where the circle opens (mValue: its url). */
    public static class CircleAction implements Serializable {
        public String mValue;
    }
}
