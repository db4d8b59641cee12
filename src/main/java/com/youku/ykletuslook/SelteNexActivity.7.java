package com.youku.ykletuslook;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.platform.api.config.RemoteConfig;
import im.accs.dispatch.AccsCounter;
import app.core.player.api.BaseActivity2;
import chat.activity.callback.ActivityResultListener;
import app.chat.msglist.MsgListController;
import app.room.service.RoomConfigs;
import app.room.service.RoomMessageNotifier;
import app.room.service.RoomUtils;
import app.room.service.ToastHelper;
import app.room.sync.PlaybackSyncEmptyHolder;
import app.core.room.manage.sync.ReleaseCallback;
import app.room.sync.RoomEventHelper;
import app.seltenex.playstatus.PlayStatusSyncManager;
import app.live.mic.dispatch.LivePlayerMessages;
import app.core.session.MtopProvider;
import app.log3.Logger2;
import app.seltenex.util.SelteNexUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.pagecanvas.activity.ContainerActivity;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.mic.MicManager;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.chat.playlist.PlayListView;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.bean.BenefitInfoBean;
import com.youku.ykletuslook.room.bean.ConnectMicroInfoBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils$LogType;
import com.youku.yktalk.sdk.base.api.accs.model.ActionCROperateSignal;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomUserInfo;
import java.util.List;

/**
 * Room activity that receives chat-room operate signals and routes them to the fragment, the
 * player and the room managers.
 */
public class SelteNexActivity extends ContainerActivity implements BaseActivity2, IChatListener,
        RoomEventHelper.RoomEventListener, ActivityResultListener, PlayStatusSyncManager.PlayStatusListener {
    public Activity mActivity;
    public ChatRoomFragment mFragment;
    /**
     * JSON text of the last handled 202 ext, used to drop an identical repeat.
     */
    private String mCurrentExt;
    /**
     * Set with mBenefitLimitedPosition when the 112 signal restarts playback for this client.
     */
    private boolean mBenefitLimited;
    private int mBenefitLimitedPosition;
    /**
     * Set once this user receives a benefit through the 111 signal.
     */
    private boolean mBenefitGetted;
    RoomMessageNotifier mShowNoticeHelp;
    private ReleaseCallback mSelteNexRoomManager;

    Handler mHandler;

    /**
     * Makes the first greeting delayed and adds the mic tip for non-owners.
     */
    private boolean isFirstShowEnterMessage = true;

    private boolean isFirstUserCome = true;
    private PlayStatusSyncManager mPlaySyncManger;
    private LivePlayerMessages mMpuPlayer;
    private RoomInfoBean mRoomInfo;
    private PlaybackSyncEmptyHolder starRoomManager;

    @Override
    public void onGetOperateSignalMessage(final ActionCROperateSignal signal) {
        if (signal == null) {
            return;
        }
        // Without a fragment no signal is handled at all, including the dissolve and kick-out
        // cases that would call finish().
        if (mFragment == null) {
            return;
        }
        if (DebugConfig.isDebug()) {
            String operateLog = "operateType:" + signal.targetUsers;
        }
        switch (signal.operateType) {
            case 3:
                SelteNexUtils.trackOperate(signal.operateType, null);
                // The loop keeps going after finish(), so the other target users are still removed
                // from the list.
                for (ChatRoomUserInfo info : signal.targetUsers) {
                    if (RoomUtils.getLoginUserId().equals(info.accountId)) {
                        // The login user finishes here, and any other user is removed with the
                        // flag set to false. The zombie cleanup signal passes true.
                        SelteNexUtils.logAlarm(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "SUCCESS", "离开房间");
                        finish();
                    } else {
                        removeUser(info.accountId, false);
                    }
                }
                break;
            case 4:
                SelteNexUtils.trackOperate(signal.operateType, null);
                for (ChatRoomUserInfo info : signal.targetUsers) {
                    if (RoomUtils.getLoginUserId().equals(info.accountId)) {
                        // 自己被踢
                        ToastHelper.showToastOnMain(this, "你已被房主请出房间");
                        SelteNexUtils.logAlarm(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "SUCCESS", "你已被房主请出房间");
                        SelteNexUtils.trackRoomEvent("kickout", null);
                        finish();
                    } else {
                        removeUser(info.accountId, false);
                    }
                }
                break;
            case 5:
                SelteNexUtils.trackOperate(signal.operateType, null);
                // Dissolving finishes for every member, with no per-user check.
                ToastHelper.showToastOnMain(this, "该房间已解散");
                SelteNexUtils.logAlarm(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "SUCCESS", "该房间已解散");
                finish();
                break;
            case 2:
                SelteNexUtils.trackOperate(signal.operateType, null);
                if (signal.targetUsers == null) {
                    return;
                }
                if (mFragment == null) {
                    return;
                }
                int size = 0;
                if (mFragment.memberList != null) {
                    size = mFragment.memberList.size();
                }
                // Only the first target user decides isMe, while the owner check below scans every
                // target user.
                boolean isMe = TextUtils.equals(signal.targetUsers.get(0).accountId, RoomUtils.getLoginUserId());
                // In room type four with a star manager, members are not taken from the signal.
                // When the first target has account type 4 or 1, the list is fetched again after a
                // delay.
                if (RoomUtils.isRoomTypeFour() && starRoomManager != null) {
                    if (!TextUtils.equals(signal.targetUsers.get(0).accountId, RoomUtils.getLoginUserId())) {// 非自己上麦先移除申请Item
                        mFragment.removeInviteMessage();
                    }
                    // 主播或嘉宾进入时延迟刷新用户列表
                    List<ChatRoomUserInfo> targetUsers = signal.targetUsers;
                    boolean shouldRefresh = false;
                    if (targetUsers != null && targetUsers.size() > 0) {
                        int accountType = signal.targetUsers.get(0).accountType;
                        shouldRefresh = accountType == 4 || accountType == 1;
                    }
                    if (shouldRefresh) {
                        // The remote value, defaulting to 3000, is read once and kept in the
                        // static field, so later remote changes are not seen while the process
                        // lives.
                        if (RoomConfigs.userListEnterRoomRefreshRange == null) {
                            RoomConfigs.userListEnterRoomRefreshRange = RemoteConfig
                                    .getInt("let_us_look_userlist_enter_room_refresh_random_range", "value", 3000);
                        }
                        delayRequestUserList(RoomConfigs.userListEnterRoomRefreshRange);
                    }
                } else if (size < 100) { // 100人以内使用signal透传用户列表
                    if (!isMe) { // 非自己进入聊天室时移除邀请消息
                        mFragment.removeInviteMessage();
                    }
                    if (signal.targetUsers.size() > 0 && !isMe) {
                        mFragment.addMembers(convertAccountInfo(signal));
                    }
                }
                // The owner gets the mic tip once, on the first join signal whose targets do not
                // include the owner. The flag is cleared only in that case.
                if (isFirstUserCome && RoomInfoManager.getInstance().isRoomOwner()) {
                    boolean isOwner = false;
                    for (ChatRoomUserInfo info : signal.targetUsers) {
                        if (RoomUtils.getLoginUserId().equals(info.accountId)) {
                            isOwner = true;
                        }
                    }
                    if (!isOwner) {
                        ((MicManager) mFragment.micController).showMicTip();
                        isFirstUserCome = false;
                    }
                }
                // The first greeting is delayed 60 ms and later ones are posted at once.
                // Non-owners also get the mic tip 3000 ms after their first join signal.
                if (isFirstShowEnterMessage) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the runnable runs, because the notifier may be gone by
                            // then.
                            if (mShowNoticeHelp != null) {
                                mShowNoticeHelp.sendGreetings(signal);
                            }
                        }
                    }, 60L);
                    if (!RoomInfoManager.getInstance().isRoomOwner()) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MicManager) mFragment.micController).showMicTip();
                            }
                        }, 3000L);
                    }
                    isFirstShowEnterMessage = false;
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mShowNoticeHelp != null) {
                                mShowNoticeHelp.sendGreetings(signal);
                            }
                        }
                    });
                }
                break;
            case 99:
                JSONObject jsonObj = JSON.parseObject(signal.ext);
                String signalType = jsonObj.getString("signalType");

                // The local owner flag changes only when this user is the new or the former owner.
                // The sync button and owner views are refreshed before the user list request.
                if ("100".equals(signalType) || "104".equals(signalType)) {
                    // 携带新房主信息和上一任房主信息
                    String formerOwnerYtid = jsonObj.getString("formerOwnerYtid");
                    String ownerYtid = jsonObj.getString("ownerYtid");
                    String ownerNickName = jsonObj.getString("ownerNickName");
                    if (RoomUtils.getLoginUserId().equals(ownerYtid)) {
                        RoomInfoManager.getInstance().setIsRoomOwner(true);
                    } else if (RoomUtils.getLoginUserId().equals(formerOwnerYtid)) {
                        RoomInfoManager.getInstance().setIsRoomOwner(false);
                    }
                    updateSyncBtn();
                    updateRoomOwner();
                    getUserList(formerOwnerYtid);
                    mFragment.msgListController.addSystemNoticeText(ownerNickName + " 成为新房主");
                    mFragment.onRoomOwnerChanged(ownerYtid, formerOwnerYtid);
                    SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "100", "房主转移：" + ownerNickName + " 成为新房主");
                }

                if ("101".equals(signalType)) {
                    // 关注信令消息
                    String followSenderAvatar = jsonObj.getString("followSenderAvatar");
                    String followSenderNickName = jsonObj.getString("followSenderNickName");
                    String followSenderYtid = jsonObj.getString("followSenderYtid");
                    BuddyInfo buddyInfo1 = new BuddyInfo();
                    buddyInfo1.setProfilePicture(followSenderAvatar);
                    buddyInfo1.setAccountId(followSenderYtid);
                    buddyInfo1.setName(followSenderNickName);
                    buddyInfo1.setAccountType(2);

                    String followReceiverNickName = jsonObj.getString("followReceiverNickName");
                    String followReceiverAvatar = jsonObj.getString("followReceiverAvatar");
                    String followReceiverYtid = jsonObj.getString("followReceiverYtid");
                    BuddyInfo buddyInfo2 = new BuddyInfo();
                    buddyInfo2.setProfilePicture(followReceiverAvatar);
                    buddyInfo2.setName(followReceiverNickName);
                    buddyInfo2.setAccountId(followReceiverYtid);
                    //被关注的人的appkey utdid
                    if (mRoomInfo != null) {
                        buddyInfo2.setAppKey(mRoomInfo.ownerAppKey);
                        buddyInfo2.setUtdid(mRoomInfo.ownerUtdid);
                    }
                    buddyInfo2.setAccountType(1);
                    MsgListController msgListController = mFragment.msgListController;
                    MsgItemBase base = new MsgItemBase(MsgItemType.SYSTEM_SUBSCRIBE_SUCCESS_TEXT);
                    base.setBuddyInfo(buddyInfo1);
                    base.setBuddyInfo1(buddyInfo2);
                    base.setMultiRoom(RoomInfoManager.getInstance().ismMultiRoom());
                    msgListController.messageList.add(base);
                    msgListController.notifyMessagesChanged(false, true);
                    SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "101", "关注信令");
                }

                if ("102".equals(signalType)) {
                    // 同步播放状态消息
                    dealPlayStatus(jsonObj);
                }

                if ("103".equals(signalType)) {
                    // Playlist sync applies only to non-owners in a room without a show id.
                    if (!RoomInfoManager.getInstance().isRoomOwner() && !RoomInfoManager.getInstance().hasShowid()) {
                        // 播放列表同步
                        mFragment.initPlaylistData();
                        PlayListView playlistView = mFragment.playListView;
                        if (playlistView != null) {
                            playlistView.bindPlaylist(mFragment.playList, null, true);
                        }
                        SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "103", "播放列表同步");
                    }
                }

                if ("105".equals(signalType)) {
                    int isPrivate = jsonObj.getInteger("isPrivate");
                    BuddyInfo privateInfo = new BuddyInfo();
                    privateInfo.setIsPrivate(isPrivate);
                    ChatRoomFragment noticeFragment = mShowNoticeHelp.fragment;
                    if (noticeFragment != null) {
                        privateInfo.setColorValueRoomBack(noticeFragment.getRoomBackColor());
                        // An isPrivate of 1 gives the private notice, and any other value gives
                        // the public one. The room status is requested even when no notice
                        // fragment exists.
                        String privateNotice = isPrivate == 1
                                ? "房主已将房间设为私密，仅可通过邀请加入"
                                : "房主已将房间设为公开";
                        mShowNoticeHelp.fragment.addPrivateRoomNotice(privateNotice, privateInfo);
                    }
                    // 请求房间接口
                    getRoomPrivateStatus();
                    SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "105", "私密房消息");
                }

                if ("106".equals(signalType)) {
                    // 更新观众列表，删除僵尸用户
                    String ytid = jsonObj.getString("ytid");
                    // Same removal as for leaving users, but with the flag set to true.
                    removeUser(ytid, true);
                    SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "106", "更新用户列表，删除僵尸用户");
                }

                if ("107".equals(signalType)) {
                    // 摧毁房间信令
                    mSelteNexRoomManager.dissolveRoom(new AccsCounter.ChatRoomCallback() {
                        @Override
                        public void onSuccess(Object value) {
                            Boolean result = (Boolean) value;
                            SelteNexUtils.logAlarm(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "SUCCESS", "房间被摧毁");
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            if (error != null) {
                                SelteNexUtils.logAlarm(LetUsLookLogUtils$LogType.LOG_TYPE_ERROR, error.resCode, "解散房间失败：" + error.toString());
                            }
                        }
                    });
                    SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "107", "摧毁房间信令");
                }

                if ("108".equals(signalType)) {
                    // 踢出聊天室
                    SelteNexUtils.trackOperate(signal.operateType, null);
                    String ytid = jsonObj.getString("ytid");
                    String utdid = jsonObj.getString("utdid");
                    String appKey = jsonObj.getString("appKey");

                    // Self-detection needs all three to match: the login user id, this device's
                    // utdid, and the fixed app key. The same account on another device or app does
                    // not leave.
                    if (RoomUtils.getLoginUserId().equals(ytid) && MtopProvider.getInstance().getUtdid().equals(utdid) && "23570660".equals(appKey)) {
                        // 自己被踢
                        if (mSelteNexRoomManager != null) {
                            mSelteNexRoomManager.kickOut(new AccsCounter.ChatRoomCallback() {
                                @Override
                                public void onSuccess(Object value) {
                                    // finish() runs only when kickOut reports true. A false result
                                    // leaves the user in the room with nothing shown.
                                    boolean result = (boolean) value;
                                    if (result) {
                                        SelteNexUtils.trackRoomEvent("blacklist", null);
                                        ToastHelper.showToastOnMain(mActivity, "你已被管理员请出房间");
                                        SelteNexUtils.logAlarm(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "SUCCESS", "你已被房主请出房间");
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(ErrorInfo error) {
                                    SelteNexUtils.logAlarm(LetUsLookLogUtils$LogType.LOG_TYPE_ERROR, error.resCode, "踢出聊天室失败：" + error.toString());
                                }
                            });
                        }
                    }
                }

                if ("110".equals(signalType)) {
                    String censorDisplayText = jsonObj.getString("censorDisplayText");
                    if (!TextUtils.isEmpty(censorDisplayText)) {
                        mFragment.msgListController.addSystemNoticeText(censorDisplayText);
                    }
                }

                // Benefit signals are ignored in room type four.
                if ("111".equals(signalType) && !RoomUtils.isRoomTypeFour()) {
                    BenefitInfoBean bean = JSON.toJavaObject(jsonObj, BenefitInfoBean.class);
                    if (bean != null) {
                        boolean isBeneficiary = TextUtils.equals(bean.receiverYtid, RoomUtils.getLoginUserId());
                        boolean isSender = TextUtils.equals(bean.senderYtid, RoomUtils.getLoginUserId());
                        // 受益者收到权益后从当前位置重新起播
                        if (isBeneficiary) {
                            // The current position is taken before restarting, so the beneficiary
                            // resumes where it was, not from the start.
                            int localTime = mPlayerContext.getPlayer().getCurrentPosition();
                            if (mPlaySyncManger != null) {
                                // Only the owner's sync manager gets skipNextSync before the
                                // restart. Guests restart without it.
                                if (RoomInfoManager.getInstance().isRoomOwner()) {
                                    mPlaySyncManger.skipNextSync = true;
                                }
                            }
                            startPlayAndSyncStatus(MiscUtils.extractVideoId(mPlayerContext), RoomInfoManager.getInstance().getIsRcmRecord(), generateConfigBuilder(localTime, false, null));
                            if (mPlaySyncManger != null) {
                                mPlaySyncManger.receivedVip = true;
                            }
                            mBenefitGetted = true;
                            RoomUtils.reportSponsorLevel("cyvano_room_receivevip", bean.vipLevel);
                            SelteNexUtils.logAlarm(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "SUCCESS", "收到111权益赠送成功信令，重新起播，起播时间:" + localTime);
                            showReceivePresentNotice(bean);
                            if (mFragment != null) {
                                mFragment.showBenefitPresentDialog(bean);
                            }
                        } else {
                            // 送出者显示赠送提示
                            if (isSender) {
                                BuddyInfo buddyInfo = new BuddyInfo();
                                buddyInfo.setName(bean.receiverNickName);
                                buddyInfo.setProfilePicture(bean.receiverAvatar);
                                if (mFragment != null) {
                                    String giftTitle = bean.giftTitle;
                                    String giftSubTitle = bean.giftSubTitle;
                                    MsgListController msgListController = mFragment.msgListController;
                                    if (msgListController != null) {
                                        MsgItemBase base = new MsgItemBase(MsgItemType.PRESENT_SEND_NOTICE);
                                        base.setBuddyInfo1(buddyInfo);
                                        base.setBuddyInfo(msgListController.selfInfo);
                                        base.setContent(giftTitle + "&" + giftSubTitle);
                                        msgListController.messageList.add(base);
                                        msgListController.notifyMessagesChanged(false, true);
                                    }
                                }
                            } else {
                                // 其他人显示收到赠送提示
                                showReceivePresentNotice(bean);
                            }
                        }
                        //update member list
                        getUserList();
                    }
                }
                // 权益过期
                if ("112".equals(signalType)) {
                    // Any exception in this branch is swallowed, so a failure before getUserList()
                    // also skips the member list update.
                    try {
                        String targetYtid = jsonObj.getString("targetYtid");
                        String targetUtdid = jsonObj.getString("targetUtdid");
                        String targetAppKey = jsonObj.getString("targetAppKey");
                        String notifyBenefitExpireToast = jsonObj.getString("notifyBenefitExpireToast");

                        mFragment.refreshMemberList();
                        // Same three-way match as the kick-out signal, so only this exact client
                        // restarts playback. The member list refresh above runs for everyone.
                        if (RoomUtils.getLoginUserId().equals(targetYtid) && MtopProvider.getInstance().getUtdid().equals(targetUtdid) && "23570660".equals(targetAppKey)) {
                            if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
                                // Kept in a field together with mBenefitLimited, so the restart
                                // position stays available after this signal.
                                mBenefitLimitedPosition = mPlayerContext.getPlayer().getCurrentPosition();
                                if (mPlaySyncManger != null) {
                                    if (RoomInfoManager.getInstance().isRoomOwner()) {
                                        mPlaySyncManger.skipNextSync = true;
                                    }
                                }
                                startPlayAndSyncStatus(mPlayerContext.getPlayer().getVideoInfo().Q(), RoomInfoManager.getInstance().getIsRcmRecord(), generateConfigBuilder(mBenefitLimitedPosition, false, null));
                                mBenefitLimited = true;
                                SelteNexUtils.logAlarm(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "SUCCESS", "收到112权益过期信令，重新起播，起播时间:" + mBenefitLimitedPosition);
                            }
                            if (!TextUtils.isEmpty(notifyBenefitExpireToast)) {
                                if (mFragment != null) {
                                    mFragment.msgListController.addSystemNoticeText(notifyBenefitExpireToast);
                                }
                            }

                        }
                        //update member list
                        getUserList();
                    } catch (Exception e) {
                    }

                }

                if ("113".equals(signalType)) {
                    // 保活信令
                    try {
                        String roomId = jsonObj.getString("roomId");
                        // A keep-alive for another room returns from the whole handler, which also
                        // skips the trackOperate call at the end.
                        if (!RoomInfoManager.getInstance().getRoomId().equals(roomId)) { //防御收到其他房间的消息
                            Logger2.logVerbose("SelteNexActivity", "保活，房间roomid容错，防止消息收错房间");
                            return;
                        }
                        SelteNexUtils.logAlarm(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "SUCCESS", "113旁路保活信令 roomId：" + roomId);

                        // The side-channel stream is started again only when it is not already
                        // playing and room info is present.
                        if (mMpuPlayer != null && !mMpuPlayer.isPlaying()) {
                            if (mRoomInfo != null) {
                                mMpuPlayer.play(mRoomInfo.microphoneOthersideUrl);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if ("114".equals(signalType)) {
                    // 进度同步监测信令
                    try {
                        if (RoomConfigs.isSyncMonitorEnabled() && !RoomInfoManager.getInstance().isRoomOwner()) {
                            // Returning here while not playing also skips the trackOperate call at
                            // the end, so only playing members report sync data.
                            if (mPlayerContext != null && mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getCurrentState() != OPVideoInfo.PlayState.STATE_PLAYING.getState()) {
                                // 非播放状态不上报监测
                                return;
                            }
                            int diffProgress = jsonObj.getInteger("diffProgress");
                            String playStatus = jsonObj.getString("playStatus");
                            int progress = jsonObj.getInteger("progress");

                            // Owner progress arrives in seconds, while the local position is in
                            // milliseconds and is divided down with integer truncation. For
                            // example, a local 125400 ms gives memberProgress 125; with progress
                            // 128, memberDiffProgress is 3, and a positive value means this member
                            // is behind the owner.
                            int localTime = mPlaySyncManger.getRealPosition(mPlayerVideoWrapper.getPosition());
                            int memberProgress = localTime / 1000;

                            int memberDiffProgress = progress - memberProgress;
                            JSONObject extJson = jsonObj.getJSONObject("ext");
                            int duration = extJson.getInteger("duration");

                            int memberDuration = mPlayerContext.getPlayer().getDuration();
                            int memberState = mPlayerContext.getPlayer().getCurrentState();
                            SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "SUCCESS", "服务端误差diffProgress：" + diffProgress +
                                    "s｜｜" +
                                    "房主状态playStatus：" + playStatus + "｜｜房客状态memberPlayStatus：" + mPlayerContext.getPlayer().getCurrentState() +
                                    "｜｜房主进度progress：" + progress + "s｜｜房主总时长duration：" + duration + "｜｜房客总时长memberDuration：" + memberDuration +
                                    "｜｜房客与房主误差memberDiffProgress：" + memberDiffProgress + "s");
                            SelteNexUtils.trackProgressSync("syncprogress", diffProgress, playStatus, memberState, progress, duration, memberDuration, memberDiffProgress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //以下都是点播麦位逻辑
                if (SelteNexUtils.isInteractEnabled() && mFragment.isMicEnabled()) {
                    // 申请连麦（申请人发）
                    if ("200".equals(signalType)) {
                        // Only the owner shows an incoming mic request.
                        if (RoomInfoManager.getInstance().isRoomOwner()) {
                            ConnectMicroInfoBean targetMateBean = JSON.toJavaObject(jsonObj, ConnectMicroInfoBean.class);
                            if (targetMateBean != null) {
                                BuddyInfo buddyInfo = new BuddyInfo();
                                buddyInfo.setProfilePicture(targetMateBean.profilePicture);
                                buddyInfo.setName(targetMateBean.nickName);
                                buddyInfo.setAccountType(2);
                                buddyInfo.setUtdid(targetMateBean.getUtdid());
                                buddyInfo.setAccountId(targetMateBean.getAccountId());
                                buddyInfo.setAppKey(targetMateBean.getAppKey());
                                mFragment.addMicReceivedMateToHost(buddyInfo);
                                SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "200", "房主收到房客申请连麦");
                            }
                        }
                    }

                    // 是否通过申请（房主发，申请人收）
                    if ("201".equals(signalType)) {
                        ConnectMicroInfoBean connectMicOtherSideBean = JSON.toJavaObject(jsonObj, ConnectMicroInfoBean.class);
                        mFragment.addMicInviteMessage(MsgItemType.SYSTEM_MIC_NOTIFICATION_MATE_TO_HOST_ON_MATE, connectMicOtherSideBean);
                        SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "201", "房主是否通过申请（个人收，只申请者收）:" + connectMicOtherSideBean.toJSONString());
                    }

                    // xxx已上麦或者下麦消失发送（所有人收）
                    if ("202".equals(signalType)) {
                        ConnectMicroInfoBean connectMicOtherSideBean = JSON.toJavaObject(jsonObj, ConnectMicroInfoBean.class);
                        if (connectMicOtherSideBean != null) {
                            // 防御signal连续重复收到
                            if (RoomUtils.isInteractiveRoom() && (mCurrentExt == null || !jsonObj.toJSONString().equals(mCurrentExt))) {
                                if (connectMicOtherSideBean.openMic == 1) {
                                    mFragment.addMicMessage(MsgItemType.SYSTEM_MIC_NOTIFICATION_ALL_JOIN_MIC, connectMicOtherSideBean);
                                } else {
                                    mFragment.addMicMessage(MsgItemType.SYSTEM_MIC_NOTIFICATION_ALL_EXIT_MIC, connectMicOtherSideBean);
                                }
                            }

                            // In room type four an admin's mic status is updated in place. Other
                            // members cause a delayed list fetch instead.
                            if (RoomUtils.isRoomTypeFour()) {
                                if (mFragment.isAdminMember(connectMicOtherSideBean.getAccountId())) {
                                    mFragment.updateMicrophoneStatus(connectMicOtherSideBean);
                                } else {
                                    // 延时拉用户列表
                                    delayRequestUserList(RoomConfigs.getUserlistMicRefreshRange());
                                }
                            } else {
                                getUserList();
                            }
                            //麦位逻辑
                            mFragment.updateMicOnStatus(connectMicOtherSideBean);
                            // Stored after handling, so the next 202 is compared against this one.
                            mCurrentExt = jsonObj.toJSONString();
                            SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "202", "xxx已上麦或下麦消失发送:" + connectMicOtherSideBean.toJSONString());
                        }
                    }

                    // 房主抱mate下麦信令（只给被下麦者发,刷新列表）
                    if ("203".equals(signalType)) {
                        MicManager micManager = ((MicManager) mFragment.micController);
                        // The local mic is released before the fragment reacts to being taken off
                        // the mic.
                        micManager.leaveMic();
                        mFragment.onLeaveMicByHost();
                        SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "203", "房主抱下麦（只给被下麦者发,刷新列表）");
                        getUserList();
                    }

                    // 房主抱mate上麦（只给抱上麦者发，刷新列表）
                    if ("204".equals(signalType)) {
                        ConnectMicroInfoBean targetHostBean = JSON.toJavaObject(jsonObj, ConnectMicroInfoBean.class);
                        if (targetHostBean != null) {
                            BuddyInfo buddyInfo = new BuddyInfo();
                            buddyInfo.setProfilePicture(targetHostBean.profilePicture);
                            buddyInfo.setName(targetHostBean.nickName);
                            buddyInfo.setAccountType(1);
                            buddyInfo.setUtdid(targetHostBean.getUtdid());
                            buddyInfo.setAccountId(targetHostBean.getAccountId());
                            buddyInfo.setAppKey(targetHostBean.getAppKey());
                            mFragment.addMicReceivedHostToMate(buddyInfo);
                            SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "204", "房主抱上麦（只给抱上麦者发，刷新列表 :" + targetHostBean.toJSONString());
                            getUserList();
                        }
                    }

                    // 麦克风静音状态变化（广播，mute等于1：静音，0：开启）
                    if ("205".equals(signalType)) {
                        // Room type four updates mute state in place from the signal. Other rooms
                        // fetch the full user list.
                        if (RoomUtils.isRoomTypeFour()) {
                            ConnectMicroInfoBean micInfobean = JSON.toJavaObject(jsonObj, ConnectMicroInfoBean.class);
                            mFragment.updateMuteStatus(micInfobean);
                        } else {
                            getUserList();
                        }
                        SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "205", "麦克风静音状态变化（广播，mute：1：静音，0：开启）");
                    }

                    // 房客拒绝上麦（发给房主，只给提示）
                    if ("206".equals(signalType)) {
                        ConnectMicroInfoBean connectMicOtherSideBean = JSON.toJavaObject(jsonObj, ConnectMicroInfoBean.class);
                        mFragment.addMicOpenedMessage(MsgItemType.SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_ON_HOST, connectMicOtherSideBean);
                        SelteNexUtils.logSignal(LetUsLookLogUtils$LogType.LOG_TYPE_INFO, "206", "房客拒绝上麦（发给房主，只给提示）" + connectMicOtherSideBean);
                    }

                }

                // Reached by every type-99 signal that does not return early, whatever its
                // signalType. The blocks above are separate ifs, so a signalType with no block is
                // only tracked here.
                SelteNexUtils.trackOperate(signal.operateType, signalType);
                break;
        }
    }

}
