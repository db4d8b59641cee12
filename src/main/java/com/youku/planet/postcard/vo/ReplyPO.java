/*
 * Groups one comment or reply as parsed data: its ids, content, interaction counts, publisher, the
 * other referenced user, and flags for author, fake card and reply status.
 */
package com.youku.planet.postcard.vo;

import com.youku.community.postcard.module.h_avator.IdentityVO;

import java.io.Serializable;

public class ReplyPO implements Serializable {
    //评论的id
    public long commentId;

    public long replyId;

    public ContentBean content;
    public InteractBean interact;

    //社区身份信息结构体
    public IdentityVO identity;

    //发布者
    public PublisherBean publisher;

    public PublisherBean replyedUser;

    public long userId;

    // 卡片类型
    public int type;

    // 评论者的昵称
    public String userNickName;

    // 是否是作者
    public boolean isAuthor;

    // 是否是假卡片
    public boolean isFakeCard;

    public boolean isOutShowReply;

    //是否是回复数据
    public boolean isReply;

    public String channelMasterIcon; //回复频道主标签

    public int objectType;

}
