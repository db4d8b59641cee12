/*
 * Holds the full content of one feed card as public, mutable fields, and exposes some of them
 * through overridden getters that reporting and topic code read. Most getters are plain field
 * reads. isVirtual asks the header comment card, getTrendId is fixed at -1, and getTopics merges
 * two topic lists. mUtPageAB and mUtPageName are inherited from the superclass. The padding fields
 * use -1 to mean unset.
 */
package com.youku.planet.postcard.vo;

import app.core.flags.model.card.CardDataProvider;

import com.youku.comment.postcard.data.RoleInteractAttr;
import com.youku.planet.postcard.common.nuwa.vo.AbsPostCardElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对应卡片feed的全部内容vo
 */
public class BaseCardContentVO extends AbsPostCardElement implements CardDataProvider, Serializable,
        app.planet.card.topic.TopicHost {
    /**
     * SCENE_FROM_COMMENT is 1, which matches the default of mCardFromScene, so a card whose scene
     * is never set reads as this scene.
     */
    public static final int SCENE_FROM_COMMENT = 1;
    public static final int SCENE_FROM_USER_CHANNEL = 2;
    /**
     * The TYPE_ codes cover 1 through 13 with no gaps or repeats, and are listed by name rather
     * than by value.
     */
    public static final int TYPE_BANNER = 10;
    public static final int TYPE_FAST_COMMENT = 13;
    public static final int TYPE_JHW_VIDEO = 8;
    public static final int TYPE_PK = 7;
    public static final int TYPE_POST = 4;
    public static final int TYPE_POST_QA = 12;
    public static final int TYPE_SPECIAL_SUBJECT = 5;
    public static final int TYPE_STAR_ARRIVAL = 3;
    public static final int TYPE_STAR_CALL = 2;
    public static final int TYPE_STAR_CHAT = 9;
    public static final int TYPE_STAR_QA = 1;
    public static final int TYPE_TOPIC = 6;
    public static final int TYPE_WEEX_CARD = 11;

    //业务类型
    @Deprecated
    public int mCardType = 0;

    //内容发布时间
    @Deprecated
    public long mGmtCreate = 0;

    //APP内跳转地址
    @Deprecated
    public String mJumpUrl = "";

    //APP内跳转地址
    public String mJumpUrlHalf = "";

    //前缀
    @Deprecated
    public String mLabel = "";

    //tag类型数组
    public List<Integer> mTags = new ArrayList<>();

    //对应内容id,一般为帖子ID
    public long mTargetId = 0;

    //内容文本
    public CharSequence mText = "";

    //标题
    public CharSequence mTitle = "";

    //关联id
    @Deprecated
    public long mRefId = 0;

    //是否显示等级
    @Deprecated
    public boolean mShowLevel = true;

    public AudioBean audioAttr;
    public ContentTopicBean contentTopicBean;
    public HeaderCommentCardVO mHeaderCommentCardVO;
    /** The parameters the card's reports carry. */
    public java.util.Map<String, String> mUtParams;
    @Deprecated
    public boolean mIsFromHomePageCard;
    public boolean mIsPending;
    @Deprecated
    public PostCursorVO mPostCursorVO;
    public CharSequence mTextCharSequence;
    public String mToastDeleted;
    public TopicVO mTopicVO;
    public int mUserIdentity;
    public String playShare;
    public RoleInteractAttr roleInteractAttr;
    /**
     * Both topic lists start empty, not null, but getTopics still null-checks them because the
     * public fields can be reassigned.
     */
    public List<PlanetCardTopicVO> mCardContentTopicVOList = new ArrayList<>();
    public List<PlanetCardTopicVO> mCardContentHeaderTopicVOList = new ArrayList<>();
    @Deprecated
    public String mRecommendReason = "";
    @Deprecated
    public String mFeature = "";
    @Deprecated
    public String mScm = "";
    public String mBIScm = "";
    public int mCardPosition = 0;
    public String mTabId = "";
    @Deprecated
    public long mFandomId = 0L;
    public String mSearchKeyWord = "";
    /**
     * The default of 1 equals SCENE_FROM_COMMENT.
     */
    public int mCardFromScene = 1;
    public String mCommentReqId = "";
    public int mSourceType = 0;
    @Deprecated
    public boolean mIsPlanetTabCommentCard = false;
    @Deprecated
    public int mCommentTabId = -999;
    public boolean mIsHotComment = false;
    public int mCommentPage = 0;
    public int mLineCount = 0;
    //内边距,-1表示未设置
    public int mPadTop = -1;
    public int mPadLeft = -1;
    public int mPadRight = -1;
    public int mPadBottom = -1;
    public boolean mHasShowAll = false;

    public BaseCardContentVO() {
    }

    /**
     * True as soon as any one side is set. For example, mPadTop = 0 alone makes it true, because 0
     * differs from the -1 sentinel.
     */
    public boolean isHavePading() {
        return mPadBottom != -1 || mPadLeft != -1 || mPadTop != -1 || mPadRight != -1;
    }

    @Override
    public long getFandomId() {
        return mFandomId;
    }

    @Override
    public int getSourceType() {
        return mSourceType;
    }


    @Override
    public boolean isVirtual() {
        // Virtual only when a header comment card exists and itself reports virtual; with no
        // header card the result is false.
        return mHeaderCommentCardVO != null && mHeaderCommentCardVO.isVirtual();
    }

    @Override
    public long getTrendId() {
        // Always -1, because this card supplies no trend id.
        return -1;
    }

    @Override
    public String getUtPageAB() {
        // mUtPageAB and mUtPageName are declared in the superclass, not here.
        return mUtPageAB;
    }

    @Override
    public String getUtPageName() {
        return mUtPageName;
    }

    @Override
    public String getFeature() {
        return mFeature;
    }

    @Override
    public String getTagId() {
        // getTagId returns mTabId, the tab id, not an entry from mTags.
        return mTabId;
    }

    @Override
    public int getIdentity() {
        return mUserIdentity;
    }

    @Override
    public int getPosition() {
        return mCardPosition;
    }

    @Override
    public String getScm() {
        return mScm;
    }

    @Override
    public long getPostId() {
        // The post id reported through the interface is mTargetId.
        return mTargetId;
    }

    @Override
    public List<TopicBean> getTopics() {
        // Builds a new list on each call, with header topics first and then content topics.
        // Callers can change the result without touching either field, and duplicates across the
        // two lists are kept.
        List<TopicBean> topics = new ArrayList<>();

        if (mCardContentHeaderTopicVOList != null) {
            topics.addAll(mCardContentHeaderTopicVOList);
        }
        if (mCardContentTopicVOList != null) {
            topics.addAll(mCardContentTopicVOList);
        }

        return topics;
    }
}
