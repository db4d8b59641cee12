/*
 * Holds state for a card's bottom bar: author, publish time, like, dislike and reply counts with
 * their display strings, jump and share URLs, and per-action reporting page names and parameters.
 * Report page names default to "default" and the page AB to "default.default", so unset values
 * still hold a string. Callers write the public fields directly; only isVirtual derives a value.
 */
package com.youku.planet.postcard.vo;

import app.planet.card.like.model.LikeRO;

import com.youku.planet.postcard.subview.comment.CommentUser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DynamicBottomCardVO implements Serializable {

    //发布用户
    public CommentUser mUser;

    //"发布时间"
    public String mPublishTime;

    //"帖子ID" or "视频ID"
    public long mTargetId;

    //标识对象的id
    public String mObjectId;

    //是否正在发帖中
    public boolean mIsPending;

    //"点赞数"
    public long mPraiseCount;

    /**
     * mPraiseNumStr is the display text for mPraiseCount. The two are set separately, and changing
     * one does not update the other.
     */
    public String mPraiseNumStr;

    public long mUnPraiseCount;

    public String mUnPraiseCountStr;

    //"评论数"
    public long mReplyCount;

    //评论数文案
    public String mReplyCountStr;

    //删除toast
    public String mToastDeleted;

    public String mArg1;

    public String mShareArg1;

    public String mPraiseArg1;

    public String mCommentArg1;

    public String mSceneArg1;

    public int mNodeId;

    //是否已点赞
    public boolean mIsPraised;

    public boolean mIsUnPraiseed;
    //是否为星球帖子主卡片的点赞
    public boolean isMasterPraise;

    //"用户名"
    public String mPublisherName;

    public LikeRO mLikeRO;

    //类型
    public int type;

    //是否启用点赞
    public boolean mEnableLike = true;

    //"UT"
    public Map<String, String> mUtParams;

    //"UT pageName"
    public String mUtPageName = "default";

    //"UT pageAB"
    public String mUtPageAB = "default.default";

    //"场景 UT pageName"
    public String mSceneUtPageName = "default";

    //"圈圈点赞统计 UT pageName"
    public String mPraiseUtPageName = "default";

    //"圈圈UT参数"
    public Map<String, String> mPraiseUtParams;

    //"圈圈评论统计 UT pageName"
    public String mCommentUtPageName = "default";

    //"圈圈评论UT参数"
    public Map<String, String> mCommentUtParams;

    //"圈圈场景UT参数"
    public Map<String, String> mSceneUtParams;

    /**
     * The default here is 2, which equals BaseCardContentVO.SCENE_FROM_USER_CHANNEL, whereas
     * BaseCardContentVO defaults to 1.
     */
    public int mCardFromScene = 2;

    /**
     * Defaults to 103, the same default as InteractBean.sourceType.
     */
    public int mSourceType = 103;

    public int mCardTypeForStat;

    public int mCommentType;

    public String mSourceFrom;

    //跳转
    public String mJumpUrl;

    //分享页地址
    public String mSharePageUrl;

    //"圈圈分享统计 UT pageName"
    public String mShareUtPageName = "default";

    public Map<String, String> mShareUtParams;

    // 是否显示输入框
    public boolean showInputView;

    //是否展示输入框的弹出动画
    public boolean showInputViewAnimation;

    public boolean showCommentIcon = true;

    //是否是热评
    public boolean mIsHotComment;

    // 剧情评论 “查看戏份”的跳转url
    public String mDramaUrl;

    // 剧情评论 “查看戏份”的文案
    public String mDramaText;

    public String mReplyJumpUrl;
    public boolean isShowingShareIcon = true;

    public boolean isShowBottomLine = true;

    /**
     * The map reference is final and cannot be replaced, but its entries can be added, changed or
     * removed freely.
     */
    final public HashMap<String, String> mPrivateMap = new HashMap<>();

    /**
     * Same rule as ContentBean.isVirtual: pending, or no positive target id.
     */
    public boolean isVirtual() {
        return mIsPending || mTargetId <= 0;
    }
}
