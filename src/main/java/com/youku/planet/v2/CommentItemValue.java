package com.youku.planet.v2;

public class CommentItemValue extends com.youku.arch.v2.pom.BasicItemValue implements app.planet.card.topic.TopicHost {
    public String backgroundImg;
    public String buttonText;
    public long commentId;
    public com.youku.planet.postcard.vo.ContentBean content;
    public String description;
    public long discussCount;
    public String headPicUrl;
    public com.youku.planet.postcard.vo.InteractBean interact;
    public boolean isFakeCard;
    public boolean isOPPlugin;
    public boolean isOutShowReply;
    public boolean isReply;
    public boolean isUTExpose;
    public String jumpUrl;
    public String name;
    public String objectIdEncoded;
    public int peopleCount;
    public com.youku.planet.postcard.vo.PlayShareBean playShare;
    public com.youku.planet.postcard.vo.PublisherBean publisher;
    public com.youku.planet.postcard.vo.RefrenceBean reference;
    public java.util.List<com.youku.planet.postcard.vo.ReplyPO> replies;
    public long replyId;
    public com.youku.planet.postcard.vo.PublisherBean replyedUser;
    public com.youku.uikit.report.ReportParams reportParams;
    public com.youku.planet.postcard.vo.ScoreBean score;
    public boolean selected;
    public int starChatStatus;
    public String subTitle;
    public String subtitle;
    public int tabCode;
    public String themeColor;
    public String title;
    public Object topicId;
    public int type;
    public long viewCount;
    private java.util.List<com.youku.planet.postcard.vo.subvo.PicResVO> images;
    /** The comment's pictures: a copy of content.imgs made on first use (the grid adds its placeholders to it). */
    public java.util.List<com.youku.planet.postcard.vo.subvo.PicResVO> getImages() {
        if (images == null && content != null && content.imgs != null) {
            images = new java.util.ArrayList<>(content.imgs);
        }
        return images;
    }
    private long targetId;
    public long getTargetId() {
        return targetId;
    }
    private com.youku.planet.postcard.vo.ContentTopicBean topic;
    public com.youku.planet.postcard.vo.ContentTopicBean getTopic() {
        return topic;
    }
    private java.util.Collection userHeadPicUrls;
    public java.util.Collection getUserHeadPicUrls() {
        return userHeadPicUrls;
    }
    public static boolean hasImages(com.youku.planet.v2.CommentItemValue p0) {
        return p0 != null && p0.getImages() != null && !p0.getImages().isEmpty();
    }
    private boolean funny;
    public boolean isFunny() {
        return funny;
    }
    public static boolean isInvalid(com.youku.planet.v2.CommentItemValue p0) {
        return false;
    }

    /** The topics linked in the comment's text (none without content). */
    @Override
    public java.util.List<com.youku.planet.postcard.vo.TopicBean> getTopics() {
        return content == null ? null : content.topics;
    }
}
