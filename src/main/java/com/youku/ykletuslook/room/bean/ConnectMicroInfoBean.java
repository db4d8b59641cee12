/*
 * Mic-link state on top of UserBase, carried as a signal type and flags plus the user's nickname
 * and avatar, and serialized to JSON with fastjson.
 */
package com.youku.ykletuslook.room.bean;

import com.alibaba.fastjson.JSON;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.ykheyui.ui.message.model.UserBase;

public class ConnectMicroInfoBean extends UserBase {
    //連麦相关信息
    public int signalType = 0;
    public int mute;
    public int openMic;
    public int code;
    public String nickName;
    public String profilePicture;

    public ConnectMicroInfoBean() {

    }

    public ConnectMicroInfoBean(int signalType) {
        this.signalType = signalType;
    }
    
    @Override
    public void setMySelfAccountInfo(UserInfo myself) {
        super.setMySelfAccountInfo(myself);
        profilePicture = myself.mAvatarUrl;
        nickName = myself.mNickName;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
