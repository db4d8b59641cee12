/*
 * Holds the state of the current room in one process-wide object reached through getInstance,
 * which returns the single instance built by InstanceHolder. Other code writes fields as room data
 * arrives and reads them back later; EditNoticeDialog, for example, reads the owner flag and the
 * room id from here. Most members are plain get/set pairs with no checks. Two setters do more:
 * setRoomId and setIsRoomOwner also copy their value into ChatSession.SessionHolder.instance.
 * setExt parses its JSON argument to fill the owner id and the announcement before it stores the
 * raw string.
 */
package com.youku.ykletuslook.room.manager;

import app.chat.ChatSession;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.pagecanvas.player.SeriesDataBean;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.room.bean.RoomConfigBean;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomInfoManager implements Serializable {
    private boolean isEnableSubscribeAudioStream;
    private String mRoomId;
    private String utdid;
    private String liveId;
    private String ownerYtid;
    private String mSelectContent;
    private String currentShowid;
    private String currentSession;
    private String currentVid;
    private boolean hasShowid;
    private String language;
    private String roomName;
    private int roomType;
    /**
     * Starts as an empty ArrayList, so getPlayList returns a non-null list until setPlayList
     * stores something else, which may be null.
     */
    private List<PlaylistEntity> mPlayList;
    private RoomInfoBean roomInfo;
    private RoomConfigBean roomConfigBean;
    private SeriesDataBean currentSelectSeries;
    private String roomAnnouncement;
    private String ownerProfilePicture;
    private boolean hasBenefitAbility;
    /**
     * 自己的权益数量-该字段只针对自己
     */
    private int selfBenefitCount;
    private String rcmdId;
    private String rcmdName;
    private String ext;
    //是否私有房
    private boolean isPrivateRoom = false;
    //当前窗口状态
    private int mCurrentScreenMode;

    /**
     * Stored as an int but read through getIsRcmRecord, where only the value 1 counts as true.
     */
    private int isRcmRecord;
    /**
     * 房间内正在播放的视频用户id，用来标识正在播放视频是谁选中的
     */
    private String playVidUserId;

    private String appKey;
    /**
     * 用户性别
     */
    private int selfGender;
    private AccountInfo selfAccountInfo;
    /**
     * 是否多人房
     */
    private boolean mIsMultiRoom;
    private boolean mIsVipRoom;
    //是否为房主
    private boolean mIsRoomOwner;
    //是否为创建者
    private boolean mIsRoomCreator;
    private boolean isLive;
    private int playVidSource = 0; // 播放来源
    private int interactMode = 0; // 切麦模式

    /**
     * Private, so the only instance is the one InstanceHolder builds. Every field except the play
     * list keeps its Java default (null, false or 0) until a setter runs.
     */
    private RoomInfoManager() {
        mPlayList = new ArrayList<>();
    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily. JVM
     * class initialization runs that creation once, even when several threads make the first call
     * at the same time.
     */
    public static RoomInfoManager getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isPrivateRoom() {
        return isPrivateRoom;
    }

    public void setPrivateRoom(boolean privateRoom) {
        isPrivateRoom = privateRoom;
    }

    /**
     * 房间当前屏幕模式是否为全屏
     *
     * @return 房间当前屏幕模式 true: 全屏 false：非全屏
     */
    public boolean isCurrentFullScreen() {
        // Only screen mode 1 counts as full screen; the default 0 and every other value return
        // false.
        return mCurrentScreenMode == 1;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getOwnerYtid() {
        return ownerYtid;
    }

    public void setOwnerYtid(String ownerYtid) {
        this.ownerYtid = ownerYtid;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public AccountInfo getSelfAccountInfo() {
        return selfAccountInfo;
    }

    public void setSelfAccountInfo(AccountInfo selfAccountInfo) {
        this.selfAccountInfo = selfAccountInfo;
    }

    public boolean isEnableSubscribeAudioStream() {
        return isEnableSubscribeAudioStream;
    }

    public void setEnableSubscribeAudioStream(boolean enableSubscribeAudioStream) {
        isEnableSubscribeAudioStream = enableSubscribeAudioStream;
    }

    public boolean ismMultiRoom() {
        return mIsMultiRoom;
    }

    public void setIsMultiRoom(boolean isMultiRoom) {
        mIsMultiRoom = isMultiRoom;
    }

    public boolean isRoomOwner() {
        return mIsRoomOwner;
    }

    public void setIsRoomOwner(boolean isRoomOwner) {
        mIsRoomOwner = isRoomOwner;
        // Mirrors the owner flag into the chat session's muted field: becoming owner sets muted to
        // true, and losing ownership sets it to false. The two stay in step only when ownership
        // changes go through this setter.
        ChatSession.SessionHolder.instance.muted = isRoomOwner;
    }

    public boolean isRoomCreator() {
        return mIsRoomCreator;
    }

    public void setIsRoomCreator(boolean isRoomCreator) {
        mIsRoomCreator = isRoomCreator;
    }

    public String getRoomAnnouncement() {
        return roomAnnouncement;
    }

    public void setRoomAnnouncement(String roomAnnouncement) {
        this.roomAnnouncement = roomAnnouncement;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
        // Also publishes the room id as the chat session's inviteCode, so setting null clears it
        // there as well.
        ChatSession.SessionHolder.instance.inviteCode = mRoomId;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }


    public int getSelfBenefitCount() {
        return selfBenefitCount;
    }

    public void setSelfBenefitCount(int selfBenefitCount) {
        this.selfBenefitCount = selfBenefitCount;
    }

    public boolean isBenefitAbility() {
        return hasBenefitAbility;
    }

    public void setHasBenefitAbility(boolean hasBenefitAbility) {
        this.hasBenefitAbility = hasBenefitAbility;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public boolean isIsVipRoom() {
        return mIsVipRoom;
    }

    public void setIsVipRoom(boolean isVipRoom) {
        mIsVipRoom = isVipRoom;
    }

    public String getSelectContent() {
        return mSelectContent;
    }

    public void setSelectContent(String selectContent) {
        mSelectContent = selectContent;
    }

    public String getCurrentShowid() {
        return currentShowid;
    }

    public void setCurrentShowid(String currentShowid) {
        this.currentShowid = currentShowid;
    }

    public String getCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(String currentSession) {
        this.currentSession = currentSession;
    }

    public String getCurrentVid() {
        return currentVid;
    }

    public void setCurrentVid(String currentVid) {
        this.currentVid = currentVid;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * manager's state directly.
     */
    public List<PlaylistEntity> getPlayList() {
        return mPlayList;
    }

    public void setPlayList(List<PlaylistEntity> playList) {
        mPlayList = playList;
    }

    public boolean hasShowid() {
        return hasShowid;
    }

    public void setHasShowid(boolean hasShowid) {
        this.hasShowid = hasShowid;
    }

    public SeriesDataBean getCurrentSelectSeries() {
        return currentSelectSeries;
    }

    public void setCurrentSelectSeries(SeriesDataBean currentSelectSeries) {
        this.currentSelectSeries = currentSelectSeries;
    }

    public int getCurrentScreenMode() {
        return mCurrentScreenMode;
    }

    public void setCurrentScreenMode(int currentScreenMode) {
        mCurrentScreenMode = currentScreenMode;
    }


    public int getSelfGender() {
        return selfGender;
    }

    public void setSelfGender(int selfGender) {
        this.selfGender = selfGender;
    }

    /**
     * 更新当前房间ext信息
     */
    public void setExt(String ext) {
        // When parsing yields null, the owner id and the announcement keep their old values and
        // only ext is replaced. Malformed JSON makes the parser throw before anything is assigned.
        JSONObject jsonObject = JSON.parseObject(ext);
        if (jsonObject != null) {
            // A key missing from the JSON yields null and overwrites the earlier value. For
            // example, {"ownerYtid":"a"} sets the owner id to a and the announcement to null.
            setOwnerYtid(jsonObject.getString("ownerYtid"));
            setRoomAnnouncement(jsonObject.getString("roomAnnouncement"));
        }
        // The raw string is stored after the derived fields, and getExt returns it unchanged.
        this.ext = ext;
    }

    public boolean getIsRcmRecord() {
        // For example, setIsRcmRecord(2) makes this return false, because only 1 counts as true.
        return isRcmRecord == 1;
    }

    public void setIsRcmRecord(int isRcmRecord) {
        this.isRcmRecord = isRcmRecord;
    }

    public String getPlayVidUserId() {
        return playVidUserId;
    }

    public void setPlayVidUserId(String userId) {
        this.playVidUserId = userId;
    }

    public int getPlayVidSource() {
        return playVidSource;
    }

    public void setPlayVidSource(int playVidSource) {
        this.playVidSource = playVidSource;
    }

    public int getInteractMode() {
        return interactMode;
    }

    public void setInteractMode(int interactMode) {
        this.interactMode = interactMode;
    }

    public String getRcmdId() {
        return rcmdId;
    }

    public void setRcmdId(String rcmdId) {
        this.rcmdId = rcmdId;
    }

    public String getRcmdName() {
        return rcmdName;
    }

    public void setRcmdName(String rcmdName) {
        this.rcmdName = rcmdName;
    }


    public String getExt() {
        return ext;
    }

    public String getOwnerProfilePicture() {
        return ownerProfilePicture;
    }

    public void setOwnerProfilePicture(String ownerProfilePicture) {
        this.ownerProfilePicture = ownerProfilePicture;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getUtdid() {
        return utdid;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public RoomConfigBean getRoomConfigBean() {
        return roomConfigBean;
    }

    public void setRoomConfigBean(RoomConfigBean roomConfigBean) {
        this.roomConfigBean = roomConfigBean;
    }

    /**
     * Its static field holds the one RoomInfoManager. The object is built when this class is first
     * initialized, which happens on the first getInstance call or any other access to the field.
     */
    public static class InstanceHolder {
        public static RoomInfoManager instance = new RoomInfoManager();
    }

}
