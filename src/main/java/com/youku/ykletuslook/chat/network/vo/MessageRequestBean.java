/*
 * Serializable holder for the parameters of a sent chat message: the sender's app key, utdid,
 * nickname, gender, account type, replay info and avatar. Each field is exposed through a plain
 * getter and setter with no checks.
 */
package com.youku.ykletuslook.chat.network.vo;

import java.io.Serializable;

/**
 * 发送聊天信息参数bean
 */

public class MessageRequestBean implements Serializable {

  private String appkey;
  private String utdid;
  private String nickname;
  /**
   * gender and accountType are ints that read 0 until set. The String fields read null.
   */
  private int gender;
  private int accountType;
  private String replayInfo;
  private String avatar;

  public int getAccountType() {
    return accountType;
  }

  public String getAppkey() {
    return appkey;
  }

  public String getAvatar() {
    return avatar;
  }

  public int getGender() {
    return gender;
  }

  public String getNickname() {
    return nickname;
  }

  public String getReplayInfo() {
    return replayInfo;
  }

  public String getUtdid() {
    return utdid;
  }

  public void setAccountType(int accountType) {
    this.accountType = accountType;
  }

  public void setAppkey(String appkey) {
    this.appkey = appkey;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setReplayInfo(String replayInfo) {
    this.replayInfo = replayInfo;
  }

  public void setUtdid(String utdid) {
    this.utdid = utdid;
  }
}
