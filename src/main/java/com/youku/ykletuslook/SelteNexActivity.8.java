package com.youku.ykletuslook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;

import app.player.lifecycle.LifecycleHub;
import app.lib.player.container.ContainerCreator;
import app.lib.player.display.ScreenUtils;
import com.taobao.weex.WXSDKEngine;
import com.youku.newdetail.ui.view.layout.DetailFrameLayout;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.pagecanvas.activity.ContainerActivity;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.mic.MicManager;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.chat.view.ChatMsgFragment;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import app.seltenex.util.SelteNexUtils;
import app.seltenex.playstatus.PlayStatusSyncManager;
import app.chat.nav.RoomNavigator;
import app.chat.msglist.ChatMessageListPresenter;
import app.room.chat.adapter.MessageListAdapter;
import app.room.mic.view.MicSeatView;
import chat.input.panel.ChatInputBar;
import app.room.sync.RoomEventHelper;
import app.room.sync.PlaybackSyncReporter;
import app.room.service.RoomUtils;
import app.room.service.RoomConfigs;
import app.room.service.ToastHelper;
import app.room.service.RoomMessageNotifier;
import app.permission.PermissionUtils;
import app.permission.PermissionMessages;
import detail.util.DetailUtil;
import app.logging.core.Logger2;
import app.lib.stats.StatsReporter;
import app.lib.system.utils.NetworkUtils;
import app.lib.theme.manager.ThemeManager3;
import ad.weex.util.WeexNavBarSetter;
import chat.activity.callback.ActivityResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This room page hosts the player and the chat fragment. It keeps room playback in step through
 * PlayStatusSyncManager and treats the room owner differently from members.
 */
public class SelteNexActivity extends ContainerActivity
        implements
        ContainerCreator,
        IChatListener,
        RoomEventHelper.RoomEventListener,
        ActivityResultListener,
        PlayStatusSyncManager.PlayStatusListener {

    private PermissionUtils.PermissionRequest2 mRequestHandler;
    public ChatRoomFragment mFragment;
    public Activity mActivity;
    List<PlaylistEntity> mPlayList = new ArrayList<>();
    RoomMessageNotifier mShowNoticeHelp;
    private PlayStatusSyncManager mPlaySyncManger;
    private PlaybackSyncReporter mSyncSignalTrackManager;
    private String mCurrentPlayVid;
    private boolean mBenefitGetted;
    private boolean mBenefitLimited;
    /**
     * mBenefitLimitedPosition is the position seeked to once after a start while mBenefitLimited
     * is set.
     */
    private int mBenefitLimitedPosition;
    private boolean mNotSelfPause;
    private boolean mCurrentDarkMode;
    /**
     * takeCameraIntent holds the camera intent while permission request 801 is pending.
     */
    private Intent takeCameraIntent = null;
    private File takePhotoFile = null;
    /**
     * isFirstEnter is true until the first resync. While true, an unpaused onResume skips
     * getRoomPlayStatus(false).
     */
    private boolean isFirstEnter = true;
    private boolean isPause = false;
    private boolean isActivityPause = false;
    private boolean mIsPlaySuccess = false;


    @Override
    public void onGetPermission() {
        // The player restarts only when both the wrapper and its player exist.
        if (mPlayerVideoWrapper != null && mPlayerVideoWrapper.player != null) {
            mPlayerVideoWrapper.player.replay();
        }
    }

    /**
     * The list is stored in the base class and in RoomInfoManager, then the current vid is checked
     * against it.
     */
    @Override
    public void onGetPlayList(List<PlaylistEntity> playlist) {
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "同步播放列表请求返回的list");
        super.updatePlayDataList(playlist);
        mPlayList = playlist;
        RoomInfoManager.getInstance().setPlayList(mPlayList);
        setIsVideoFromCloud(mCurrentPlayVid);
    }

    /**
     * A null response is ignored. finishIfRoomGone is given the result code before the success
     * flag is considered.
     */
    @Override
    public void onGetPlayStatus(StatusGetResponseDO responseDO) {
        if (responseDO == null) {
            return;
        }
        RoomUtils.finishIfRoomGone(responseDO.resultCode,mActivity);
        if (responseDO.getData()) {
            mIsPlaySuccess = true;
            boolean debug = Logger2.debug;
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "调用房间播放进度成功");
        }
    }

    @Override
    public void onHeadsetConnectStateChange(boolean isConnect) {
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "耳机检测", "耳机状态变化，isConnect = " + isConnect);
    }

    @Override
    public void onHideFullMask() {
        if (mFullMaskLayout != null) {
            mFullMaskLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onInputHide() {
        // The player bottom bar is shown as the 200 ms animation starts. The style layout is
        // hidden and the fragment notified only when it ends.
        hideBottomStyle(200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                getmPlayerBottomLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getmBottomStyleLayout().setVisibility(View.GONE);
                if (mFragment != null) {
                    mFragment.onInputStateChanged(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }
        );
    }

    @Override
    public void onInputShow() {
        // The fragment learns that the input is shown only after the 200 ms animation has
        // finished.
        showBottomStyle(200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mFragment != null) {
                    mFragment.onInputStateChanged(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }
        );
    }


    /**
     * A new intent clears the navigation and enabled flags set around onPause, then rebuilds the
     * play data.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RoomNavigator.navigated = false;
        RoomUtils.enabled = true;
        setPlayDataList();

    }

    @Override
    public void onPause() {
        StatsReporter.onPageDisappear(this);
        if (!RoomInfoManager.getInstance().isRoomOwner()) {
            // Members let the base class pause playback, while the owner keeps playing with the
            // voice muted so the room's progress continues.
            super.setIsNeedPause(true);
            RoomUtils.enabled = true;
        } else {
            super.setIsNeedPause(false);
            if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
                mPlayerContext.getPlayer().enableVoice(0);
            }
            RoomUtils.enabled = false;
            // Only an owner who did not leave through RoomNavigator is marked paused. Otherwise
            // isPause keeps its previous value, so onResume does not treat navigating to another
            // page as a pause.
            if (!RoomNavigator.navigated) {      //房主跳转其他页面不暂停
                isPause = true;
                RoomNavigator.navigated = false;
            }
        }
        isActivityPause = true;

        super.onPause();
        // This undoes the MODE_NIGHT_YES forced in onResume, restoring the mode that was captured
        // there.
        if (RoomConfigs.isNightModeEnabled()) {
            if (mCurrentDarkMode) {
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
        // Sync is told the page is inactive, and the pending play-status check is removed, before
        // the page goes to the background.
        if (mPlaySyncManger != null) {
            mPlaySyncManger.selteNexPageActive = false;
        }
        removeCheckPlayStatusTask();
    }

    @Override
    public void onPlayByVid(String vid, boolean isPlay) {
        if (!TextUtils.isEmpty(vid)) {
            //当正在播放视频时，在推荐页中点击播放相同视频
            if (mPlayerContext != null && mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getVideoInfo() != null){
                // Picking the video that is already playing only shows a toast. The playlist and
                // server are left unchanged.
                if(vid.equals(mPlayerContext.getPlayer().getVideoInfo().getVid())){
                    ToastHelper.showToastOnMain(this,"当前内容正在播放");
                    return;
                }
            }
            addVidToPlayList(vid, isPlay,false,null);
            mFragment.bindPlayerContext(mPlayerContext);
            // This keeps the next unpaused onResume off the getRoomPlayStatus(false) path, because
            // the newly inserted video is about to start.
            isFirstEnter = true;
            insertPlayListToServer(vid,isPlay);
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "播放推荐视频成功，vid=" + vid);
        }
    }

    @Override
    public void onPlaySelectMovie(PlaylistEntity selectAddItem) {
        if (selectAddItem != null) {
            startPlayAndSyncStatus(selectAddItem.getVideoId(), selectAddItem.getEnableRecordScreen(), generateConfigBuilder(0, RoomUtils.isVideoEntity(selectAddItem), selectAddItem.getVideoId()));
            mFragment.bindPlayerContext(mPlayerContext);
        }
    }

    @Override
    public void onRealVideoStart() {
        // Progress reporting starts at the real start and restarts in onSeekComplete after every
        // seek.
        if(mSyncSignalTrackManager != null){
            mSyncSignalTrackManager.startReporting(mPlayerContext);
        }
        if (mFragment != null && mShowNoticeHelp != null) {
            mShowNoticeHelp.notifyCloudPlayback(getPlayTitle(), getPlayVid(), mPlayList);
        }
        if (mFragment != null && mPlayerContext != null && mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getVideoInfo() != null) {
            mFragment.setCurrentVideo(mPlayerContext.getPlayer().getVideoInfo().getVid());
        }
        removeCheckPlayStatusTask();

    }

    /**
     * Both benefit flags are one-shot. Each is acted on once here and then cleared, so a later
     * start does not repeat the resync or the seek.
     */
    @Override
    public void onRealVideoStartForMember() {
        updatePlayerSizeForStarRoom();
        tryGetMemberStatus();
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "SUCCESS", "获得权益起播之后，同步房主进度, mBenefitGetted:" + mBenefitGetted);
        if (mBenefitGetted) {
            getRoomPlayStatus(false);
            mBenefitGetted = false;
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "SUCCESS", "获得权益起播之后，调用getRoomPlayStatus");
        }
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "SUCCESS", "处理权益到期，mBenefitLimited:" + mBenefitLimited);
        if (mBenefitLimited) {
            // The flag is set before the seek so the next sync step is skipped and does not move
            // the player away from mBenefitLimitedPosition.
            mPlaySyncManger.skipNextSync = true;
            mPlayerContext.getPlayer().seekTo(mBenefitLimitedPosition);
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "SUCCESS", "处理权益到期，seek进度,mBenefitLimitedPosition:" + mBenefitLimitedPosition);
            mBenefitLimited = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every listener registered in LifecycleHub gets the result first, whatever the request
        // code.
        HashMap<String, LifecycleHub.LifecycleListener> listeners = LifecycleHub.Holder.INSTANCE.listeners;
        if (listeners != null) {
            for (Map.Entry<String, LifecycleHub.LifecycleListener> entry : listeners.entrySet()) {
                LifecycleHub.LifecycleListener listener = entry.getValue();
                if (listener != null) listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        if (mRequestHandler != null && mRequestHandler.requestCode == requestCode) {
            mRequestHandler.handleResult(requestCode, permissions, grantResults);
        }
        switch (requestCode) {
            // 801 is the request code used in onStartActivityForResult. The camera intent starts
            // only if the permissions were granted, and the return skips the trailing super call.
            case 801:
                if (mRequestHandler != null && mRequestHandler.requestCode == requestCode) {
                    if (mRequestHandler.handleResult(requestCode, permissions, grantResults).isGranted()) {
                        if (takeCameraIntent != null) {
                            startActivityForResult(takeCameraIntent, 1);
                        }
                    }
                }
                return;
            // Request code 100 is handed to the chat fragment.
            case 100:
                mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
            // This restores the voice muted by the owner's onPause. Playback restarts for the
            // owner only when no pay page is showing.
            mPlayerContext.getPlayer().enableVoice(1);
            if (RoomInfoManager.getInstance().isRoomOwner() && !mPlaySyncManger.payPageShown) {
                mPlayerContext.getPlayer().start();
            }
        }
        // The membership check and night mode are applied only when resuming after this activity's
        // own onPause, not on first creation.
        if(isActivityPause){
            RoomUtils.enabled = true;
            checkUserInRoom();
            if (RoomConfigs.isNightModeEnabled()) {
                // Dark mode is captured before night mode is forced on. onPause uses
                // mCurrentDarkMode to restore the local night mode.
                mCurrentDarkMode = ThemeManager3.INSTANCE.isDarkMode();
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        }

        // After a pause, room progress is fetched with true. skipRealVideoStart is set only when
        // no pay page is showing, which keeps the pay flow untouched.
        if(isPause){
            if (mFragment != null && !mFragment.isMicOpen() && !mPlaySyncManger.payPageShown) {
                getRoomPlayStatus(true);
            }
            if(mPlaySyncManger != null && !mPlaySyncManger.payPageShown){
                mPlaySyncManger.skipRealVideoStart = true;
            }
        }else{
            if(mPlaySyncManger != null){
                mPlaySyncManger.skipRealVideoStart = false;
            }
            if (mFragment != null && !mFragment.isMicOpen()) {
                // A member coming back from the mic permission prompt resyncs with true, and the
                // flag is cleared so this happens once. Otherwise a resync with false happens only
                // after the first entry.
                if(!RoomInfoManager.getInstance().isRoomOwner() && ((MicManager)mFragment.micController).permissionRequesting){
                    getRoomPlayStatus(true);
                    ((MicManager)mFragment.micController).permissionRequesting = false;
                }else if (!isFirstEnter){
                    getRoomPlayStatus(false);
                }
            }
        }

        // While the mic is open, permissionAsked is reset so a later permission prompt can be
        // shown again.
        if (mFragment != null && mFragment.isMicOpen()) {
            ((MicManager)mFragment.micController).permissionAsked = false;
        }
        if(mPlaySyncManger != null){
            mPlaySyncManger.selteNexPageActive = true;
        }
        WXSDKEngine.setActivityNavBarSetter(new WeexNavBarSetter(1));

        StatsReporter.onPageAppear(this,"page_cyvano_room","a2h8d.19544167",null);
    }


    @Override
    public void onScreenChange(int status) {
        if (mFragment != null) {
            // The full-screen flag is read from RoomInfoManager rather than derived from status,
            // and is copied to each list and to the mic seats.
            MessageListAdapter adapter = mFragment.imChatController.msgAdapter;
            if (adapter != null) {
                adapter.fullscreen = RoomInfoManager.getInstance().isCurrentFullScreen();
            }
            MessageListAdapter adapter1 = mFragment.imChatController.starringAdapter;
            if (adapter1 != null) {
                adapter1.fullscreen = RoomInfoManager.getInstance().isCurrentFullScreen();
            }
            MicSeatView seatView = ((MicManager) mFragment.micController).micSeatView;
            if (seatView != null) {
                seatView.fullscreen = RoomInfoManager.getInstance().isCurrentFullScreen();
            }
            // 0 is the portrait (small screen) mode
            if (status == 0) {
                // Returning to portrait rebinds the mic seats from MicManager's current data, and
                // restores the chat lists and input panel wiring.
                MicManager manager = (MicManager) mFragment.micController;
                if (manager.micSeatView != null) {
                    manager.micSeatView.bindSeats(manager.micUsers, manager.micStates, manager.micOwner, manager.micCallback, null);
                    manager.micSeatView.setMicMode(manager.getMicMode());
                    manager.micSeatView.updateState(manager.micSeatView.currentState);
                    manager.micSeatView.fullscreen = true;
                    manager.micSeatView.roomId = RoomInfoManager.getInstance().getRoomId();
                }

                if (mFragment.imChatController != null) {
                    mFragment.imChatController.refreshImageViews();
                }

                if (mFragment.chatFragments != null) {
                    for (ChatMsgFragment fragment : mFragment.chatFragments) {
                        if (fragment != null) {
                            ChatMessageListPresenter controller = fragment.starController;
                            if (controller != null) {
                                controller.showReplyFor(fragment.getView());
                                controller.scrollToBottom(true);
                                if (controller.messageView != null) {
                                    controller.messageView.recyclerView.clearAnimation();
                                    if (controller.messageView.recyclerView != null) {
                                        controller.messageView.recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    if (controller.messageView.recyclerView != null) {
                                        controller.messageView.recyclerView.setAlpha(1.0f);
                                    }
                                }

                                if (mFragment.inputManager != null) {
                                    SelteNexUtils.getChatMsgListService(mFragment.getActivity()).setChatInputPanelView(mFragment.inputManager);
                                    ChatInputBar inputBar = mFragment.inputManager.inputBar;
                                    if (inputBar != null) {
                                        inputBar.listener = mFragment;
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // Outside portrait, the message input loses focus and the soft keyboard is hidden
                // if the input method is active.
                if (mFragment.messageInput != null) {
                    mFragment.messageInput.clearFocus();
                    InputMethodManager inputManager = (InputMethodManager) mFragment.messageInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null && inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(mFragment.messageInput.getApplicationWindowToken(), 0);
                    }
                }
            }
            if (mFragment.memberAdapter != null) {
                if (mFragment.playerContext != null) {
                    mFragment.memberAdapter.showIndicator = RoomInfoManager.getInstance().isCurrentFullScreen();
                    mFragment.memberAdapter.notifyDataSetChanged();
                }
            }
        }

        if (mPlayerContext != null) {
            View containerView = mPlayerContext.getPlayerContainerView();
            ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
            if (status == 0) {
                updateFragmentContainer();
                int topPadding = (int)DetailUtil.dpToPx(this,getTopStyleHeight());
                // The size and margin are changed only when the player view is not hosted in a
                // DetailFrameLayout.
                if (!(mPlayerVideoView.getParent() instanceof DetailFrameLayout)) {
                    // Portrait keeps a 16:9 player. For example, a screen width of 1080 px gives
                    // 1080 * 9 / 16 = 607 px after integer division.
                    containerParams.height = ScreenUtils.getScreenWidth(this) * 9 / 16;
                    containerParams.topMargin = topPadding;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBackImage.getLayoutParams();
                    params.topMargin = (int) DetailUtil.dpToPx(this, topPadding + 12);
                    mBackImage.setLayoutParams(params);
                }
            } else {
                containerParams.topMargin = 0;
            }

            // The right container is shown only on tablets outside full screen.
            if (SelteNexUtils.isTablet(this) && !ModeManager.isFullScreen(mPlayerContext)) {
                setRightContainerLayoutVisibility(View.VISIBLE);
            } else {
                setRightContainerLayoutVisibility(View.GONE);
            }
            // The params are applied once, after both the portrait and non-portrait branches have
            // changed them.
            containerView.setLayoutParams(containerParams);
        }

    }

    @Override
    public void onSeekComplete() {
        updatePlayerSizeForStarRoom();
        // Member status is refreshed only when mNotSelfPause is false.
        if (!mNotSelfPause) {
            tryGetMemberStatus();
        }
        if(mSyncSignalTrackManager != null){
            mSyncSignalTrackManager.startReporting(mPlayerContext);
        }
    }

    @Override
    public void onShowFullMask() {
        if (mFullMaskLayout != null) {
            mFullMaskLayout.setVisibility(View.VISIBLE);
            mFullMaskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFragment != null) {
                        mFragment.hidePlayListAndMask();
                    }
                }
            });
        }
    }

    @Override
    public void onStartActivityForResult(Intent intent, int requestCode, File imagePath) {
        // On Android 13 and above, READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE. Camera is
        // requested in both cases.
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

        if(NetworkUtils.isAndroidTOrAbove()){
            permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};
        }

        // When everything is already granted, the intent starts at once with the caller's
        // requestCode. A null intent only returns.
        if (PermissionUtils.areAllGrantedActivity(this, permissions)) {
            if (intent != null) {
                takePhotoFile = imagePath;
                startActivityForResult(intent, requestCode);
            }
            return;
        }
        // The intent and file are kept until the 801 result arrives. onRequestPermissionsResult
        // launches the stored intent with request code 1.
        takeCameraIntent = intent;
        takePhotoFile = imagePath;
        PermissionMessages.rationaleMessages(permissions, "");
        mRequestHandler = PermissionUtils.requestPermissions(this, 801, permissions);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUpdatePlayStatusSucceed(String vid) {
        getUserList();
    }


}
