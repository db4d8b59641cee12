package com.youku.ykletuslook;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.debug.api.config.DebugConfig;
import app.core.container.api.ContainerCreator;
import detail.util.DetailUtil;
import chat.activity.callback.ActivityResultListener;
import app.seltenex.playstatus.PlayStatusSyncManager;
import app.room.service.RoomMessageNotifier;
import app.room.service.RoomUtils;
import app.room.service.ToastHelper;
import app.room.sync.PlaybackSyncEmptyHolder;
import app.room.sync.RoomEventHelper;
import app.seltenex.util.SelteNexUtils;
import app.player2.Player;
import app.common.helpers.MiscUtils;
import app.internal.log.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.pagecanvas.activity.ContainerActivity;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.bean.RoomExtBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Room playback screen. Member players follow the owner's play status signals (102), covering
 * video, progress, pause state, language and speed.
 */
public class SelteNexActivity extends ContainerActivity implements ContainerCreator, IChatListener, RoomEventHelper.RoomEventListener, ActivityResultListener, PlayStatusSyncManager.PlayStatusListener {
    public Activity mActivity;
    private PlayStatusSyncManager mPlaySyncManger;
    RoomMessageNotifier mShowNoticeHelp;
    private PlaybackSyncEmptyHolder starRoomManager;
    Handler mHandler;
    private boolean mNotSelfPause = false;
    List<PlaylistEntity> mPlayList = new ArrayList();
    private boolean isLanguageChanged = false;

    // Requests the user list after a random delay below delayLength milliseconds.
    private void delayRequestUserList(int delayLength) {
        // No request is scheduled unless the handler and starRoomManager exist and the room is of
        // type four.
        if (this.mHandler != null && this.starRoomManager != null && RoomUtils.isRoomTypeFour()) {
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SelteNexActivity.this.getUserList();
                }
            }, (long) ((int) (Math.random() * ((double) delayLength))));
        }
    }

    // Applies a play status signal (102) of the room to the local player.
    private void dealPlayStatus(JSONObject statusInfo) {
        if (this.mPlayerContext != null && this.mPlayerContext.getPlayer() != null) {
            Player player = this.mPlayerContext.getPlayer();
            if (player == null) {
                return;
            }
            // playStatus, progress and video type fall back to 0 when absent or unparsable.
            int playStatus = RoomUtils.parseIntOrDefault(statusInfo.getString("playStatus"), 0);
            String currentVideoId = statusInfo.getString("currentVideoId");
            String totalSeconds = statusInfo.getString("totalSeconds");
            long totalSecondsLong;
            // A missing or non-numeric totalSeconds becomes 0.
            try {
                totalSecondsLong = Long.parseLong(totalSeconds);
            } catch (NumberFormatException e) {
                totalSecondsLong = 0;
            }
            // progress is in seconds. Every player call below multiplies it by 1000 to get
            // milliseconds, so 90 becomes 90000.
            int progress = getSyncPlayPositionAddCutAd(RoomUtils.parseIntOrDefault(statusInfo.getString("progress"), 0));
            int videoType = RoomUtils.parseIntOrDefault(statusInfo.getString("currentVideoType"), 0);
            // The message must carry enableRecordScreen, because the Boolean is unboxed directly.
            boolean isEnableRecordScreen = statusInfo.getBoolean("enableRecordScreen").booleanValue();
            String currentLanguage = null;
            // The language is stored in RoomInfoManager only when the key is present, for owner
            // and member alike.
            if (statusInfo.containsKey("language")) {
                currentLanguage = statusInfo.getString("language");
                RoomInfoManager.getInstance().setLanguage(currentLanguage);
            }
            // Speed stays 1.0 when the key is absent or its text is not a number.
            double playSpeed = 1.0d;
            if (statusInfo.containsKey("playSpeed")) {
                String playSpeedStr = statusInfo.getString("playSpeed");
                try {
                    playSpeed = Double.parseDouble(playSpeedStr);
                } catch (NumberFormatException e2) {
                    playSpeed = 1.0d;
                }
            }
            // roomExtBean is null when the message has no ext. Each check on actionFrom below
            // guards against that.
            RoomExtBean roomExtBean = JSON.parseObject(statusInfo.getString("ext"), RoomExtBean.class);
            StringBuilder logInfo = MiscUtils.joinToBuilder("\n=======dealPlayStatus==========", "\nstatusInfo:");
            logInfo.append(statusInfo.toString());
            logInfo.append("\ncurrentVideoId:");
            logInfo.append(currentVideoId);
            logInfo.append("\ncurrentLanguage:");
            MiscUtils.appendStringIntString(logInfo, currentLanguage, "\ncurrentVideoType:", videoType, "\ntotalSeconds:");
            MiscUtils.appendLongStringInt(logInfo, totalSecondsLong, "\nprogress:", progress);
            logInfo.append("\nplaySpeed:");
            logInfo.append(playSpeed);
            logInfo.append("\nplayStatus:");
            logInfo.append(playStatus);
            logInfo.append("\nplayerState:");
            logInfo.append(player.getCurrentState());
            logInfo.append("\n=======dealPlayStatus end==========\n");
            if (DebugConfig.isDebug()) {
                logInfo.toString();
                boolean debugEnabled = Logger2.debug;
            }
            LetUsLookLogUtils.LogType logType = LetUsLookLogUtils.LogType.LOG_TYPE_INFO;
            SelteNexUtils.logResult(logType, "SUCCESS", "\u6536\u5230102\u4fe1\u4ee4\uff0ccurrentVideoId\uff1a" + currentVideoId);
            SelteNexUtils.logSignal(logType, "102", "\u64ad\u653e\u540c\u6b65\u4fe1\u4ee4\uff1a" + logInfo.toString());
            // Only members follow the owner's status. The owner only reacts to owner_create and
            // owner_resume, in the else branch.
            if (!RoomInfoManager.getInstance().isRoomOwner()) {
                updateUserListForBenefit(currentVideoId);
                // An ad-end status requested by the member is dropped while the sync manager is
                // set to ignore it.
                if (roomExtBean != null && "member_get_on_ad_end_status".equals(roomExtBean.actionFrom) && this.mPlaySyncManger.ignoreAdEndStatus) {
                    return;
                }
                String languageCode = getLangCode();
                // A literal "null" language code, or an empty owner language, counts as no
                // language, so the language check below does not switch.
                if ("null".equals(languageCode) || "".equals(currentLanguage)) {
                    languageCode = null;
                }
                // Follow the owner's language when it differs from the local one
                if (!TextUtils.isEmpty(languageCode) && !TextUtils.isEmpty(currentLanguage) && !DetailUtil.isSameLanguage(currentLanguage, languageCode)) {
                    // In state 0 there is nothing to switch, so playback is started on the owner's
                    // video instead. Only a playing player switches language in place.
                    if (player.getCurrentState() == 0) {
                        boolean debugEnabled = Logger2.debug;
                        startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                        return;
                    }
                    if (player.isPlaying()) {
                        boolean debugEnabled = Logger2.debug;
                        this.mPlayerContext.getPlayer().switchLanguage(currentLanguage, null);
                        this.isLanguageChanged = true;
                        ToastHelper.showToastOnMain(this.mActivity, "\u540c\u6b65\u623f\u4e3b\u8bed\u8a00\u6210\u529f");
                        return;
                    }
                }
                // A member ignores owner_resume statuses.
                if (roomExtBean != null && "owner_resume".equals(roomExtBean.actionFrom)) {
                    return;
                }
                if (roomExtBean != null && "screen_change".equals(roomExtBean.actionFrom)
                        && (player.getCurrentState() == 6 || player.getCurrentState() == 9)) {
                    return;
                }
                // The member plays another video than the owner
                if (player.getCurrentState() != 9 && player.getCurrentVideoInfo() != null && !TextUtils.isEmpty(player.getCurrentVideoInfo().vid) && !player.getCurrentVideoInfo().vid.equals(currentVideoId)) {
                    startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                    if (roomExtBean != null && !TextUtils.isEmpty(roomExtBean.playTitle) && this.mShowNoticeHelp != null) {
                        this.mShowNoticeHelp.notifyCloudPlayback(roomExtBean.playTitle, currentVideoId, this.mPlayList);
                        updateShowId(roomExtBean.currentShowId);
                    }
                    return;
                }
                if (playStatus == 0) {
                    if (player.getCurrentState() == 9 && !TextUtils.isEmpty(player.getCurrentVideoInfo().vid) && player.getCurrentVideoInfo().vid.equals(currentVideoId)) {
                        // Same video, paused locally with owner status 0: the member seeks only
                        // while a sync is running and never resumes.
                        if (this.mPlaySyncManger.isSyncing) {
                            this.mPlayerVideoWrapper.seekTo(progress * 1000);
                        }
                        return;
                    }
                    if (RoomUtils.isAccountTypeOne(videoType) && player.getCurrentState() == 9) {
                        return;
                    }
                    if (player.isPlaying()) {
                        RoomUtils.formatDuration(progress);
                        boolean debugEnabled = Logger2.debug;
                        this.mPlayerVideoWrapper.seekTo(progress * 1000);
                        ToastHelper.showToastOnMain(this, "进度同步成功～");
                        return;
                    }
                    // Starting here does not return. The cloud playback notice below still runs
                    // for the same message.
                    if (player.getCurrentState() == 0) {
                        startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                        ToastHelper.showToastOnMain(this, "房主开始播放");
                    }
                    if (player.getCurrentVideoInfo() != null && !TextUtils.isEmpty(player.getCurrentVideoInfo().vid) && !player.getCurrentVideoInfo().vid.equals(currentVideoId) && player.getCurrentState() == 9 && this.mPlaySyncManger.isSyncing) {
                        startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                    }
                    if (roomExtBean != null && !TextUtils.isEmpty(roomExtBean.playTitle) && this.mShowNoticeHelp != null) {
                        this.mShowNoticeHelp.notifyCloudPlayback(roomExtBean.playTitle, currentVideoId, this.mPlayList);
                        updateShowId(roomExtBean.currentShowId);
                    }
                }
                if (2 == playStatus) {
                    if (this.mPlayerVideoWrapper == null || roomExtBean == null) {
                        return;
                    }
                    // A member still in state 0 first starts at the owner's position, then pauses
                    // 1500 ms later. Setting mNotSelfPause marks this pause as owner-driven, so a
                    // later owner start resumes it.
                    if (player.getCurrentState() == 0) {
                        startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                        this.mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SelteNexActivity.this.mPlayerVideoWrapper.pause();
                            }
                        }, 1500);
                        this.mNotSelfPause = true;
                        return;
                    }
                    boolean isWrapperPlaying = this.mPlayerVideoWrapper.player != null && this.mPlayerVideoWrapper.player.isPlaying();
                    // screen_change always leads to a pause 500 ms later, even if the wrapper is
                    // not playing. Other actions pause only a playing wrapper.
                    if ((isWrapperPlaying && ("owner_player_pause".equals(roomExtBean.actionFrom) || "member_get_status".equals(roomExtBean.actionFrom) || "member_resume".equals(roomExtBean.actionFrom))) || "screen_change".equals(roomExtBean.actionFrom)) {
                        MiscUtils.postEvent("kubus://player/request/show_control", this.mPlayerContext.getEventBus());
                        this.mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SelteNexActivity.this.mPlayerVideoWrapper.pause();
                                SelteNexActivity.this.mNotSelfPause = true;
                                ToastHelper.showToastOnMain(SelteNexActivity.this, "\u623f\u4e3b\u5df2\u6682\u505c");
                            }
                        }, 500);
                    } else {
                        boolean isWrapperPaused = this.mPlayerVideoWrapper.player == null || !this.mPlayerVideoWrapper.player.isPlaying();
                        // A paused member asking to resume is briefly started and then paused
                        // again after 1000 ms. The owner pause event is also posted.
                        if (isWrapperPaused && "member_resume".equals(roomExtBean.actionFrom)) {
                            this.mPlayerContext.getPlayer().start();
                            this.mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SelteNexActivity.this.mPlayerVideoWrapper.pause();
                                    SelteNexActivity.this.mNotSelfPause = true;
                                    ToastHelper.showToastOnMain(SelteNexActivity.this, "\u623f\u4e3b\u5df2\u6682\u505c");
                                }
                            }, 1000);
                            MiscUtils.postEvent("kubus://seltenex/room/room_owner_pause", this.mPlayerContext.getEventBus());
                        }
                    }
                }
                if (1 == playStatus) {
                    if (player.getCurrentState() == 0) {
                        startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                        if (roomExtBean != null && !TextUtils.isEmpty(roomExtBean.playTitle) && this.mShowNoticeHelp != null) {
                            this.mShowNoticeHelp.notifyCloudPlayback(roomExtBean.playTitle, currentVideoId, this.mPlayList);
                            updateShowId(roomExtBean.currentShowId);
                        }
                        return;
                    }
                    // A member in state 9 resumes on owner start, language or speed actions only
                    // if the pause came from the owner (mNotSelfPause). Otherwise the member's own
                    // pause is kept and nothing further happens.
                    if (player.getCurrentState() == 9 && roomExtBean != null && ("owner_player_start".equals(roomExtBean.actionFrom) || "change_language".equals(roomExtBean.actionFrom) || "change_speed".equals(roomExtBean.actionFrom))) {
                        // Only resume when the member did not pause by itself
                        if (!this.mNotSelfPause) {
                            if (DebugConfig.isDebug()) {
                                boolean debugEnabled = Logger2.debug;
                            }
                            return;
                        }
                        player.start();
                    }
                    // In state 9, handling goes on while syncing unless the action came from the
                    // member itself. Otherwise it goes on only with the benefit ability or in an
                    // interactive room.
                    if (player.getCurrentState() == 9) {
                        if (this.mPlaySyncManger.isSyncing && !"member_get_status".equals(roomExtBean.actionFrom) && !"member_resume".equals(roomExtBean.actionFrom)) {
                            if (DebugConfig.isDebug()) {
                                boolean debugEnabled = Logger2.debug;
                            }
                        } else if (!RoomInfoManager.getInstance().isBenefitAbility() && !RoomUtils.isInteractiveRoom()) {
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(player.getCurrentVideoInfo().vid) && !player.getCurrentVideoInfo().vid.equals(currentVideoId)) {
                        startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                        if (roomExtBean != null && !TextUtils.isEmpty(roomExtBean.playTitle) && this.mShowNoticeHelp != null) {
                            this.mShowNoticeHelp.notifyCloudPlayback(roomExtBean.playTitle, currentVideoId, this.mPlayList);
                            updateShowId(roomExtBean.currentShowId);
                        }
                        return;
                    }
                    MiscUtils.newBuilder("mPlayerVideoWrapper:").append(this.mPlayerVideoWrapper).toString();
                    boolean isGetOnMickAction = roomExtBean != null && ("sync_click_member".equals(roomExtBean.actionFrom) || "sync_click_owner".equals(roomExtBean.actionFrom));
                    // Seek when the local position is more than two seconds off
                    boolean isSyncDifferent = this.mPlayerVideoWrapper != null && (Math.abs((this.mPlayerVideoWrapper.getCurrentPosition() / 1000) - progress) > 2 || isGetOnMickAction);
                    if (isSyncDifferent) {
                        // The seek runs 500 ms later, using the progress captured from this
                        // message.
                        this.mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RoomUtils.formatDuration(progress);
                                boolean debugEnabled = Logger2.debug;
                                SelteNexActivity.this.mPlayerVideoWrapper.seekTo(progress * 1000);
                            }
                        }, 500);
                    }
                    // Speeds are compared exactly, so any difference resets the speed.
                    if (player.getCurrentSpeed() != playSpeed) {
                        changeSpeed(playSpeed);
                    }
                    // The member now follows the owner again, so the owner-pause mark is cleared.
                    this.mNotSelfPause = false;
                    // Ad-end statuses show their own notice, and only when a seek was scheduled.
                    // Every other action gets the normal sync notice.
                    if (roomExtBean == null || !("member_get_on_ad_end_status".equals(roomExtBean.actionFrom) || "action_from_member_get_on_ad_end_status_guest".equals(roomExtBean.actionFrom))) {
                        ToastHelper.showToastOnMain(this, "进度同步成功～");
                    } else if (isSyncDifferent) {
                        ToastHelper.showToastOnMain(this, "已为您同步房主最新进度");
                    }
                }
            } else {
                // On the owner side, owner_create starts playback with the status from the
                // message.
                if (roomExtBean != null && "owner_create".equals(roomExtBean.actionFrom)) {
                    startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                }
                if (roomExtBean != null && "owner_resume".equals(roomExtBean.actionFrom)) {
                    // While a sync is running, owner_resume does nothing here.
                    if (this.mPlaySyncManger.isSyncing) {
                        return;
                    }
                    if (playStatus == 0 || 1 == playStatus) {
                        // Uses the same threshold as the member path: a gap above 2 whole seconds.
                        if (this.mPlayerVideoWrapper != null && Math.abs((this.mPlayerVideoWrapper.getCurrentPosition() / 1000) - progress) > 2) {
                            // Without current video info, playback is started after 500 ms
                            // instead.
                            if (this.mPlayerContext == null || this.mPlayerContext.getPlayer() == null || this.mPlayerContext.getPlayer().getCurrentVideoInfo() == null) {
                                this.mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SelteNexActivity.this.startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, SelteNexActivity.this.generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                                    }
                                }, 500);
                            } else {
                                this.mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SelteNexActivity.this.mPlayerContext.getPlayer().setAudioTrack(progress * 1000);
                                    }
                                }, 500);
                            }
                            ToastHelper.showToastOnMain(this, "\u8fdb\u5ea6\u540c\u6b65\u6210\u529f\uff5e");
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no player context, player or video info.
     */
    private String getPlayTitle() {
        if (this.mPlayerContext == null || this.mPlayerContext.getPlayer() == null || this.mPlayerContext.getPlayer().getVideoInfo() == null) {
            return null;
        }
        return this.mPlayerContext.getPlayer().getVideoInfo().getTitle();
    }

    /**
     * Returns null under the same conditions as getPlayTitle.
     */
    private String getPlayVid() {
        if (this.mPlayerContext == null || this.mPlayerContext.getPlayer() == null || this.mPlayerContext.getPlayer().getVideoInfo() == null) {
            return null;
        }
        return MiscUtils.getPlayerVid(this.mPlayerContext);
    }

    private String getLangCode() {
        return RoomUtils.getCurrentVideoId(this.mPlayerContext);
    }

    /**
     * Writes one "nickName;accountType;extraInfo" line per non-null entry and skips null entries.
     * An empty list gives "".
     */
    private String getAccountList(List<AccountInfo> accountInfos) {
        StringBuilder sb = new StringBuilder();
        for (AccountInfo imAccountInfo : accountInfos) {
            if (imAccountInfo != null) {
                sb.append(imAccountInfo.nickName);
                sb.append(";");
                sb.append(imAccountInfo.accountType);
                sb.append(";");
                sb.append(imAccountInfo.extraInfo);
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Builds an image view that fills its parent (-1 is MATCH_PARENT), crops to the centre and
     * shows the cd_1 colour until loaded.
     */
    private TUrlImageView generateStyle() {
        TUrlImageView mImgTest2 = new TUrlImageView(this);
        mImgTest2.setPlaceHoldImageResId(R.color.cd_1);
        mImgTest2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImgTest2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return mImgTest2;
    }
}
