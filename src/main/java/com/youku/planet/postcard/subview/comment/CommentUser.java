package com.youku.planet.postcard.subview.comment;

/** The author of a reply: id, name, channel-master badge, identity, medal and circle identity. */
public class CommentUser {
    public long mUserId;
    public String mAndroidUserJumpUrl;
    public String mName;
    public String mChannelMasterIcon;
    public com.youku.community.postcard.module.h_avator.IdentityVO mIdentityVO;
    public com.youku.arch.v2.pom.property.MedalVO mMedalVO;
    public com.youku.planet.postcard.vo.CircleIdentity circleIdentity;
    public String mUtPageAB;
    public String mUtPageName;
    public java.util.Map<String, String> mUtParams;

    /** channelMasterIcon is the url of the channel-master badge, or null. */
    public CommentUser(long userId, String name, Object channelMasterIcon) {
        this.mUserId = userId;
        this.mName = name == null ? "" : name;
        this.mChannelMasterIcon = channelMasterIcon == null ? null : String.valueOf(channelMasterIcon);
    }
}
