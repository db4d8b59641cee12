package com.youku.planet.postcard.subview.comment;

public class PlanetCommentsVO {
    public int defaultShowSize;
    public Object mCommentModelList;
    public Object mCommentPage;
    public Object mCommentReqId;
    public Object mIsHotComment;
    public Object mIsPlanetTabCommentCard;
    public Object mJumpUrlHalf;
    public Object mObjectId;
    public int mReplyCount;
    public Object mSchemaUrl;
    public Object mSharePageUrl;
    public Object mSourceType;
    public Object mTargetId;
    public Object mUserIdentity;
    public Object mUtPageAB;
    public Object mUtPageName;
    public Object mUtParams;
    public Object type;
}
