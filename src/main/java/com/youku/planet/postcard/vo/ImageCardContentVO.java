package com.youku.planet.postcard.vo;

public class ImageCardContentVO extends com.youku.planet.postcard.common.nuwa.vo.AbsPostCardElement {
    public Object mBIScm;
    public int mCardFromScene;
    public Object mCardPosition;
    public Object mCommentPage;
    public Object mCommentReqId;
    public Object mFandomId;
    public Object mFeature;
    public Object mHeaderCommentCardVO;
    public java.util.List<com.youku.planet.postcard.vo.subvo.PicResVO> mImageList;
    public boolean mIsHotComment;
    public String mJumpUrl;
    public Object mScm;
    public Object mTabId;
    public Object mTargetId;
}
