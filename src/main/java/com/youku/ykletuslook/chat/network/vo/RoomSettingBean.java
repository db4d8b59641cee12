/*
 * Serializable room settings with creation and modification times, flags, id, name and user
 * threshold, all kept as Strings, plus nested owner and creator identity objects. Each value is
 * reached through a plain getter and setter.
 */
package com.youku.ykletuslook.chat.network.vo;

import java.io.Serializable;

/**
 * 房间设置返回bean
 */
public class RoomSettingBean implements Serializable {

  /**
   * Both times are Strings. No date parsing or checking happens here.
   */
  private String createTime;
  private CreatorInfoBean creatorInfo;
  /**
   * isNormal and isTop are Strings rather than booleans, so callers must compare string values.
   * This class does not interpret them.
   */
  private String isNormal;
  private String isTop;
  private String lastModifiedTime;
  private OwnerInfoBean ownerInfo;
  private String roomId;
  private String roomName;
  /**
   * Also a String. Any numeric use needs parsing by the caller, and that parse can fail on empty
   * or non-numeric text.
   */
  private String userThreshold;


  public String getCreateTime() {
    return createTime;
  }

  public CreatorInfoBean getCreatorInfo() {
    return creatorInfo;
  }

  public String getIsNormal() {
    return isNormal;
  }

  public String getIsTop() {
    return isTop;
  }

  public String getLastModifiedTime() {
    return lastModifiedTime;
  }

  public OwnerInfoBean getOwnerInfo() {
    return ownerInfo;
  }

  public String getRoomId() {
    return roomId;
  }

  public String getRoomName() {
    return roomName;
  }

  public String getUserThreshold() {
    return userThreshold;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setCreatorInfo(CreatorInfoBean creatorInfo) {
    this.creatorInfo = creatorInfo;
  }

  public void setIsNormal(String isNormal) {
    this.isNormal = isNormal;
  }

  public void setIsTop(String isTop) {
    this.isTop = isTop;
  }

  public void setLastModifiedTime(String lastModifiedTime) {
    this.lastModifiedTime = lastModifiedTime;
  }

  public void setOwnerInfo(OwnerInfoBean ownerInfo) {
    this.ownerInfo = ownerInfo;
  }

  public void setRoomId(String roomId) {
    this.roomId = roomId;
  }

  public void setRoomName(String roomName) {
    this.roomName = roomName;
  }

  public void setUserThreshold(String userThreshold) {
    this.userThreshold = userThreshold;
  }

  /**
   * Implements Serializable because the outer bean is Serializable and holds it as a field. Java
   * serialization of the outer object would throw NotSerializableException otherwise.
   */
  public static class OwnerInfoBean implements Serializable{

    private String appKey;
    private String imUserId;
    private String utdid;
    private String ytid;

    public String getAppKey() {
      return appKey;
    }

    public String getImUserId() {
      return imUserId;
    }

    public String getUtdid() {
      return utdid;
    }

    public String getYtid() {
      return ytid;
    }

    public void setAppKey(String appKey) {
      this.appKey = appKey;
    }

    public void setImUserId(String imUserId) {
      this.imUserId = imUserId;
    }

    public void setUtdid(String utdid) {
      this.utdid = utdid;
    }

    public void setYtid(String ytid) {
      this.ytid = ytid;
    }
  }

  /**
   * Has the same four fields as OwnerInfoBean but is a separate type, so the two cannot be
   * assigned to each other.
   */
  public static class CreatorInfoBean implements Serializable{

    private String appKey;
    private String imUserId;
    private String utdid;
    private String ytid;

    public String getAppKey() {
      return appKey;
    }

    public String getImUserId() {
      return imUserId;
    }

    public String getUtdid() {
      return utdid;
    }

    public String getYtid() {
      return ytid;
    }

    public void setAppKey(String appKey) {
      this.appKey = appKey;
    }

    public void setImUserId(String imUserId) {
      this.imUserId = imUserId;
    }

    public void setUtdid(String utdid) {
      this.utdid = utdid;
    }

    public void setYtid(String ytid) {
      this.ytid = ytid;
    }
  }
}
