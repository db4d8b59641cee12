package com.youku.planet.postcard.subview.comment;

/**
 * The replies shown under a comment card: the reply models, how many there are in all and how
 * many show at first, where "more" leads, and the card's report parameters.
 */
public class PlanetCommentsVO {
    public int defaultShowSize;
    public java.util.List<app.planet.card.comment.model.CommentModel> mCommentModelList;
    public int mCommentPage;
    public String mCommentReqId;
    public boolean mIsHotComment;
    public boolean mIsPlanetTabCommentCard;
    public String mJumpUrlHalf;
    public String mObjectId;
    public long mReplyCount;
    public String mSchemaUrl;
    public String mSharePageUrl;
    public int mSourceType;
    public long mTargetId;
    public int mUserIdentity;
    public String mUtPageAB;
    public String mUtPageName;
    public java.util.Map<String, String> mUtParams;
    public int type;
}
