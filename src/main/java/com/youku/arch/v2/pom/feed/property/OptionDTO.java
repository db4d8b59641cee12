package com.youku.arch.v2.pom.feed.property;

import java.io.Serializable;

/**
 * A branch option of an interactive story node.
 */
public class OptionDTO implements Serializable {
    public String nodeId;
    public String title;
    public String titleColor;
    public String bgColor;
    /** Where choosing the option leads. */
    public ActionDTO actionDTO;

    /** A jump: value is the link opened. */
    public static class ActionDTO implements Serializable {
        public String value;
    }
}
