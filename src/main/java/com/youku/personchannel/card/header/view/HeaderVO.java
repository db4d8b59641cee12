/*
 * Serializable data for the personal channel header, filled by fastjson from the header
 * component's data JSON. JSONField names map JSON keys onto fields with different names, such as
 * followingInfoV2 to followingInfo and riskWarn to mRiskWarn. Nested static classes carry the
 * individual sections. getHeaderVOFromNode finds and converts the header data in a node tree, and
 * setFollowerNum keeps the raw follower count, its short text, the follower title and a cached
 * span consistent.
 */
package com.youku.personchannel.card.header.view;

import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;
import com.youku.personchannel.card.header.drawer.list.data.RecommendHeaderBean;
import com.youku.personchannel.dto.PendantDto;
import com.youku.personchannel.dto.UserVipInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 个人频道头部数据
 */
public class HeaderVO implements Serializable {
    @JSONField(name = "trackInfo")
    public TrackInfo trackInfo;
    //热度
    public int likeNum;
    /**
     * The formatted counts default to 0, so a missing value still shows a number.
     */
    public String likeNumFormat = "0";
    //关注的数量
    public long followingNum;
    public String followingNumFormat = "0";
    @JSONField(name = "followingInfoV2")
    public FollowInfoV2 followingInfo;
    //粉丝的数量
    public long followerNum;
    public String followerNumFormat = "0";
    @JSONField(name = "followerInfoV2")
    public FollowInfoV2 followerInfo;

    @JSONField(name = "medal")
    public Medal medal;//个人中心勋章数据
    @JSONField(name = "riskWarn")
    public RiskWarn mRiskWarn;
    @JSONField(name = "live")
    public Live live;
    @JSONField(name = "privateMessage")
    public PrivateMessageBean mPrivateMessageBean;
    @JSONField(name = "praiseInfo")
    public PraiseInfoBean mPraiseInfoBean;
    @JSONField(name = "billboard")
    public BillBoard mBillboard;
    @JSONField(name = "activityBanner")
    public ActivityBanner mActivityBanner;

    /**
     * follow, subTitle2 and recommendHeaderItem start as empty objects, so they are non-null when
     * the JSON omits them.
     */
    public Follow follow = new Follow();
    public SubTitle subTitle2 = new SubTitle();
    public boolean customBg;
    public String dyhIcon;
    public String status;
    public List<String> gradient;
    public String zpdBackGroundPicture;//创造页自定义背景图
    public String zpdBackGroundDarkPicture;//创造页自定义背景深色图
    public String customChangeBgTitle;//自定义修改封面文案
    public String followBtnTitle;
    public String followChangeBtnTitle;
    public String followEdBtnTitle;
    public String buttonColor;
    public UserVipInfo userVipInfo;

    public ExtraExtendBean extend;

    public String ipLocation;
    public String avatar;
    public String age;
    public int birthday;
    public int gender;
    public int isStar;
    public String description;
    public NFTAvatarDTO nftInfo;
    //头部皮肤
    public HeadSkinBean headSkin;
    public Bulletins bulletins;
    // '关注时'显示的数据
    public FollowFeedback followFeedback;
    public FollowFeedback followAttract;
    public String verifiedResume;
    public String youkuExclusiveMark;
    //利益点入口
    public VipBanner vipBanner;
    public Atmosphere atmosphere;

    public String ytid; //ytid
    public String uid; // uid
    public String uidEncode; // uidEncode
    public String nickName;

    public BgPictureCheckingTip bgPictureCheckingTip;
    public PublishAttract publishAttract;

    public OfficialPosterInfo officialPosterInfo;

    public RecommendHeaderItem recommendHeaderItem = new RecommendHeaderItem();

    public static class BgPictureCheckingTip implements Serializable {
        public String tip;
        /**
         * Boolean rather than boolean, so it stays null when the JSON has no checking value.
         */
        public Boolean checking;
    }

    public static class PublishAttract implements Serializable {
        public String text;
        public String duration;
        public String title;
        public int type;

    }

    public static class ActivityBanner implements Serializable {
        /**
         * This Action is the dynamiccomment.po type, not the property Action imported at the top.
         * Medal, BillBoard, Live and RecommendHeaderItem use the same dynamiccomment type.
         */
        public com.youku.personchannel.card.dynamiccomment.po.Action action;
        public String img;


    }

    public static class PrivateMessageBean implements Serializable {
        public String link;
    }

    public static class PraiseInfoBean implements Serializable {
        public String img;
        public String link;
        public String title;
    }

    public static class Bulletins implements Serializable {
        public String title;
        public String content;
        public Action action;
    }

    public static class HeadSkinBean implements Serializable {
    }

    public static class Medal implements Serializable {
        public int medalCount;
        public String title;
        public com.youku.personchannel.card.dynamiccomment.po.Action action;
        public int recentlyReceived;
    }

    public static class BillBoard implements Serializable {
        public String title;
        public com.youku.personchannel.card.dynamiccomment.po.Action action;

    }

    public static class Live implements Serializable {
        public int living;
        public com.youku.personchannel.card.dynamiccomment.po.Action action;
    }

    public static class FollowFeedback implements Serializable {
        public String img;
        public String text;
        public String duration;
    }

    public static class Atmosphere implements Serializable {
        public String icon = "";
    }

    public static class NFTAvatarDTO implements Serializable {
        //动态头像URL
        public String nftDynamicAvatar;
        //NFT详情页地址
        public String nftDynamicAvatarDetailUrl;
        //视频动画URL或者本地动画
        public String nftDynamicAvatarVideoUrl;
        //动画背景色或者背景图URL
        public String nftDynamicAvatarBackgroundColor;
    }

    public static class OfficialPosterInfo implements Serializable {
        public String posterID;
        public String posterIDColor;
        public int posterSuitID;
        public String posterDesc;
        public String posterDetailPageUrl;
        public String posterClippedBackGroundPicture;
        public int posterFansNumber;
    }

    public static class Follow implements Serializable {
        public String id;
        public boolean isFollow;
        public boolean animation;
        public String title;
    }

    public static class ExtraExtendBean implements Serializable {
        public int enableEdit;
        public int mask;
        public int privateMessage;
    }

    public static class RiskWarn implements Serializable {
        public String info;
        public String icon;
    }

    public static class TrackInfo implements Serializable {
        public int usertype = 0;
        public String pre_source_from;
    }

    public static class SubTitle implements Serializable {
        public String icon;
        public String desc;
        public String link;
        public String dynamicIcon;
        // 机构名称指路
        public String institutionNameTips;
        //头像挂件
        public PendantDto pendantInfo;
    }

    public static class RecommendHeaderItem implements Serializable {
        public List<RecommendHeaderBean> recommendHeader;
        public com.youku.personchannel.card.dynamiccomment.po.Action action;
        public String title;
    }

    public static class VipBanner implements Serializable {
        public Action action;
        public String img;
        public int width;
        public int height;


    }

    public static class FollowInfoV2 implements Serializable {
        public Action action;
        public String title;
    }

    /**
     * Returns null for a null node, for a tree with no match, and for any exception while
     * searching or converting.
     */
    public static HeaderVO getHeaderVOFromNode(Node node) {
        if(node == null){
            return null;
        }
        try {
            if (node.getChildren() != null && node.getChildren().size()>0) {
                // Only the first child is searched, and only that child's direct children.
                Node headerNode = node.getChildren().get(0);
                if (headerNode.getChildren() != null && headerNode.getChildren().size()>0) {
                    int count = headerNode.getChildren().size();
                    for (int i=0;i< count;i++) {
                        Node subNode = headerNode.getChildren().get(i);
                        // The first child whose type equals 17004 wins, and its own first child's
                        // data is converted. If that child's children are null or empty, the call
                        // throws and the catch below makes the result null.
                        if (subNode.type == 17004) {
                            return subNode.getChildren().get(0).getData().toJavaObject(HeaderVO.class);
                        }
                    }
                }

            }
        }catch (Throwable throwable) {
            // Throwable is caught, so any conversion error only prints a stack trace before the
            // null return.
            throwable.printStackTrace();
        }
        return null;

    }

    /**
     * Returns 0 when trackInfo is absent, the same value as usertype's default.
     */
    public int getUserType() {
        if (trackInfo != null) {
            return trackInfo.usertype;
        }

        return 0;
    }

    /**
     * Large counts are shown with one decimal, and extra digits are dropped rather than rounded.
     * 9999 stays 9999. 123456 gives a=12 and b=3456/1000=3, so 12.3万. 250000000 gives a=2 and
     * b=50000000/10000000=5, so 2.5亿. 19999 gives 1.9万, not 2.0万.
     */
    public HeaderVO setFollowerNum(long num) {
        followerNum = num;
        if (followerNum < 10000) {
            followerNumFormat = String.valueOf(followerNum);
        } else if (followerNum < 100000000) {
            long a = (followerNum / 10000);
            long b = (followerNum % 10000) / 1000;
            followerNumFormat = a + "." + b + "万";
        } else {
            long a = followerNum / 100000000;
            long b = (followerNum % 100000000) / 10000000;
            followerNumFormat = a + "." + b + "亿";
        }

        // Discarded because it was built from the old count, so a later reader has to build a new
        // one.
        mFollowerSpannableStringBuilder = null;
        if (followerInfo!=null){
            // The title gets the raw count, for example 123456, not the 12.3万 form.
            followerInfo.title = String.valueOf(followerNum);
        }
        // Returns this so that calls can be chained.
        return this;
    }

    public String tipLink;

    /**
     * transient keeps these built spans out of Java serialization; they hold display text derived
     * from the counts.
     */
    public transient SpannableStringBuilder mLikeNumSpannableStringBuilder;
    public transient SpannableStringBuilder mFollowingSpannableStringBuilder;
    public transient SpannableStringBuilder mFollowerSpannableStringBuilder;
    public String suitShoppingMallUrl;
}
