package app.base.comment.data.topic.pk.entity.card;

import java.util.Map;

/** One post of a topic PK as its card shows it: praise state, link and tracking data. */
public class TopicPKCardVO {
    public long postId;
    /** The page the card is on (for CardHeightRecorder). */
    public String pageKey;
    public long praiseCount;
    /** praiseCount as shown (e.g. "1.2万"). */
    public String formattedPraiseCount;
    public boolean praised;
    public int praiseType;
    public String praiseExtra;
    /** Praise and opening are not allowed for this post. */
    public boolean actionDisabled;
    public String jumpUrl;
    public String pageName;
    public String spmAB;
    public int fansIdentity;
    /** More arguments of the card's reports. */
    public Map<String, String> reportExtras;
    /** The post's text. */
    public String content;
    public String publisherName;
    /** The publisher's avatar url. */
    public String publisherAvatar;
    /** The url of the publisher's identity badge, if any. */
    public String identityIcon;
}
