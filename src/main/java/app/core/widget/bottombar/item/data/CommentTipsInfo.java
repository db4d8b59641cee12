package app.core.widget.bottombar.item.data;

import java.io.Serializable;

/**
 * The comment tip bubbled over the detail page's bottom bar (bound by fastjson from the bar's
 * data): the comment's title, author avatar and id, how long it shows and how often a day.
 */
public class CommentTipsInfo implements Serializable {
    public String title;
    public String avatarUrl;
    public String sourceId;
    /** The comment's text shown in the bubble. */
    public String content;
    /** What a tap on the bubble does (opens the comment), with its tracking report. */
    public com.youku.onepage.service.detail.action.bean.ActionBean action;
    /** Seconds the tip stays up. */
    public int displaySeconds;
    /** Times a day the tip may show for one show. */
    public int maxDisplayPerDay;
    /** Times a day tips may show in all. */
    public int commonMaxDisplayPerDay;
    /** Seconds after the video starts before the tip shows. */
    public int delaySeconds;
    /** The show (else video) the tip was first scheduled for; the tip shows only there. */
    public String vid;
    /** Times the tip has shown on this page. */
    public int showedCount;

    public com.youku.onepage.service.detail.action.bean.ActionBean getAction() {
        return action;
    }

    /** At least once a day. */
    public int getMaxDisplayPerDay() {
        return Math.max(1, maxDisplayPerDay);
    }

    @Override
    public String toString() {
        return "CommentTipsInfo{title=" + title + ", sourceId=" + sourceId + ", displaySeconds=" + displaySeconds
                + ", maxDisplayPerDay=" + maxDisplayPerDay + ", commonMaxDisplayPerDay=" + commonMaxDisplayPerDay + "}";
    }
}
