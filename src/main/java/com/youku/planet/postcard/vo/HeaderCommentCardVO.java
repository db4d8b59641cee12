package com.youku.planet.postcard.vo;

/**
 * The header of a comment card: who wrote it (name, avatar, vip, identity, medal), when, its
 * score, tags and interaction state (likes, tramps, follow), and what it reports.
 */
public class HeaderCommentCardVO extends com.youku.planet.postcard.common.nuwa.vo.AbsPostCardElement
        implements java.io.Serializable {
    public boolean canBeFollowed;
    public CircleIdentity circleIdentity;
    public long imageTag;
    public boolean isFollow;
    public boolean isFunny;
    public boolean isMasterPraise;
    public boolean isPraiseed;
    public boolean isShowCollComment;
    public boolean isUnPraiseed;
    public boolean isVip;
    public com.youku.community.postcard.module.h_avator.AvatorVO mAvatorVO;
    public String mBIScm = "";
    public String mBackgroundIcon;
    public int mCardFromScene = 1;
    public int mCardType;
    public int mCardTypeForStat;
    public String mChannelMasterIcon;
    public int mCommentPage;
    public String mCommentReqId = "";
    public DynamicBottomCardVO mDynamicBottomCardVO;
    public boolean mEnableLike = true;
    public String mEvaluate;
    public boolean mHasSubTitle;
    public boolean mIsHotComment;
    public boolean mIsPending;
    public String mJumpUrlHalf;
    public com.youku.arch.v2.pom.property.MedalVO mMedal;
    public java.util.List<PostcardTagItemVO> mPostcardTagItemVOList;
    public String mPublishTime;
    public String mPublishUserTitle;
    public String mPublisherAvatar;
    public String mPublisherName;
    public long mReplyCount;
    public String mScm;
    /** The score the comment gave, -1 when it gave none. */
    public int mScore = -1;
    public String mSharePageUrl;
    public String mShowId;
    public String mSourceFrom;
    public int mSourceType;
    /** Negative for a comment only made on this device (not yet on the server). */
    public long mTargetId;
    public int mType;
    public long mUserId;
    public int mUserIdentity = -1;
    public String mUserJumpUrl;
    public int mUserType;
    public java.util.Map<String, String> mUtParams;
    public java.util.Map<String, String> mUtPreivateParams;
    public String mVideoId;
    public String mViewCountStr;
    public String mVipIcon;
    public PasterVO paster;
    public long praiseNum;
    public String praiseNumStr;
    public long unPraiseNum;
    public int vipLevel;
    public WidgetBean widget;
    public String yid;

    public boolean isCanBeFollowed() {
        return canBeFollowed;
    }

    /** A comment shown before the server has it (a pending one made here). */
    public boolean isVirtual() {
        return mTargetId < 0;
    }
}
