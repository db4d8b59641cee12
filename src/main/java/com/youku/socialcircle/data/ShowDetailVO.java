package com.youku.socialcircle.data;

import java.io.Serializable;
import java.util.List;

/**
 * The show detail card of a circle: the show's circle, score, tags and description, and whether
 * the "next recommend" title follows the card.
 */
public class ShowDetailVO implements Serializable {
    public String circleId;
    public String socreValue;
    public String desc;
    public List<String> tags;
    public boolean showNextRecommendTitle;

    /** The tags in one line, " / " between them; empty without tags. */
    public String getTag() {
        StringBuilder builder = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                if (tag == null || tag.isEmpty()) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(" / ");
                }
                builder.append(tag);
            }
        }
        return builder.toString();
    }

    public boolean showNextRecommendTitle() {
        return showNextRecommendTitle;
    }
}
