/*
 * Holds a poster's profile for display: name, avatar, VIP icons and level, medal, circle identity,
 * tags and jump URLs. It also works out the name color through the theme, based on star status,
 * the author and PUGV card flags, and the VIP level.
 */
package com.youku.planet.postcard.vo;

import com.youku.arch.v2.pom.property.NFTAvatarDTO;

import com.youku.arch.v2.pom.property.MedalVO;
import com.youku.community.postcard.module.h_avator.IdentityVO;
import com.youku.planet.uikitlite.theme.ThemeManager;

import java.io.Serializable;
import java.util.List;

public class PublisherBean implements Serializable {

    public String nickName;

    public String headPicUrl;

    @Deprecated
    public String channelMasterIcon; //频道主标签

    @Deprecated
    public String vipLevelIcon;
    public String vipLevelIcon2;
    public String vipLevelIcon3;
    public String vipLevelIcon3Dark;
    //vip等级数值
    public int vipLevel;
    //vip等级文字
    public String vipLevelName;
    //勋章
    public MedalVO medalAttr;

    public CircleContributionBean circleContribution;

    public CircleIdentity circleIdentity;

    //用户id
    public long userId;

    public NFTAvatarDTO nftInfo;

    //是否是作者
    public boolean isAuthor;

    public String headPendant;

    public String backgroundIcon;

    public List<TagPO> tags;
    public IdentityVO identity;//用户身份信息
    public String androidUserJumpUrl;

    public String userJumpUrl;

    public int getUserColor(){
        // Passes 0 as bgColor, so ordinary users below VIP level 4 get the theme's tertiary info
        // color.
        return getUserColor(isStar() || isAuthor || isPUGVCard, vipLevel,  0);
    }

    /**
     * 计算用户名颜色
     * @param isCreator 是否为明星、作者或PUGV卡片
     * @param vipLevel 视频会员等级
     * @param bgColor 默认颜色,为0时使用主题色
     * @return 用户名应该使用的颜色
     */
    public static int getUserColor(boolean isCreator, int vipLevel, int bgColor){
        // The creator check comes first. A star with VIP level 5 therefore gets cr_5, not the VIP
        // color. Non-creators at level 4 or above get the VIP card color.
        if (isCreator) {
            return ThemeManager.getInstance().getColor("cr_5");
        } else if (vipLevel >= 4) {
            return ThemeManager.getInstance().getColor("ykn_personalCenterVipcard");
        } else {
            // A bgColor of 0 always means use the theme color; for example, (false, 3, 0) gives
            // ykn_tertiaryInfo.
            return bgColor == 0 ? ThemeManager.getInstance().getColor("ykn_tertiaryInfo") : bgColor;
        }
    }

    /**
     * Defaults to false. It is declared after getUserColor but is read by it.
     */
    public boolean isPUGVCard = false;

    //类型2为明星用户
    public boolean isStar(){
        return getUserType() == 2;
    }

    public int getUserType(){
        // Falls back to 0 when identity or its type is missing, which makes isStar false.
        if(identity != null && identity.type != null){
            return identity.type.type;
        }
        return 0;
    }

    public WidgetBean widget;
    public String yid;
}
