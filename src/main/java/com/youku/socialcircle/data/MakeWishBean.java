package com.youku.socialcircle.data;

import com.youku.arch.v2.pom.property.Action;
import com.youku.uikit.base.BaseBean;

import java.util.List;

/**
 * The make-a-wish card: its title and mark, the wish's progress toward its target, the latest
 * posts shown in its marquee, and the button with the action it opens.
 */
public class MakeWishBean extends BaseBean {
    public String subTitle;
    public String markUrl;
    public long processCount;
    public long targetCount;
    public String actionButton;
    public Action buttonAction;
    public List<PostDetailConfig> latestPosts;
    /** Milestones on the wish's progress bar: at count (of targetCount) a star with desc under it. */
    public List<TaskPoint> taskPoints;

    public static class TaskPoint implements java.io.Serializable {
        public long count;
        public String desc;
    }
}
