/*
 * Serializable record of a gift one user gives another. It holds display texts, gift fields and
 * each side's nickname, avatar and id, and it can be converted into the received-gift bean.
 */
package com.youku.ykletuslook.room.bean;

import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import java.io.Serializable;

//给对方礼物信息
public class BenefitInfoBean implements Serializable {

    public String TopPresentText;

    /**
     * 送出方昵称
     */
    public String senderNickName;

    /**
     * 送出方头像
     */
    public String senderAvatar;

    /**
     * 送出方YTID
     */
    public String senderYtid;

    /**
     * 接收方昵称
     */
    public String receiverNickName;

    /**
     * 接收方头像
     */
    public String receiverAvatar;

    /**
     * 接收方YTID
     */
    public String receiverYtid;

    /**
     * vip类型
     */
    public String vipLevel;

    public String middlePresentText;

    public String giftType;
    public String giftTitle;
    public String giftSubTitle;
    public String firstDescText;
    public String secondDescText;

    /**
     * This maps the receiver into targetProfile and the sender into selfProfile. Only the four
     * texts and the names and avatars are copied. Ids, vipLevel and gift fields are dropped, and
     * src must be non-null.
     */
    static public GetBenefitPresentBean  parseToGetBenefitPresentBean(BenefitInfoBean src){
        GetBenefitPresentBean res = new GetBenefitPresentBean();
        res.topPresentText = src.TopPresentText;
        res.middlePresentText = src.middlePresentText;
        res.firstDescText = src.firstDescText;
        res.secondDescText = src.secondDescText;

        AccountInfo info = new AccountInfo();
        info.nickName = src.receiverNickName;
        info.profilePicture = src.receiverAvatar;

        AccountInfo info2 = new AccountInfo();
        info2.nickName = src.senderNickName;
        info2.profilePicture = src.senderAvatar;

        res.targetProfile = info;
        res.selfProfile = info2;

        return res;
    }
}
