package com.youku.ykletuslook;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;
import android.content.IntentFilter;
import android.widget.FrameLayout;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatDelegate;

import app.logging.core.Logger2;
import app.player.container.ContainerCreator;
import app.seltenex.util.SelteNexUtils;
import im.accs.dispatch.AccsCounter;
import lib.app.talk.chatroom.service.ChatRoomCallbackAdapter;
import im.accs.dispatch.ChatRoomCallbackWrapper;
import chat.activity.callback.ActivityResultListener;
import app.movielist.view.MovieTag;
import app.movielist.view.MoviesPage;
import app.chat.msglist.MsgListController;
import app.room.sync.PlaybackSyncEmptyHolder;
import app.room.sync.PlaybackSyncReporter;
import app.room.sync.RoomEventHelper;
import app.room.sync.RoomMenuController;
import app.room.service.RoomMessageNotifier;
import app.room.service.ToastHelper;
import app.seltenex.playstatus.PlayStatusSyncManager;
import app.live.mic.dispatch.LivePlayerMessages;
import app.core.debug.api.config.DebugConfig;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.pagecanvas.activity.ContainerActivity;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.movielist.MovieListView;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.yktalk.sdk.base.api.accs.model.ActionCROperateSignal;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomUserInfo;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopRoomBaseRequest;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;
import detail.util.DetailUtil;
import app.room.service.RoomUtils;
import app.player2.Player;
import app.common.helpers.MiscUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.ykletuslook.room.bean.RoomExtBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import app.chat.ChatSession;
import chat.room.listeners.FollowCheckRunnable;
import app.chat.mic.MicInitRunnable;
import app.seltenex.request.callback.PlaylistUpdateCallback;
import app.seltenex.request.callback.PrivateRoomCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.room.service.RoomConfigs;
import app.util3.NetworkUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.base.util.Logger;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.youku.kubus.Response;
import com.youku.newdetail.ui.view.SimpleTabLayout;
import com.youku.oneplayer.PlayerContext;
import com.youku.player.goplay.Point;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.ykletuslook.chat.mic.MicManager;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomInfo;
import app.seltenex.request.callback.AnthologyCallback;
import app.seltenex.request.callback.PlaylistCallback;
import app.seltenex.request.callback.SeriesCallback;
import app.main.live.info.LiveInfoRequest;
import app.main.service.api.task.TaskScheduler;
import app.player.control.VideoParams;
import com.alibaba.fastjson.JSONArray;
import com.taobao.tao.log.TLog;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.pagecanvas.player.AnthologyDataDo;
import com.youku.ykletuslook.chat.network.vo.PlaylistGetResponseDO;
import app.youku.config.core.storage.PreferenceStore;
import app.chat.input.ChatInputController;



import app.chat.view.ChatMarker;
import app.seltenex.request.callback.PlaylistSyncCallback;

import app.live.mic.dispatch.MessageDispatcher;
import app.live.player.plugin.ControlPluginFactory;
import plugin.anthology.view.AnthologyPluginFactory;
import app.player.chat.fullscreen.FullScreenChatPluginFactory;
import app.player.chat.plugin.ChatPluginFactory;
import app.player.plugin.fullscreentop.FullscreenTopPluginFactory;
import c.q0.l7.o.e.ownergesture.OwnerGestureFactory;
import c.q0.l7.o.e.movielist.MovieListPluginFactory;
import c.q0.l7.o.e.orientation.OrientationPluginFactory;
import app.live.player.plugin.pay.PayControlPluginFactory;
import app.player.roomfilm.RoomSelectFilmPluginFactory;
import app.share.plugin.SharePluginFactory;
import app.player.speed.PlaySpeedPluginFactory;
import app.player.smalltop.SmallScreenTopPluginFactory;
import app.player.volume.VolumePresenterFactory;
import app.player.plugin.volume.VolumePluginFactory;
import app.modules.seltenex.room.manager.MicRoomController;
import app.modules.seltenex.room.manager.RoomShareHelper;
import app.core.plugin.runtime.PluginFactory;
import com.youku.ykletuslook.chat.playlist.PlayListView;
import com.youku.ykletuslook.chat.view.ChatMsgFragment;
import com.youku.ykletuslook.room.bean.BenefitInfoBean;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils.LogType;
import app.player.fold.FoldScreenUtils;
import app.format.PlanetUtils;
import app.core.room.ui.stats.StatsReporter;
import app.core.config.AppConfig;
import app.player.lifecycle.LifecycleHub;
import app.core.device.api.util.DeviceUtils;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.core.theme.manager.ThemeManager3;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.player2.config.DefaultCreator;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.MtopProvider;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.ykletuslook.room.bean.ConnectMicroInfoBean;
import app.live.ui.ScreenUtils;
import com.taobao.weex.WXSDKEngine;
import com.youku.newdetail.ui.view.layout.DetailFrameLayout;
import com.youku.oneplayer.ModeManager;
import app.chat.nav.RoomNavigator;
import app.chat.msglist.ChatMessageListPresenter;
import app.room.chat.adapter.MessageListAdapter;
import app.room.mic.view.MicSeatView;
import chat.input.panel.ChatInputBar;
import app.permission.PermissionUtils;
import app.permission.PermissionMessages;
import ad.weex.util.WeexNavBarSetter;
import app.core.debug.DebugFlags;
import app.room.member.RoomMemberAdapter;
import detail.util.CommonUtil;
import app.detail.select.MainHandler;
import app.base.identity.DeviceIdHelper;
import com.youku.phone.cmsbase.dto.SystemInfo;
import app.seltenex.room.AccountInfoUpdater;
import chat.room.listeners.FragmentRef;
import chat.room.listeners.MovieListRunnable;
import app.movielist.view.MovieCallback;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.chat.view.ChatListController;
import app.player.util3.PlayerUtils;
import app.core.player.util.ScreenHelper;
import app.core.talk.api.room.ChatRoomResponseHandler;
import com.youku.yktalk.sdk.base.api.accs.model.ActionSDOperateSignal;
import com.youku.yktalk.sdk.base.api.mtop.model.UserListInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Iterator;

/**
 * Room playback screen. Member players follow the owner's play status signals (102), covering
 * video, progress, pause state, language and speed.
 *
 * Room screen that hosts the player and the chat fragment. It also listens for room events,
 * activity results and play status changes from the sync manager.
 *
 * This screen keeps mPlayList in step with the room's play list, tracks room members, and repeats
 * play-status checks with a growing delay until playback succeeds.
 *
 * Room screen for watching together. It joins the player container with the chat fragment and
 * keeps room play status in sync. Owners and members differ in plugin config, continue-play and
 * status fetching.
 *
 * Room activity that receives chat-room operate signals and routes them to the fragment, the
 * player and the room managers.
 *
 * This room page hosts the player and the chat fragment. It keeps room playback in step through
 * PlayStatusSyncManager and treats the room owner differently from members.
 */
public class SelteNexActivity extends ContainerActivity
        implements ContainerCreator, IChatListener, RoomEventHelper.RoomEventListener, ActivityResultListener, PlayStatusSyncManager.PlayStatusListener {
    private static final String TAG = "SelteNexActivity";
    /**
     * Created once in showChatFragment and then shared with the notifier, the session presenter
     * and the mic manager. onGetOperateSignalMessage drops every signal while this is still null,
     * and many callbacks below dereference it directly, so they depend on showChatFragment having
     * run.
     */
    public ChatRoomFragment mFragment;
    /**
     * Set to this at the very start of onCreate. Request callbacks and receivers use it to finish
     * the screen or show toasts after the anonymous class has lost the plain this reference.
     */
    public Activity mActivity;
    /**
     * Built in initRoomManager around one ChatRoomParam. That param is shared and mutated by
     * several requests: getRoomInfo and getRoomInfoOnShare rewrite its ext, and getUserList
     * rewrites its fetch count and cursor. Any request sent afterwards therefore carries whatever
     * the last writer left in it.
     */
    private RoomMenuController mSelteNexRoomManager;
    /**
     * Local playlist. When insertPlayListToServer gets no explicit ids, it builds the upload
     * string from this list.
     * The fragment's anthologyPlayList holds this same list object, so it is always cleared and
     * refilled in place. Assigning a new list here would leave the fragment reading the old one.
     */
    List<PlaylistEntity> mPlayList = new ArrayList<PlaylistEntity>();
    /**
     * Parsed from the ext JSON of the room-info response and null until that response arrives.
     * While it is null, getTopStyleHeight returns the small height, getTopStyleView leaves the
     * image empty and the 113 keepalive cannot restart the mic stream.
     */
    private RoomInfoBean mRoomInfo;
    /**
     * True until the first updatePlayListAndPlay picks a video to start. onPlayByVid sets it back
     * to true, so the playlist reload that follows an upload starts the chosen video instead of
     * only resuming. onResume asks for create-type status only once this is false.
     */
    private boolean isFirstEnter = true;
    /**
     * The first join signal posts greetings after 60 ms and, for members, a mic tip after 3000 ms.
     * Every later join posts the greeting immediately with no tip.
     */
    private boolean isFirstShowEnterMessage = true;
    /**
     * Set only in onPause, and only for the owner when RoomNavigator.navigated is false. onResume
     * reads it to request a resume-type status and to set skipRealVideoStart on the sync manager.
     */
    private boolean isPause = false;
    private boolean isActivityPause = false;//页面是否暂停
    /**
     * Set when dealPlayStatus switches the language of a playing member in place. After the
     * restarted video begins, tryGetMemberStatus sees it, requests the room status once more and
     * clears it.
     */
    private boolean isLanguageChanged;
    /**
     * Last fold-expanded state seen. onConfigurationChanged compares the new state with it to
     * decide whether to reset orientation and refresh chat images.
     */
    private boolean isFoldScreenAndExpand;
    /**
     * Presenter created in initSessionPresent before showChatFragment, which hands it to the new
     * fragment. onConfigurationChanged refreshes its images when the fold state or the expanded
     * size changes.
     */
    private MsgListController mSession;
    /**
     * Kept so unregisterLoginReceiver can remove the force-exit receiver that
     * registerLocalBroadCase added.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * 服务返回播放状态，如果success，则不再进行检测
     */
    private boolean mIsPlaySuccess = false;
    /**
     * Created in showChatFragment after the fragment exists, so it holds that fragment. Signal
     * handlers use it to announce cloud playback, send greetings and post private-room notices.
     */
    RoomMessageNotifier mShowNoticeHelp;
    /**
     * 两次操作之间的间隔
     * Starts at 5000 and goes back to 5000 whenever the check task is removed.
     * Delay counter in milliseconds, advanced and checked by PlayStatusCheckTask.
     */
    private long mDelayCheckTime = 5000L;
    /**
     * Inflated by initStyle from the bottom-style layout; mStyleImage is looked up inside it.
     */
    private View mStyleView;

    /**
     * Image inside mStyleView. setDefaultConfig loads the default atmosphere image into it only
     * when both this and mStyleTopImage exist.
     */
    private TUrlImageView mStyleImage;

    /**
     * Created by getTopStyleView through generateStyle, replacing any earlier instance.
     * getRoomInfo reloads it once room info arrives, choosing the tablet URL on tablets.
     */
    private TUrlImageView mStyleTopImage;

    private TUrlImageView mStyleLeftImage;

    private TUrlImageView mStyleRightImage;

    /**
     * Image inside mPlayerBottomView, looked up by initStyle from the second inflation of the same
     * layout.
     */
    private TUrlImageView mStyleImageDown;

    /**
     * A second inflation of the bottom-style layout, handed to the container through
     * getPlayerBottomView.
     */
    private View mPlayerBottomView;

    /**
     * Exists only in interactive rooms, where onCreate builds a separate player context for the
     * mic stream. The 113 keepalive signal restarts it with the room's other-side URL when it is
     * not playing. onDestroy stops it and destroys its player.
     */
    private LivePlayerMessages mMpuPlayer;

    /**
     * Created and registered in onCreate for headset plug, noisy-audio and Bluetooth changes, with
     * this as listener. onDestroy unregisters its receiver and clears it.
     */
    private RoomEventHelper mHeadsetHelper;
    /**
     * Created in onCreate on the main thread, so every delayed seek, pause, retry check and
     * greeting posted through it runs on the main thread. onDestroy removes every pending callback
     * and message in one call.
     */
    Handler mHandler;
    /**
     * The owner shows the mic tip once, on the first join signal that names someone other than the
     * owner; after that this stays false.
     */
    private boolean isFirstUserCome = true; // 是否是第一次用户进入房间
    /**
     * False until tryGetMemberStatus first runs. Together with isLanguageChanged it decides
     * whether a member requests the room status again after a real video start or a seek.
     */
    private boolean mIsFirstPlay;
    /**
     * Stores the app theme's dark state when the night-mode switch is on, because onCreate forces
     * this screen dark. onPause and onDestroy restore the local night mode from this value.
     */
    private boolean mCurrentDarkMode;

    /**
     * Last VOD video id passed to startPlayAndSyncStatus. onGetPlayList uses it to recompute the
     * cloud-source flag against the new list.
     */
    private String mCurrentPlayVid;
    /**
     * JSON text of the last 202 mic signal handled. A 202 whose text equals it does not add
     * another chat message, which keeps a repeated signal from showing twice.
     */
    private String mCurrentExt;
    /**
     * Captured once in onCreate. After a logout broadcast the leave request still needs the id
     * that was logged in, so LoginReceiver reads this copy rather than the current login id.
     */
    private String mCurrentYtid; //当前用户的ytid
    /**
     * Taken from enableRecordScreen in the room-info ext by getRoomInfoById. false sets
     * FLAG_SECURE on the window, and the value is copied into every anthology entry and bean.
     */
    private boolean mCurrentShowEnableRecord;
    /**
     * Play id from the launch parameters when a show id is present. It is the video started from
     * the anthology for the owner and the fallback video id written into the room-info ext.
     */
    private String mPlayId;
    /**
     * Reporter built on the sync manager in initManager. Reporting starts on real video start,
     * seek completion and owner change; onDestroy removes its report task for owners.
     */
    private PlaybackSyncReporter mSyncSignalTrackManager;
    /**
     * True when this screen paused the member's player because of the owner's pause. A later
     * status-1 signal from an owner start, language or speed change resumes playback only while it
     * is set, and onSeekComplete skips the member status request while it is set.
     */
    private boolean mNotSelfPause;
    /**
     * Created in initRoomManager and checked for non-null before member-list refreshes in
     * type-four rooms; getUserList requires it in that room type.
     */
    private PlaybackSyncEmptyHolder starRoomManager; //超级粉丝房
    /**
     * Camera intent saved while the camera permission is requested with code 801. When that
     * request returns with every permission granted, it is started with request code 1.
     */
    private Intent takeCameraIntent = null;
    /**
     * Target file for the camera picture. onActivityResult forwards to super and sends the image
     * only while this is non-null and the result is OK.
     */
    private File takePhotoFile = null;

    /**
     * Permission request returned for code 801. onRequestPermissionsResult compares its request
     * code before handling the result.
     */
    private PermissionUtils.PermissionRequest2 mRequestHandler;

    /**
     * Null until registerLoginReceiver runs, which keeps the receiver from being registered twice;
     * unregisterLoginReceiver clears it again.
     */
    private LoginReceiver mLoginReceiver;

    /**
     * Force-exit receiver registered with the local broadcast manager in onCreate.
     */
    private ForceExitReceiver broadcastReceiver;

    /**
     * Finishes this activity when the local force-exit broadcast arrives; any other action is
     * ignored.
     */
    public class ForceExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.youku.seltenex.forceExit".equals(action)) {
                SelteNexActivity.this.finish();
            }
        }
    }

    /**
     * 延迟后检查播放状态并重试
     *
     * @param needRetry
     */
    private void checkPlayStatusAndRetry(boolean needRetry) {
        // One task instance is reused, so removeCallbacks in removeCheckPlayStatusTask drops every
        // pending post of it at once. retryFlag is overwritten on each call, so the most recent
        // caller's flag applies to all pending runs.
        if (mCheckPlayStatusTask == null) {
            mCheckPlayStatusTask = new PlayStatusCheckTask();
        }
        mCheckPlayStatusTask.retryFlag = needRetry;
        // The delay is read at posting time, and the task raises it before each further request.
        // Example: the first call posts at 5000 ms; the run raises it to 10000 and calls
        // getRoomPlayStatus, which posts again at 10000, then 15000, then 20000. The run after
        // that reaches 25000 and stops, so triggers go out at 0, 5, 15 and 30 seconds and the loop
        // ends at 50 seconds.
        long delayCheckTime = mDelayCheckTime;
        if (DebugConfig.debug) {
        }
        mHandler.postDelayed(mCheckPlayStatusTask, delayCheckTime);
    }

    /**
     * Created lazily by checkPlayStatusAndRetry; removeCheckPlayStatusTask does nothing while it
     * is null.
     */
    private PlayStatusCheckTask mCheckPlayStatusTask;

    /**
     * One step of the retry loop. The loop continues only because getRoomPlayStatus posts this
     * task again through checkPlayStatusAndRetry.
     */
    public class PlayStatusCheckTask implements Runnable {
        /**
         * Passed on to getRoomPlayStatus, so true makes every retried trigger a resume type
         * (owner_resume or member_resume) instead of a create type.
         */
        public boolean retryFlag;

        @Override
        public void run() {
            // The check does nothing once the server has reported success or while the page is
            // paused, and this method does not schedule another run.
            //未播放成功时每次延长5秒重新查询，超过20秒后停止检查
            if (!mIsPlaySuccess && !isActivityPause) {
                mDelayCheckTime += 5000L;
                if (mDelayCheckTime <= 20000L) {
                    getRoomPlayStatus(retryFlag);
                } else {
                    // Past the 20000 ms limit the loop ends: pending posts are removed and the
                    // delay returns to 5000 for the next getRoomPlayStatus call.
                    removeCheckPlayStatusTask();
                }
            }
        }
    }

    /**
     * 检查是否在房间中，不在则退出
     */
    private void checkUserInRoom() {
        // Asks the server whether the login user is still in the room. A false answer shows a
        // toast and finishes the screen; a true answer refreshes the member list. onResume calls
        // this after a real pause, and a failure only logs.
        AccsCounter.ChatRoomCallback callback = new AccsCounter.ChatRoomCallback() {

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (errorInfo != null) {
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, errorInfo.resCode, "用户检查是否还在房间失败：" + errorInfo.toString());
                    if (DebugConfig.debug) {
                    }
                }
            }

            @Override
            public void onSuccess(Object t) {
                // The result is unboxed as a Boolean; false means the server no longer lists this
                // user in the room.
                if (!(Boolean) t) {
                    ToastHelper.showToastOnMain(SelteNexActivity.this, "你已离开房间");
                    SelteNexActivity.this.finish();
                } else {
                    getUserList();
                }
            }
        };
        // Both the request helper and the param come from the room manager, so initRoomManager
        // must have run before this is called.
        AccsCounter accsCounter = mSelteNexRoomManager.accsCounter;
        ChatRoomParam roomParam = mSelteNexRoomManager.roomParam;
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        accsCounter.initRequest(request, roomParam, "mtop.youku.im.chatroom.checkuser");
        String paramText = roomParam.toString();
        // The adapter wraps the local callback, and the outer wrapper also receives the param
        // text.
        ChatRoomCallbackAdapter callbackAdapter = new ChatRoomCallbackAdapter(accsCounter, callback);
        accsCounter.sendRequest("checkUserInRoom", request, new ChatRoomCallbackWrapper(accsCounter, callbackAdapter, paramText));
    }

    /**
     * Copies each target user of a join signal into an AccountInfo for the fragment's member list,
     * keeping the signal order. Every copy gets accountType 2, whatever the user's own type.
     */
    private List<AccountInfo> convertAccountInfo(ActionCROperateSignal signal) {
        List<AccountInfo> list     = new ArrayList<>();
        for (ChatRoomUserInfo userInfo : signal.targetUsers) {
            AccountInfo mAccountInfo = new AccountInfo();
            mAccountInfo.accountId = userInfo.accountId;
            mAccountInfo.profilePicture = userInfo.profilePicture;
            mAccountInfo.nickName = userInfo.nickName;
            mAccountInfo.intro = userInfo.intro;
            mAccountInfo.extraInfo = userInfo.extraInfo;
            mAccountInfo.accountType = 2;
            mAccountInfo.gender = userInfo.gender;
            mAccountInfo.birthday = userInfo.birthday;
            mAccountInfo.utdid = userInfo.utdid;
            mAccountInfo.appKey = userInfo.appKey;
            list.add(mAccountInfo);
        }
        return list;
    }

    /**
     * 调节播放速度
     *
     * @param changeRate 播放速度
     */
    private void changeSpeed(double changeRate) {
        // Posts the rate as event data on the player's event bus; whichever plugin handles
        // set_play_speed applies it. A missing player context or bus throws inside the try, and
        // that error is only logged.
        try {
            Event firstEvent = new Event("kubus://player/notification/set_play_speed");
            firstEvent.data = changeRate;
            this.getPlayerContext().getEventBus().post(firstEvent);
        } catch (Exception ignored) {
            if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "changeSpeed error" + ignored.getCause());
            ignored.printStackTrace();
        }
    }


    /**
     * Tab list parsed from the search response in requestMovieListData. The first tab's value is
     * the key under which its page is stored in mMoviesDataList.
     */
    private List<MovieTag>       mTabDataBeans; //片单列表
    /**
     * Created in initManager and rebound by setPlayerContext to each new player event bus. Its
     * flags (selteNexPageActive, payPageShown, skipNextSync, skipRealVideoStart,
     * ignoreAdEndStatus, receivedVip) are read and written throughout this class.
     */
    private PlayStatusSyncManager mPlaySyncManger;
    /**
     * Movie pages keyed by tab value; requestMovieListData fills only the first tab's entry.
     */
    private Map<String, MoviesPage> mMoviesDataList = new HashMap(); //电影列表
    /**
     * Movie list view, either obtained from a player plugin or created in showMovieListView;
     * hideMovieListView releases its data.
     */
    private MovieListView           mMovieListView;
    /**
     * Set when signal 112 restarts playback for this client. onRealVideoStartForMember then seeks
     * to mBenefitLimitedPosition once and clears it.
     */
    private boolean mBenefitLimited;
    /**
     * Set by signal 111 for the beneficiary. onRealVideoStartForMember then requests the room
     * status once and clears it.
     */
    private boolean mBenefitGetted;
    /**
     * Player position at the time of signal 112. It is used both as the restart index and as the
     * later seekTo target.
     */
    private int mBenefitLimitedPosition;
    /**
     * Last screenWidthDp and screenHeightDp seen while the fold is expanded; both stay 0 until the
     * first configuration change in that state.
     */
    private int foldScaleScreenWidth = 0;
    private int foldScaleScreenHeight = 0;

    /**
     * Appends one entry unless some entry already has vid or ytid as its video id. Content entries
     * use ytid and content type 1; others use vid and type 0. Example: list [A] with vid A adds
     * nothing, while vid B gives [A, B].
     */
    private void addVidToPlayList(final String vid, boolean enableRecord, boolean isContent, final String ytid) {
        PlaylistEntity entity = new PlaylistEntity();
        entity.setEnableRecordScreen(enableRecord);
        entity.setContentType(isContent ? 1 : 0);
        if (isContent) {
            entity.setVideoId(ytid);
        } else {
            entity.setVideoId(vid);
        }

        boolean needAdd = true;
        if (mPlayList.size() > 0) {
            for (int i = 0; i < mPlayList.size(); i++) {
                // && binds tighter than ||, so the test is "vid matches" or "ytid matches"; an
                // empty id never counts as a match.
                if (!TextUtils.isEmpty(vid) && vid.equals(mPlayList.get(i).getVideoId())
                        || !TextUtils.isEmpty(ytid) && ytid.equals(mPlayList.get(i).getVideoId())) {
                    needAdd = false;
                    break;
                }
            }
        }
        if (needAdd) {
            mPlayList.add(entity);
        }
    }


    // region PERMISSION
    private static final int PERMISSION_REQUEST_CAMERA     = 801;

    /**
     * Not referenced by name below; the permission switch uses the literal codes directly.
     */
    private static final int PERMISSION_REQUEST            = 1000;
    /**
     * Same value as the literal 100 that onRequestPermissionsResult forwards to the fragment.
     */
    private static final int PERMISSION_REQUEST_AUDIO_REC  = 100;

    /**
     * Same value as the literal 4096 tested in onActivityResult, where a logged-in result notifies
     * the lifecycle listeners.
     */
    private static final int LOGIN_REQUEST_CODE           = 4096;
    // endregion

    // Requests the user list after a random delay below delayLength milliseconds.
    private void delayRequestUserList(int delayLength) {
        // Runs only in type-four rooms once the handler and the star-room holder exist.
        // Math.random is below 1, so the delay is below delayLength, and 0 when delayLength is 0.
        // Example: delayLength 3000 and a random value of 0.42 give 1260 ms, which spreads
        // member-list requests from many clients over time.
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
        // Without a player the signal is ignored. Each field has a fallback: playStatus, progress
        // and video type become 0 when they are not integers, total seconds becomes 0 and speed
        // becomes 1.0. progress is in seconds and is multiplied by 1000 for every seek and start
        // index below.
        if (this.mPlayerContext != null && this.mPlayerContext.getPlayer() != null) {
            Player player = this.mPlayerContext.getPlayer();
            if (player == null) {
                return;
            }
            // Branches below: status 0 and 1 start or seek, and status 2 pauses. Before any of
            // them, a member may switch language or video and return.
            int playStatus = RoomUtils.parseIntOrDefault(statusInfo.getString("playStatus"), 0);
            String currentVideoId = statusInfo.getString("currentVideoId");
            String totalSeconds = statusInfo.getString("totalSeconds");
            long totalSecondsLong;
            try {
                totalSecondsLong = Long.parseLong(totalSeconds);
            } catch (NumberFormatException e) {
                totalSecondsLong = 0;
            }
            // Owner progress is first mapped through getSyncPlayPositionAddCutAd, so it includes
            // pre-roll ads when the player reports them.
            int progress = getSyncPlayPositionAddCutAd(RoomUtils.parseIntOrDefault(statusInfo.getString("progress"), 0));
            int videoType = RoomUtils.parseIntOrDefault(statusInfo.getString("currentVideoType"), 0);
            // The signal is expected to carry enableRecordScreen, because the value is unboxed
            // directly.
            boolean isEnableRecordScreen = statusInfo.getBoolean("enableRecordScreen").booleanValue();
            String currentLanguage = null;
            // The owner's language is stored even when this client is the owner, so every later
            // generateConfigBuilder call passes it as upsExt.
            if (statusInfo.containsKey("language")) {
                currentLanguage = statusInfo.getString("language");
                RoomInfoManager.getInstance().setLanguage(currentLanguage);
            }
            double playSpeed = 1.0d;
            if (statusInfo.containsKey("playSpeed")) {
                String playSpeedStr = statusInfo.getString("playSpeed");
                try {
                    playSpeed = Double.parseDouble(playSpeedStr);
                } catch (NumberFormatException e2) {
                    playSpeed = 1.0d;
                }
            }
            // actionFrom in this ext steers most branches below. When ext is missing the bean is
            // null, and every actionFrom test fails.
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
            SelteNexUtils.logAlarm(logType, "SUCCESS", "\u6536\u5230102\u4fe1\u4ee4\uff0ccurrentVideoId\uff1a" + currentVideoId);
            SelteNexUtils.logSignal(logType, "102", "\u64ad\u653e\u540c\u6b65\u4fe1\u4ee4\uff1a" + logInfo.toString());
            // Members follow the owner through the branches below. The owner reacts only to
            // owner_create and owner_resume, in the else branch at the end.
            if (!RoomInfoManager.getInstance().isRoomOwner()) {
                // Refreshes the member list when benefits are on and the player's current video
                // differs from the owner's.
                updateUserListForBenefit(currentVideoId);
                // Status answers to a member's ad-end request are dropped while the sync manager
                // sets ignoreAdEndStatus.
                if (roomExtBean != null && "member_get_on_ad_end_status".equals(roomExtBean.actionFrom) && this.mPlaySyncManger.ignoreAdEndStatus) {
                    return;
                }
                // The literal text "null" counts as no local value, and an empty incoming language
                // also clears it, so the language check below is skipped in both cases.
                String languageCode = getLangCode();
                if ("null".equals(languageCode) || "".equals(currentLanguage)) {
                    languageCode = null;
                }
                // Follow the owner's language when it differs from the local one
                if (!TextUtils.isEmpty(languageCode) && !TextUtils.isEmpty(currentLanguage) && !DetailUtil.isSameLanguage(currentLanguage, languageCode)) {
                    // An idle player (state 0) is started fresh at the owner's progress. A playing
                    // one changes language in place and sets isLanguageChanged so status is
                    // fetched again after the restart. In any other state the code goes on to the
                    // checks below.
                    if (player.getCurrentState() == 0) {
                        boolean debugEnabled = Logger2.debug;
                        startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                        return;
                    }
                    if (player.isPlaying()) {
                        boolean debugEnabled = Logger2.debug;
                        this.mPlayerContext.getPlayer().changeLanguage(currentLanguage, null);
                        this.isLanguageChanged = true;
                        ToastHelper.showToastOnMain(this.mActivity, "\u540c\u6b65\u623f\u4e3b\u8bed\u8a00\u6210\u529f");
                        return;
                    }
                }
                // Members return on owner_resume without touching playback.
                if (roomExtBean != null && "owner_resume".equals(roomExtBean.actionFrom)) {
                    return;
                }
                // A screen_change from the owner is ignored while the member's player is in state
                // 6 or 9.
                if (roomExtBean != null && "screen_change".equals(roomExtBean.actionFrom)
                        && (player.getCurrentState() == 6 || player.getCurrentState() == 9)) {
                    return;
                }
                // The member plays another video than the owner
                if (player.getCurrentState() != 9 && player.getCurrentVideoInfo() != null && !TextUtils.isEmpty(player.getCurrentVideoInfo().vid) && !player.getCurrentVideoInfo().vid.equals(currentVideoId)) {
                    // The member switches to the owner's video at the owner's progress. It then
                    // announces the cloud playback title, and updateShowId may reload the
                    // anthology when the show id changed.
                    startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                    if (roomExtBean != null && !TextUtils.isEmpty(roomExtBean.playTitle) && this.mShowNoticeHelp != null) {
                        this.mShowNoticeHelp.notifyCloudPlayback(roomExtBean.playTitle, currentVideoId, this.mPlayList);
                        updateShowId(roomExtBean.currentShowId);
                    }
                    return;
                }
                // Status 0 cases: the same video in state 9 only seeks, and only while the page is
                // active; a type-one video in state 9 is left alone; a playing player seeks; an
                // idle player starts.
                if (playStatus == 0) {
                    if (player.getCurrentState() == 9 && !TextUtils.isEmpty(player.getCurrentVideoInfo().vid) && player.getCurrentVideoInfo().vid.equals(currentVideoId)) {
                        if (this.mPlaySyncManger.selteNexPageActive) {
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
                    if (player.getCurrentState() == 0) {
                        startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                        ToastHelper.showToastOnMain(this, "房主开始播放");
                    }
                    // Reached after the idle-start check without returning, so a state-9 player
                    // showing a different video is restarted here too, but only while the page is
                    // active.
                    if (player.getCurrentVideoInfo() != null && !TextUtils.isEmpty(player.getCurrentVideoInfo().vid) && !player.getCurrentVideoInfo().vid.equals(currentVideoId) && player.getCurrentState() == 9 && this.mPlaySyncManger.selteNexPageActive) {
                        startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                    }
                    if (roomExtBean != null && !TextUtils.isEmpty(roomExtBean.playTitle) && this.mShowNoticeHelp != null) {
                        this.mShowNoticeHelp.notifyCloudPlayback(roomExtBean.playTitle, currentVideoId, this.mPlayList);
                        updateShowId(roomExtBean.currentShowId);
                    }
                }
                if (2 == playStatus) {
                    // The status-2 pause needs both the player wrapper and ext; without ext
                    // nothing is paused.
                    if (this.mPlayerVideoWrapper == null || roomExtBean == null) {
                        return;
                    }
                    // An idle member is started first so the video and position load, then paused
                    // 1500 ms later. mNotSelfPause records that the owner caused this pause.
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
                    // && binds tighter than ||: the pause runs when the member is playing and the
                    // action is an owner pause, a member status request or a member resume, or in
                    // any case for screen_change. Controls are shown first and the pause follows
                    // after 500 ms.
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
                        // A member that resumed while the owner is paused is started and then
                        // paused again 1000 ms later, and the owner-pause event is posted for the
                        // player plugins.
                        boolean isWrapperPaused = this.mPlayerVideoWrapper.player == null || !this.mPlayerVideoWrapper.player.isPlaying();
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
                    // An idle member starts at the owner's progress, announces the title and
                    // returns, so none of the seek or speed checks run.
                    if (player.getCurrentState() == 0) {
                        startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                        if (roomExtBean != null && !TextUtils.isEmpty(roomExtBean.playTitle) && this.mShowNoticeHelp != null) {
                            this.mShowNoticeHelp.notifyCloudPlayback(roomExtBean.playTitle, currentVideoId, this.mPlayList);
                            updateShowId(roomExtBean.currentShowId);
                        }
                        return;
                    }
                    // Returning here keeps a pause the member chose. After player.start() the code
                    // still falls through to the video, seek and speed checks below.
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
                    // If the player is still in state 9, syncing continues when the page is active
                    // and the action is not a member status request or resume. Otherwise it stops,
                    // unless benefits are enabled or the room is interactive.
                    if (player.getCurrentState() == 9) {
                        if (this.mPlaySyncManger.selteNexPageActive && (roomExtBean == null || (!"member_get_status".equals(roomExtBean.actionFrom) && !"member_resume".equals(roomExtBean.actionFrom)))) {
                            if (DebugConfig.isDebug()) {
                                boolean debugEnabled = Logger2.debug;
                            }
                        } else if (!RoomInfoManager.getInstance().isBenefitAbility() && !RoomUtils.isInteractiveRoom()) {
                            return;
                        }
                    }
                    // A different video id restarts with the owner's video at the owner's progress
                    // instead of seeking.
                    if (!TextUtils.isEmpty(player.getCurrentVideoInfo().vid) && !player.getCurrentVideoInfo().vid.equals(currentVideoId)) {
                        startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                        if (roomExtBean != null && !TextUtils.isEmpty(roomExtBean.playTitle) && this.mShowNoticeHelp != null) {
                            this.mShowNoticeHelp.notifyCloudPlayback(roomExtBean.playTitle, currentVideoId, this.mPlayList);
                            updateShowId(roomExtBean.currentShowId);
                        }
                        return;
                    }
                    MiscUtils.newBuilder("mPlayerVideoWrapper:").append(this.mPlayerVideoWrapper).toString();
                    // A mic sync click from either side forces a seek even when the positions are
                    // close.
                    boolean isGetOnMickAction = roomExtBean != null && ("sync_click_member".equals(roomExtBean.actionFrom) || "sync_click_owner".equals(roomExtBean.actionFrom));
                    // Seek when the local position is more than two seconds off
                    boolean isSyncDifferent = this.mPlayerVideoWrapper != null && (Math.abs((this.mPlayerVideoWrapper.getCurrentPosition() / 1000) - progress) > 2 || isGetOnMickAction);
                    // Example: a local position of 118500 ms gives 118 s; owner progress 121
                    // differs by 3, which is more than 2, so the player seeks to 121000 ms after
                    // 500 ms. Owner progress 120 differs by 2 and causes no seek.
                    if (isSyncDifferent) {
                        this.mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RoomUtils.formatDuration(progress);
                                boolean debugEnabled = Logger2.debug;
                                SelteNexActivity.this.mPlayerVideoWrapper.seekTo(progress * 1000);
                            }
                        }, 500);
                    }
                    // Speed is compared exactly; any difference posts the owner's speed to the
                    // player.
                    if (player.getCurrentSpeed() != playSpeed) {
                        changeSpeed(playSpeed);
                    }
                    // The member is following the owner again, so the owner-pause marker is
                    // cleared.
                    this.mNotSelfPause = false;
                    // Ad-end status answers show a toast only when a seek was needed; every other
                    // action shows the success toast.
                    if (roomExtBean == null || !("member_get_on_ad_end_status".equals(roomExtBean.actionFrom) || "action_from_member_get_on_ad_end_status_guest".equals(roomExtBean.actionFrom))) {
                        ToastHelper.showToastOnMain(this, "进度同步成功～");
                    } else if (isSyncDifferent) {
                        ToastHelper.showToastOnMain(this, "已为您同步房主最新进度");
                    }
                }
            } else {
                // Owner branch: owner_create starts the given video at its progress. owner_resume
                // re-syncs only when the page is not active.
                if (roomExtBean != null && "owner_create".equals(roomExtBean.actionFrom)) {
                    startPlayAndSyncStatus(currentVideoId, isEnableRecordScreen, generateConfigBuilder(progress * 1000, RoomUtils.isAccountTypeOne(videoType), currentVideoId));
                }
                if (roomExtBean != null && "owner_resume".equals(roomExtBean.actionFrom)) {
                    if (this.mPlaySyncManger.selteNexPageActive) {
                        return;
                    }
                    if (playStatus == 0 || 1 == playStatus) {
                        // When more than two seconds off, the video is started if there is no
                        // current video info, and sought to otherwise; both happen after 500 ms.
                        if (this.mPlayerVideoWrapper != null && Math.abs((this.mPlayerVideoWrapper.getCurrentPosition() / 1000) - progress) > 2) {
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
                                        SelteNexActivity.this.mPlayerContext.getPlayer().seekTo(progress * 1000);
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
     * Returns null when the player or its video info is missing; onRealVideoStart passes the
     * result to the notifier.
     */
    private String getPlayTitle() {
        if (this.mPlayerContext == null || this.mPlayerContext.getPlayer() == null || this.mPlayerContext.getPlayer().getVideoInfo() == null) {
            return null;
        }
        return this.mPlayerContext.getPlayer().getVideoInfo().getTitle();
    }

    /**
     * Returns null under the same conditions as getPlayTitle, otherwise the player's vid from
     * MiscUtils.
     */
    private String getPlayVid() {
        if (this.mPlayerContext == null || this.mPlayerContext.getPlayer() == null || this.mPlayerContext.getPlayer().getVideoInfo() == null) {
            return null;
        }
        return MiscUtils.getPlayerVid(this.mPlayerContext);
    }

    /**
     * Returns the value RoomUtils.getCurrentVideoId gives for this player context. dealPlayStatus
     * compares it with the owner's language, and the anthology loaders copy it into each bean.
     */
    private String getLangCode() {
        return RoomUtils.getCurrentVideoId(this.mPlayerContext);
    }

    /**
     * Builds one line per non-null account as nickname;accountType;extraInfo followed by a
     * newline. Example: two accounts give "a;2;x\nb;1;y\n", and an empty list gives an empty
     * string.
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
     * Builds a new image that fills its parent, is center-cropped and shows the placeholder color
     * until a URL loads.
     */
    private TUrlImageView generateStyle() {
        TUrlImageView mImgTest2 = new TUrlImageView(this);
        mImgTest2.setPlaceHoldImageResId(R.color.cd_1);
        mImgTest2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImgTest2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mImgTest2;
    }

    /**
     * Requests room info for the current room and applies its ext JSON: style colors and images,
     * announcement, welcome texts, tab name and mic state. A failure, a null result or an empty
     * ext applies the default style instead.
     */
    private void getRoomInfo() {
        AccsCounter.ChatRoomCallback callback = new AccsCounter.ChatRoomCallback() {
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (errorInfo != null) {
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, errorInfo.resCode, "获取roominfo失败："+errorInfo.toString());
                    if (DebugConfig.isDebugMode()) {
                        boolean debug = Logger.DEBUG;
                    }
                }

                // Even on failure the mic channel is marked ready. If the mic count has already
                // arrived, mic init is posted and the channel is joined when others are on mic, so
                // voice works without room info.
                if (mFragment != null) {
                    setDefaultConfig();
                    ((MicManager) mFragment.micController).channelReady = true;
                    if (((MicManager) mFragment.micController).countFetched) {
                        MicManager micManager = (MicManager) mFragment.micController;
                        micManager.mainHandler.post(new MicInitRunnable(micManager));
                        if (((MicManager) mFragment.micController).othersOnMic) {
                            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "房间有人在麦上，准备加入频道");
                            ((MicManager) mFragment.micController).joinChannel();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                ChatRoomInfo chatRoomInfo = (ChatRoomInfo) data;
                String selectContent = null;
                if(chatRoomInfo == null){
                    setDefaultConfig();
                }else{
                    // Room info is applied only when the response is for the current room id and
                    // carries ext. A response for another room that has ext changes nothing but
                    // still logs success.
                    if(RoomInfoManager.getInstance().getRoomId().equals(chatRoomInfo.roomId) && !TextUtils.isEmpty(chatRoomInfo.ext)){

                        mRoomInfo = JSON.parseObject(chatRoomInfo.ext, RoomInfoBean.class);
                        if(mRoomInfo != null){
                            selectContent = mRoomInfo.selectContent;
                        }
                        addStyleView();
                        if(!TextUtils.isEmpty(selectContent)){
                            // The select content from room info is stored URL-decoded.
                            RoomInfoManager.getInstance().setSelectContent(Uri.decode(selectContent));
                        }
                        RoomInfoManager.getInstance().setRoomInfo(mRoomInfo);

                        // 聊天布局颜色配置相关
                        ChatSession.SessionHolder.RoomFeatureFlags.starDialogBubbleColor = mRoomInfo.colorValueStarDialogBubble;
                        ChatSession.SessionHolder.RoomFeatureFlags.starDynamicHeadColor = mRoomInfo.colorValueStarDynamicHead;
                        ChatSession.SessionHolder.RoomFeatureFlags.imageSendSwitch = mRoomInfo.imageSendSwitch;
                        if (mShowNoticeHelp != null) {
                            mShowNoticeHelp.roomInfo = mRoomInfo;
                        }
                        if (mFragment != null) {
                            ((MicManager) mFragment.micController).channelReady = true;
                            mFragment.applyRoomInfo(mRoomInfo);
                            ChatRoomFragment fragment = mFragment;
                            // Type-four rooms rename the second tab from twoTabName when the
                            // layout has at least two tabs (count minus one is at least 1).
                            if (RoomUtils.isRoomTypeFour()) {
                                if (fragment.tabLayout != null && fragment.tabLayout.getTabCount() - 1 >= 1) {
                                    SimpleTabLayout.Tab tab = fragment.tabLayout.getTabAt(1);
                                    if (tab != null && tab.customView != null && (fragment.roomInfo != null && !TextUtils.isEmpty(fragment.roomInfo.twoTabName))) {
                                        ((TextView) tab.customView.findViewById(R.id.item_text)).setText(fragment.roomInfo.twoTabName);
                                    }
                                }
                            }
                            // 恢复语音
                            if (((MicManager) mFragment.micController).countFetched) {
                                MicManager micManager = (MicManager) mFragment.micController;
                                micManager.mainHandler.post(new MicInitRunnable(micManager));
                                if (((MicManager) mFragment.micController).othersOnMic) {
                                    ((MicManager) mFragment.micController).joinChannel();
                                }
                            }
                            ChatRoomFragment announcementFragment = mFragment;
                            // The announcement is shown once per fragment. A room-info value
                            // overrides the stored one, a system notice with action text 6 is
                            // appended and the text is saved in preferences. roomAnnouncementShown
                            // is set even when there is nothing to show.
                            if (!announcementFragment.roomAnnouncementShown) {
                                if (!TextUtils.isEmpty(RoomInfoManager.getInstance().getRoomInfo().roomAnnouncement)) {
                                    RoomInfoManager.getInstance()
                                            .setRoomAnnouncement(RoomInfoManager.getInstance().getRoomInfo().roomAnnouncement);
                                }
                                String roomAnnouncement = RoomInfoManager.getInstance().getRoomAnnouncement();
                                if (!TextUtils.isEmpty(roomAnnouncement)) {
                                    MsgListController msgListController = announcementFragment.msgListController;
                                    MsgItemBase noticeItem = new MsgItemBase(MsgItemType.SYSTEM_NOTICE_TEXT);
                                    noticeItem.setContent(roomAnnouncement);
                                    noticeItem.setActionText("6");
                                    noticeItem.setMultiRoom(RoomInfoManager.getInstance().ismMultiRoom());
                                    msgListController.msgItems.add(noticeItem);
                                    msgListController.notifyAdapters(false, true);
                                    announcementFragment.roomAnnouncementShown = true;
                                    if (SelteNexUtils.letUsSpEdit == null) {
                                        SelteNexUtils.letUsSpEdit = SelteNexUtils.getLetUsSP().edit();
                                    }
                                    SelteNexUtils.letUsSpEdit.putString("roomAnnouncement", roomAnnouncement).apply();
                                }
                                announcementFragment.roomAnnouncementShown = true;
                            }
                            RoomMessageNotifier roomMessageNotifier = mShowNoticeHelp;
                            // Requires the notifier made in showChatFragment; requireNonNull
                            // throws NullPointerException if it does not exist yet.
                            Objects.requireNonNull(roomMessageNotifier);
                            // Only the owner gets the private invite prompt, colored with the
                            // fragment's room background.
                            if (RoomInfoManager.getInstance().isRoomOwner()) {
                                BuddyInfo buddyInfo = new BuddyInfo();
                                buddyInfo.setIsPrivate(1);
                                ChatRoomFragment chatRoomFragment = roomMessageNotifier.fragment;
                                if (chatRoomFragment != null) {
                                    buddyInfo.setColorValueRoomBack(chatRoomFragment.getRoomBackColor());
                                    roomMessageNotifier.fragment.addInvitedMessage("快去邀请TA一起追剧吧", buddyInfo);
                                }
                            }
                            mFragment.chatWithMyselfColor = mRoomInfo.colorValueChatWithMyself;
                            mFragment.chatWithOthersColor = mRoomInfo.colorValueChatWithOthers;
                            mFragment.roomBackColor = mRoomInfo.colorValueRoomBack;
                            ChatRoomFragment welcomeFragment = mFragment;
                            // Welcome and greet lists are parsed from JSON array strings inside
                            // room info; a null string leaves the list null.
                            welcomeFragment.welcomeTexts = (List) JSON.parse(welcomeFragment.roomInfo.roomWelcomeTexts);
                            welcomeFragment.greetTexts = (List) JSON.parse(welcomeFragment.roomInfo.roomGreetTexts);
                            welcomeFragment.greetImgs = (List) JSON.parse(welcomeFragment.roomInfo.roomGreetImgs);
                            welcomeFragment.welcomeImgs = (List) JSON.parse(welcomeFragment.roomInfo.roomWelcomeImgs);
                            // Members get a follow check posted 120000 ms (two minutes) later on
                            // the fragment's handler.
                            if (!RoomInfoManager.getInstance().isRoomOwner()) {
                                welcomeFragment.mainHandler.postDelayed(new FollowCheckRunnable(welcomeFragment), 120000L);
                            }
                        }
                        RoomInfoManager.getInstance().setRoomName(chatRoomInfo.roomName);

                        // The top image is reloaded only if getTopStyleView has already created
                        // it, with the pad URL on tablets. 0x22 is the same cache priority 34 used
                        // elsewhere.
                        if (mStyleTopImage != null) {
                            if (SelteNexUtils.isTablet(SelteNexActivity.this)) {
                                mStyleTopImage.setImageUrl(mRoomInfo.roomStyleAtmosphereUpForPad, new PhenixOptions().memoryCachePriority(0x22));
                            } else {
                                mStyleTopImage.setImageUrl(mRoomInfo.roomStyleAtmosphereUp, new PhenixOptions().memoryCachePriority(0x22));
                            }
                        }
                    }else if(TextUtils.isEmpty(chatRoomInfo.ext)){
                        // show default style
                        setDefaultConfig();
                    }
                    // Logged after any non-null response, including one for another room id.
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "获取房间信息成功");
                }
            }
        };
		// vid starts as mPlayId and is replaced by the playing video's id once the player has
		// video info.
		String vid = mPlayId;
		PlayerContext c = mPlayerContext;
		if (c != null && c.getPlayer() != null && mPlayerContext.getPlayer().getVideoInfo() != null) {
			vid = MiscUtils.getPlayerVid(mPlayerContext);
		}
		// 房间第一次存的是showId+vid
		RoomMenuController roomManager = mSelteNexRoomManager;
		JSONObject extObject = new JSONObject();
		// The ext is written into the shared roomParam, so later requests built from this param
		// also carry it.
		extObject.put("currentShowId", mShowId);
		extObject.put("encryptVideoId", vid);
		roomManager.roomParam.ext = extObject.toJSONString();
		AccsCounter roomRequest = roomManager.accsCounter;
		ChatRoomParam param = roomManager.roomParam;
		MtopRoomBaseRequest request = new MtopRoomBaseRequest();
		roomRequest.initRequest(request, param, "mtop.youku.im.chatroom.room.info");
		roomRequest.sendRequest("getRoomInfoByRoomId", request, new ChatRoomCallbackWrapper(roomRequest, callback, param.toString()));
    }

	/**
	 * Sends the same room-info API with the param as it stands and reads only enableRecordScreen
	 * from ext. 1 clears FLAG_SECURE, and any other value sets it so the window cannot be
	 * captured. A missing key makes the comparison throw, the catch swallows it, and the flag and
	 * window stay as they were.
	 */
	private void getRoomInfoById() {
		RoomMenuController roomManager = mSelteNexRoomManager;
		AccsCounter.ChatRoomCallback callback = new AccsCounter.ChatRoomCallback() {
			@Override
			public void onSuccess(Object result) {
				ChatRoomInfo data = (ChatRoomInfo) result;
				try {
					if (data != null && RoomInfoManager.getInstance().getRoomId().equals(data.roomId) && !TextUtils.isEmpty(data.ext)) {
						JSONObject jsonObject = JSON.parseObject(data.ext);
						if (jsonObject.getInteger("enableRecordScreen") == 1) {
							mCurrentShowEnableRecord = true;
						} else {
							mCurrentShowEnableRecord = false;
						}
						if (!mCurrentShowEnableRecord) {
							if (mActivity.getWindow() != null) {
								mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
										WindowManager.LayoutParams.FLAG_SECURE);
							}
						} else {
							if (mActivity.getWindow() != null) {
								// setFlags with value 0 and mask FLAG_SECURE clears only that
								// flag.
								mActivity.getWindow().setFlags(0,
										WindowManager.LayoutParams.FLAG_SECURE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				if (errorInfo != null) {
					boolean debug = Logger.DEBUG;
					try {
						SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, errorInfo.resCode, "getRoomInfoById："+errorInfo.toString());
					} catch (Exception e) {
					}
				}
			}
		};
		AccsCounter roomRequest = roomManager.accsCounter;
		ChatRoomParam param = roomManager.roomParam;
		MtopRoomBaseRequest request = new MtopRoomBaseRequest();
		roomRequest.initRequest(request, param, "mtop.youku.im.chatroom.room.info");
		roomRequest.sendRequest("getRoomInfoByRoomId", request, new ChatRoomCallbackWrapper(roomRequest, callback, param.toString()));
	}

	/**
	 * Requests the room's private state only when the network is available; offline nothing is
	 * sent and no retry follows. The callback reaches this activity through the listener.
	 */
	private void getRoomPrivateStatus() {
        String roomId = RoomInfoManager.getInstance().getRoomId();
        PrivateRoomCallback callback = new PrivateRoomCallback(new PrivateRoomCallback.PrivateRoomListener() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }
		});

		if(NetworkUtils.isNetworkAvailable(this)){
			MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.peikan.room.private.get", "1.0");
			HashMap<String,Object> args = new HashMap<>();
			args.put("roomId", roomId);
			request.doMtopRequest(args, callback );
		}
    }

    /**
     * Maps owner progress in seconds to this player's position including pre-roll ads. Without cut
     * ads it returns the input. Otherwise it asks the player with position times 1000 ms; a 200
     * reply with an Integer body gives body divided by 1000, and any other reply keeps the input.
     * Example: 120 sends 120000, a body of 135000 gives 135.
     */
    private int getSyncPlayPositionAddCutAd(int position) {
        int time;
        if (!isExistCutAd()) {
            time = position;
        } else {
            Event ev = new Event("kubus://player/request/get_full_position_with_ad");
            ev.data = position * 1000;
            Response request = mPlayerContext.getEventBus().request(ev);
            if (request.code == 200) {
                Object body = request.body;
                if (body instanceof Integer) {
                    position = ((Integer) body) / 1000;
                }
            }
            time = position;
        }
        return time;
    }

    /**
     * Passes a null statusType, so no mic status is updated for the owner account.
     */
    private void getUserList() {
        getUserList(null);
    }

    /**
     * Must run after initRoomManager, because the sync manager takes mSelteNexRoomManager as it
     * is at this point.
     */
    private void initManager() {
        // this is passed both as the activity and as the listener, so onGetPlayStatus and the
        // other PlayStatusListener callbacks arrive here.
        mPlaySyncManger = new PlayStatusSyncManager(this, mPlayerContext, mSelteNexRoomManager, this);
        // The reporter shares the sync manager; startReporting is called on video start, seek
        // completion and owner change.
        mSyncSignalTrackManager = new PlaybackSyncReporter(this, mPlaySyncManger);
    }

	private void initRoomManager() {
		// Fixed namespace 2, business type 3 and user type 1 apply to every room request. The room
		// id comes from RoomInfoManager, which initIntentParams fills.
		ChatRoomParam param = new ChatRoomParam();
		param.namespace = 2;
		param.bizType = 3;
		param.userType = 1;
		param.roomId = RoomInfoManager.getInstance().getRoomId();

		mSelteNexRoomManager = new RoomMenuController(param);

		starRoomManager = new PlaybackSyncEmptyHolder();
	}

	private void initSessionPresent() {
		// Creates the message-list presenter for the current room with this as listener;
		// showChatFragment hands it to the fragment.
		mSession = SelteNexUtils.getChatSessionService(this).newSessionPresenter(this, RoomInfoManager.getInstance().getRoomId(), this);
	}

	private void initShowNoticeHelp() {
        // The notifier captures mFragment at creation, so showChatFragment calls this after
        // building the fragment.
        mShowNoticeHelp = new RoomMessageNotifier(this, mFragment);
    }

	private void initStyle() {
		// The same layout is inflated twice: one copy for the top style area, one for the player
		// bottom view.
		mStyleView = initStyleView();
		mStyleImage = mStyleView.findViewById(R.id.style_img);
		mPlayerBottomView = initStyleView();
		mStyleImageDown = mPlayerBottomView.findViewById(R.id.style_img);
	}

	private View initStyleView() {
		// The image height scales with DetailUtil.cacheScreenSize: 268/1180 of it for multi rooms,
		// 328/1180 otherwise. Example: 1080 gives 1080*268/1180 = 245 after integer division.
		View styleView = LayoutInflater.from(this).inflate(R.layout.look_bottom_style_ly, null);
		TUrlImageView style_img = styleView.findViewById(R.id.style_img);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) style_img.getLayoutParams();
		if (RoomInfoManager.getInstance().ismMultiRoom()) {
			params.height = DetailUtil.cacheScreenSize(this) * 268 / 1180;
		} else {
			params.height = DetailUtil.cacheScreenSize(this) * 328 / 1180;
		}
		style_img.setLayoutParams(params);
		return styleView;
	}

	/**
	 * Uploads video ids to the room playlist and then reloads it. Explicit ids are sent as given.
	 * Otherwise each local entry is joined with a trailing comma, and live entries get a LIVE_
	 * prefix. Example: [A, live L] gives "A,LIVE_L,". An empty list with no ids only refreshes the
	 * fragment's count.
	 */
	private void insertPlayListToServer(final String videoIds, final boolean refreshList) {
        StringBuilder videoIdBuilder = new StringBuilder();
        if (TextUtils.isEmpty(videoIds)) {
            if (mPlayList.size() <= 0) {
                mFragment.refreshPlayListCount();
                return;
            } else {
                for (PlaylistEntity addTag : mPlayList) {
                    if (RoomUtils.isVideoEntity(addTag)) { //直播
                        videoIdBuilder.append(MiscUtils.newBuilder("LIVE_").append(addTag.getVideoId()).append(",").toString());
                    } else {
                        videoIdBuilder.append(addTag.getVideoId() + ",");
                    }
                }
            }
        } else {
            videoIdBuilder.append(videoIds);
        }
        // Room type text sent with the upload: VIP for VIP rooms, ORDINARY otherwise.
        String type = RoomInfoManager.getInstance().isIsVipRoom() ? "VIP" : "ORDINARY";
        SelteNexRequests.insertPlaylist(this, RoomInfoManager.getInstance().getRoomId(), videoIdBuilder.toString(),
				type, new PlaylistUpdateCallback(true, new PlaylistUpdateCallback.PlaylistUpdateListener() {
                    @Override
                    public void onUpdate(StatusGetResponseDO sgrdo) {
                        if (sgrdo != null && "SUCCESS".equals(sgrdo.resultCode)) {
                            // On success the ids and the flag pass to requestPlayListData as the
                            // play id and record flag. Example: onPlayByVid(X, true) leads to
                            // insertPlayListToServer(X, true), then requestPlayListData(X, true),
                            // then updatePlayListAndPlay starting X.
                            requestPlayListData(videoIds, refreshList);
                            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "添加影片成功");

                        } else if (sgrdo != null) {
                            String resultCode = sgrdo.resultCode;
                            boolean debug = Logger.DEBUG;

                            //房间已经关闭了
                            if ("ROOM_NOT_EXIST".equals(resultCode) && mActivity != null) {
                                mActivity.finish();
                            } else {
                                PlayerUtils4.showThrottledToast(SelteNexActivity.this, "添加影片失败");
                            }
                        }
                    }
                }));
    }

	/**
	 * True only when the remote switch enables cut-ad judging and the current video URL info lists
	 * at least one ad point.
	 */
	private boolean isExistCutAd() {
		// 贴片广告
		PlayerContext playerContext = mPlayerContext;
		String tag = PlayerUtils2.TAG;
		List<Point> points = null;
		if (PlayerUtils2.getVideoUrlInfo(playerContext) != null) {
			points = PlayerUtils2.getVideoUrlInfo(mPlayerContext).getPoints();
		}
        return RoomConfigs.isProgressJudgeCutAdEnabled() && points != null && points.size() > 0;
    }

	/**
	 * Bounds are in screen coordinates and include every edge; a null view is never hit. Example:
	 * a view at (100, 200) measuring 50x40 contains x 100 to 150 and y 200 to 240.
	 */
	private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y < top || y > bottom || x < left || x > right) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Parses the launch JSON array and adds entries that are not already at the same index: item i
     * is skipped when mPlayList[i] has its vid or, for live items, its liveId. addVidToPlayList
     * still drops ids found anywhere. Example: [{vid A}, {live, liveId L}] on an empty list adds A
     * and then L. A null string adds nothing.
     */
    private void parseSelectVids(String selectVids) {
        JSONArray array;
        array = JSON.parseArray(selectVids);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                String vid = array.getJSONObject(i).getString("vid");
                boolean isContian = false;
                if (mPlayList.size() <= i || TextUtils.isEmpty(vid) || !vid.equals(mPlayList.get(i).getVideoId())) {
                    boolean isLive = "live".equals(array.getJSONObject(i).getString("type"));
                    String liveId = array.getJSONObject(i).getString("liveId");
                    if (!isLive || mPlayList.size() <= i || TextUtils.isEmpty(liveId) || !liveId.equals(mPlayList.get(i).getVideoId())) {
                        vid = array.getJSONObject(i).getString("vid");
                        // isRecord is unboxed directly, so each item is expected to carry it.
                        isContian = array.getJSONObject(i).getInteger("isRecord") == 1;
                        addVidToPlayList(vid, isContian, isLive, liveId);
                    }
                }
            }
        }
    }

    /**
     * Resolves the live play URL off the main thread: the LiveInfoRequest runs as a
     * normal-priority task, and PlayUrlCallback receives the result together with the params, live
     * id, play id and record flag.
     */
    private void playLive(final String playId, final boolean isRecord, final VideoParams videoParams) {
        final String liveId = videoParams.videoId;
        final LiveInfoRequest request = new LiveInfoRequest(liveId, this, "live01010401", "YOUR_APP_KEY");
        request.callback = new PlayUrlCallback(this, videoParams, liveId, playId, isRecord);
        TaskScheduler.submit("live_play", "get_live_url", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                request.execute(liveId, null, null, null, null, null, null, null, false, null, null);
            }
        });
    }

    /**
     * Listens on the app-local broadcast channel, so only broadcasts sent through
     * LocalBroadcastManager in this process reach the force-exit receiver.
     */
    private void registerLocalBroadCase() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter;
        broadcastReceiver = new ForceExitReceiver();
        intentFilter = new IntentFilter("com.youku.seltenex.forceExit");
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Registers once for the logout and H5 pay actions; the null check keeps a second call from
     * adding another receiver.
     */
    private void registerLoginReceiver() {
        if (mLoginReceiver == null) {
            mLoginReceiver = new LoginReceiver();
            IntentFilter actionFilter = MiscUtils.buildActionFilter("com.youku.action.LOGOUT", "com.youku.action.H5_PAY");
            registerReceiver(mLoginReceiver, actionFilter);
        }
    }

    /**
     * Resets the delay to 5000 and removes every pending post of the task. Until the task has been
     * created it does nothing, and the delay keeps its value.
     */
    private void removeCheckPlayStatusTask() {
        if (this.mHandler != null && this.mCheckPlayStatusTask != null) {
            this.mDelayCheckTime = 5000;
            this.mHandler.removeCallbacks(this.mCheckPlayStatusTask);
        }
    }

    /**
     * Removes the first member with the matching account id from memberList and memberIds. The
     * loop breaks right after the removal, so the iterator is not used on the changed list. The
     * adapter is refreshed only when something was removed and an adapter exists.
     */
    private void removeUser(String accountId, boolean isTimeOut) {
        if (!TextUtils.isEmpty(accountId) && this.mFragment != null) {
            boolean isNeedUpdate = false;
            Iterator it = this.mFragment.memberList.iterator();
            while (it.hasNext()) {
                AccountInfo accountInfo = (AccountInfo) it.next();
                if (accountId.equals(accountInfo.accountId)) {
                    ChatRoomFragment chatRoomFragment = this.mFragment;
                    chatRoomFragment.memberList.remove(accountInfo);
                    chatRoomFragment = this.mFragment;
                    chatRoomFragment.memberIds.remove(accountInfo.accountId);
                    isNeedUpdate = true;
                    break;
                }
            }
            if (!isNeedUpdate) {
                return;
            }
            if (this.mFragment.memberAdapter != null) {
                ChatRoomFragment chatRoomFragment = this.mFragment;
                chatRoomFragment.memberAdapter.setMembers(chatRoomFragment.memberList);
                this.mFragment.updateMemberListLayout();
                this.mFragment.memberAdapter.notifyDataSetChanged();
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", isTimeOut ? "删除僵尸用户成功" : "用户主动退出房间");
            }
        }
    }

    /**
     * Loads page 1 of the show's anthology. Stage "0" items are skipped. Type 14166 uses the stage
     * as title with view type 2; other types use the title with view type 3. The entities replace
     * mPlayList and the beans go to the player plugins.
     */
    private void requestAnthology() {
        SelteNexRequests.fetchAnthology(this, this.mShowId, 1, null, new AnthologyCallback(false, new AnthologyCallback.AnthologyListener() {
            @Override
            public void onAnthologyLoaded(AnthologyDataDo anthologyDataDo) {
                if (anthologyDataDo != null) {
                    List anthologyDataList = new ArrayList();
                    List anthologyDataBeanList = new ArrayList();
                    for (AnthologyDataBean dto : anthologyDataDo.anthologyList) {
                        if (!TextUtils.equals("0", dto.getStage())) {
                            dto.setLangCode(SelteNexActivity.this.getLangCode());
                            PlaylistEntity entity = new PlaylistEntity();
                            entity.setAnthologyType(anthologyDataDo.type);
                            if (anthologyDataDo.type == 14166) {
                                entity.setTitle(dto.getStage());
                                dto.setViewType(2);
                            } else {
                                entity.setTitle(dto.getTitle());
                                dto.setViewType(3);
                            }
                            entity.setNumMark(dto.getMark());
                            entity.setVideoId(dto.getAction().getValue());
                            entity.setCover(dto.getImg());
                            entity.setSummary(dto.getSummary());
                            entity.setSummaryType(dto.getSummaryType());
                            entity.setEnableRecordScreen(SelteNexActivity.this.mCurrentShowEnableRecord);
                            dto.setEnableRecord(SelteNexActivity.this.mCurrentShowEnableRecord);
                            anthologyDataList.add(entity);
                            anthologyDataBeanList.add(dto);
                        }
                    }
                    // The beans are posted on the main handler for the player plugins, while the
                    // entities become mPlayList and the fragment's anthology list.
                    SelteNexActivity.this.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Event event = new Event("kubus://seltenex/room/on_get_anthology_data");
                            event.data = anthologyDataBeanList;
                            SelteNexActivity.this.mPlayerContext.getEventBus().post(event);
                        }
                    });
                    RoomInfoManager.getInstance().setCurrentSession(anthologyDataDo.session);
                    SelteNexActivity.this.mPlayList.clear();
                    SelteNexActivity.this.mPlayList.addAll(anthologyDataList);
                    // Only the owner starts playback from the anthology; members only receive the
                    // list.
                    if (RoomInfoManager.getInstance().isRoomOwner()) {
                        SelteNexActivity.this.updatePlayListAndPlay(anthologyDataList, SelteNexActivity.this.mPlayId, SelteNexActivity.this.mCurrentShowEnableRecord);
                    }
                    SelteNexActivity.this.onGetPlayList(SelteNexActivity.this.mPlayList);
                    ChatRoomFragment fragment = SelteNexActivity.this.mFragment;
                    fragment.anthologyPlayList = SelteNexActivity.this.mPlayList;
                    fragment.anthologyHasMore = anthologyDataDo.more;
                    return;
                }
                // A null result only logs failure with code -100 and leaves the current list
                // untouched.
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "-100", "获取选集数据失败");
            }
        }));
    }

    /**
     * Skipped when the show id is empty or contains the text "null". Works like requestAnthology
     * but uses the episode API, tags each entity with the stored language and passes the series
     * list to the fragment.
     */
    private void requestNewAnthology() {
        if (!TextUtils.isEmpty(this.mShowId) && !this.mShowId.contains("null")) {
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCEED", "请求选集数据");
            SelteNexRequests.fetchEpisode(this, this.mShowId, "page", null, new SeriesCallback(false, new AnthologyCallback.AnthologyListener() {
                @Override
                public void onAnthologyLoaded(AnthologyDataDo anthologyDataDo) {
                    if (anthologyDataDo != null) {
                        List anthologyDataList = new ArrayList();
                        ArrayList anthologyDataBeanList = new ArrayList();
                        for (AnthologyDataBean dto : anthologyDataDo.anthologyList) {
                            if (!TextUtils.equals("0", dto.getStage())) {
                                dto.setLangCode(SelteNexActivity.this.getLangCode());
                                PlaylistEntity entity = new PlaylistEntity();
                                entity.setAnthologyType(anthologyDataDo.type);
                                if (anthologyDataDo.type == 14166) {
                                    entity.setTitle(dto.getStage());
                                    dto.setViewType(2);
                                } else {
                                    entity.setTitle(dto.getTitle());
                                    dto.setViewType(3);
                                }
                                entity.setNumMark(dto.getMark());
                                entity.setVideoId(dto.getAction().getValue());
                                entity.setCover(dto.getImg());
                                entity.setLanguage(RoomInfoManager.getInstance().getLanguage());
                                entity.setSummary(dto.getSummary());
                                entity.setSummaryType(dto.getSummaryType());
                                entity.setEnableRecordScreen(SelteNexActivity.this.mCurrentShowEnableRecord);
                                dto.setEnableRecord(SelteNexActivity.this.mCurrentShowEnableRecord);
                                anthologyDataList.add(entity);
                                anthologyDataBeanList.add(dto);
                            }
                        }
                        SelteNexActivity.this.mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted on the main handler, because the plugins read the bean
                                // list there.
                                RoomUtils.postAnthologyData(SelteNexActivity.this.mPlayerContext, anthologyDataBeanList, false);
                            }
                        });
                        RoomInfoManager.getInstance().setCurrentSession(anthologyDataDo.session);
                        SelteNexActivity.this.mPlayList.clear();
                        SelteNexActivity.this.mPlayList.addAll(anthologyDataList);
                        if (RoomInfoManager.getInstance().isRoomOwner()) {
                            SelteNexActivity.this.updatePlayListAndPlay(anthologyDataList, SelteNexActivity.this.mPlayId, SelteNexActivity.this.mCurrentShowEnableRecord);
                        }
                        SelteNexActivity.this.onGetPlayList(SelteNexActivity.this.mPlayList);
                        ChatRoomFragment fragment = SelteNexActivity.this.mFragment;
                        fragment.anthologyPlayList = SelteNexActivity.this.mPlayList;
                        fragment.anthologyHasMore = anthologyDataDo.more;
                        ChatRoomFragment seriesFragment = SelteNexActivity.this.mFragment;
                        // The series tabs shown in the playlist view come from the same response.
                        seriesFragment.seriesList = anthologyDataDo.seriesList;
                        seriesFragment.playListView.setSeriesTabList(anthologyDataDo.seriesList);
                        return;
                    }
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "-100", "获取选集数据失败");
                }
            }));
        }
    }

    /**
     * With a show id, loads the anthology through the new or old API according to the remote
     * switch, and both arguments are ignored. Without one, fetches the first 30 room playlist
     * items (offset 0) and passes playId and the flag on to updatePlayListAndPlay.
     */
    private void requestPlayListData(final String playId, final boolean isCurrShowEnableRecord) {
        if (RoomInfoManager.getInstance().hasShowid()) {
            if (RoomConfigs.isNewAnthologyEnabled()) {
                requestNewAnthology();
            } else {
                requestAnthology();
            }
        } else {
            SelteNexRequests.fetchPlaylist(this, RoomInfoManager.getInstance().getRoomId(), 0L, 30L, new PlaylistCallback(new PlaylistCallback.PlaylistListener() {
                @Override
                public void onPlaylist(PlaylistGetResponseDO playlistGetResponseDO) {
                    if (playlistGetResponseDO != null) {
                        try {
                            // A closed room is detected from the result code before the list is
                            // checked. An empty list only logs and keeps the old list.
                            RoomUtils.finishIfRoomGone(playlistGetResponseDO.resultCode, SelteNexActivity.this.mActivity);
                            if (playlistGetResponseDO.getResults() == null || playlistGetResponseDO.getResults().isEmpty()) {
                                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, playlistGetResponseDO.resultCode, "播放列表为空");
                                return;
                            }
                            SelteNexActivity.this.mPlayList.clear();
                            SelteNexActivity.this.mPlayList.addAll(playlistGetResponseDO.getResults());
                            SelteNexActivity.this.updatePlayListAndPlay(playlistGetResponseDO.getResults(), playId, isCurrShowEnableRecord);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(org.json.JSONObject jsonObject) {
                    boolean debugEnabled = Logger2.debugEnabled;
                    TLog.loge("YoukuPlayer", "SelteNex", "获取播放列表失败");
                    String resultCode = SelteNexRequests.getResultCode(jsonObject);
                    // On error the result code is still checked, so a closed room ends the screen.
                    RoomUtils.finishIfRoomGone(resultCode, SelteNexActivity.this.mActivity);
                }
            }));
        }
    }

    /**
     * Only resume entries send the heartbeat and reload the playlist without a play id.
     */
    private void sendHeartData() {
        if (isResumeEntry() && this.mSelteNexRoomManager != null) {
            this.mSelteNexRoomManager.sendHeartbeat();
            requestPlayListData(null, false);
        }
    }

    /**
     * Applies fixed default colors and images to the fragment and gives it a default RoomInfoBean.
     * It needs the fragment, so it does nothing before showChatFragment.
     */
    private void setDefaultConfig() {
        if (this.mFragment != null) {

            this.mFragment.chatWithMyselfColor = "#0FFFFFFF";
            this.mFragment.chatWithOthersColor = "#0F24A5FF";
            this.mFragment.roomBackColor = "#1F1028";
            this.mFragment.loadRoomBackground("https://cdn.example/img/room_background_750x422.png");
            // The default atmosphere images are set only when both image views already exist.
            if (this.mStyleImage != null && this.mStyleTopImage != null) {
                this.mStyleImage.setImageUrl("https://cdn.example/img/room_atmosphere_750x100.png",new PhenixOptions().memoryCachePriority(34));
                this.mStyleTopImage.setImageUrl("https://cdn.example/img/room_atmosphere_750x100.png", new PhenixOptions().memoryCachePriority(34));
            }
            RoomInfoBean bean = new RoomInfoBean();
            bean.colorValueChatWithMyself = "#0FFFFFFF";
            bean.colorValueChatWithOthers = "#0F24A5FF";
            bean.colorValueRoomBack = "#1F1028";
            bean.roomStyleAtmosphereUp = "https://cdn.example/img/room_atmosphere_750x100.png";
            bean.roomStyleAtmosphereUpForPad = "https://cdn.example/img/room_atmosphere_750x100.png";
            bean.roomStyleAtmosphereBack = "https://img.example/develop/room_atmosphere_back.png";
            bean.roomStylePlayerLeft = "https://img.example/develop/room_player_left.png";
            bean.roomStylePlayerRight = "https://img.example/develop/room_player_right.png";
            bean.colorValueMicrophoneInviteFrom = null;
            bean.colorValueMicrophoneInviteTo = null;
            if (this.mFragment != null) {
                this.mFragment.applyRoomInfo(bean);
            }
        }
    }

    /**
     * Walks the playlist. A matching entry with source 1 sets source 1, stores the uploader id and
     * returns. Every entry visited before that sets source 0. Example: [B, A with source 1] and A:
     * B sets 0, then A sets 1. An empty id or an empty list leaves the stored source unchanged.
     */
    private void setIsVideoFromCloud(String playVid) {
        if (!TextUtils.isEmpty(playVid)) {
            for (PlaylistEntity playListItem : this.mPlayList) {
                if (playVid.equals(playListItem.getVideoId()) && playListItem.getSource() == 1) {
                    RoomInfoManager.getInstance().setPlayVidSource(1);
                    RoomInfoManager.getInstance().setPlayVidUserId(playListItem.getUploaderUserId());
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "当前视频来自云盘，vid：" + playVid);
                    return;
                }
                RoomInfoManager.getInstance().setPlayVidSource(0);
            }
        }
    }

    /**
     * Builds the fragment only once and wires it to the session, this listener, the room manager,
     * the mic handlers and the player. On every call it creates the notifier and starts the first
     * data load.
     */
    private void showChatFragment() {
        if (mFragment == null) {
            mFragment = new ChatRoomFragment();

            // Uses the presenter from initSessionPresent. If there is none, a new one is created
            // through the fragment's activity and linked to the fragment's chat view.
            MsgListController chatSession = mFragment.msgListController = mSession;
            mFragment.chatListener = this;
            ((MicManager) mFragment.micManager).chatListener = this;

            if (chatSession == null) {
                // no session yet: create one
                MsgListController session = mFragment.msgListController = SelteNexUtils
                        .getChatSessionService(mFragment.getActivity())
                        .newSessionPresenter(mFragment.getActivity(), RoomInfoManager.getInstance().getRoomId(),
                                mFragment.chatListener);
                ChatMarker chatView = mFragment.chatView;
                if (chatView != null) {
                    ((ChatMsgFragment) chatView).chatRoom = mFragment;
                    session.chatFragment = chatView;
                }
            }
            MsgListController currentSession = mFragment.msgListController;
            // The presenter points back at the fragment. A room manager the fragment already had
            // before the assignment below registers the presenter as its listener.
            currentSession.host = mFragment;
            RoomMenuController previousRoomManager = mFragment.roomManager;
            if (previousRoomManager != null) {
                previousRoomManager.accsCounter.addListener(currentSession);
            }
            if (mFragment.msgListController != null && mFragment.chatListener != null) {
                mFragment.msgListController.chatListener = mFragment.chatListener;
            }

            mFragment.memberView = this;
            ChatInputController inputBarPresenter = mFragment.inputManager;
            if (inputBarPresenter != null) {
                ChatInputBar inputBar = inputBarPresenter.presenter;
                if (inputBar != null) {
                    inputBar.chatRoomHost = mFragment;
                }
            }
            mFragment.roomManager = mSelteNexRoomManager;
            MicManager micManager = (MicManager) mFragment.micManager;
            // The mic action handler needs the room manager assigned just above.
            micManager.micActionHandler = new MicRoomController(mFragment.getActivity(), mFragment.roomManager);

            // Only interactive rooms have the mic player. Its dispatcher gets the mic manager so
            // messages from that player reach it.
            if (mMpuPlayer != null) {
                Object micController = mFragment.micManager;
                MicManager playerMicManager = (MicManager) micController;
                playerMicManager.mpuPlayer = mMpuPlayer;
                if (micController instanceof MicManager) {
                    MessageDispatcher eventDispatcher = mMpuPlayer.dispatcher;
                    if (eventDispatcher != null) {
                        eventDispatcher.micManager = playerMicManager;
                    }
                }
            }
            mFragment.setPlayerContext(getPlayerContext());
            showHalfScreenFragment(mFragment);
        }
        initShowNoticeHelp();
        isResumeEntry();
        // Normal entries with a show id load the anthology, and members also request a create-type
        // status. Resume entries request a create-type status only.
        if (RoomInfoManager.getInstance().hasShowid()
                && !isResumeEntry()) {
            if (RoomConfigs.isNewAnthologyEnabled()) {
                requestNewAnthology();
            } else {
                requestAnthology();
            }
            if (!RoomInfoManager.getInstance().isRoomOwner()) {
                getRoomPlayStatus(false);
            }
        } else if (isResumeEntry()) {
            getRoomPlayStatus(false);
        }
    }


    /**
     * Shows the mic guide only the first time, recording that in preferences before it appears. A
     * tap hides it, and so does a timer after 6000 ms.
     */
    private void showGuideImage() {
        final TUrlImageView mMicGuideImage = getGuidImage();
        if (mMicGuideImage == null) {
            return;
        }
        // the mic guide is only shown once
        if (!PreferenceStore.getBoolean("let_us_look_id", "let_us_is_mic_guid_show")) {
            PreferenceStore.putBoolean("let_us_look_id", "let_us_is_mic_guid_show", true);
            mMicGuideImage.setVisibility(View.VISIBLE);
            mMicGuideImage.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01tS3EYv1Sl23cTohAm_!!6000000002286-2-tps-1125-1284.png");
            mMicGuideImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMicGuideImage.setVisibility(View.GONE);
                }
            });
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMicGuideImage.setVisibility(View.GONE);
                }
            }, 6000);
        } else {
            mMicGuideImage.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a gift-received notice with the sender as first buddy and the receiver as second. The
     * content joins title and subtitle with "&"; for example X and Y give "X&Y". Nothing happens
     * without the fragment or its presenter.
     */
    private void showReceivePresentNotice(BenefitInfoBean infodata) {
        if (mFragment != null) {
            BuddyInfo buddyInfo = new BuddyInfo();
            buddyInfo.setName(infodata.senderNickName);
            buddyInfo.setProfilePicture(infodata.senderAvatar);

            BuddyInfo buddyInfo2 = new BuddyInfo();
            buddyInfo2.setName(infodata.receiverNickName);
            buddyInfo2.setProfilePicture(infodata.receiverAvatar);

            MsgListController chatSession = mFragment.msgListController;
            if (chatSession != null) {
                MsgItemBase noticeItem = new MsgItemBase(MsgItemType.PRESENT_RECEIVE_NOTICE);
                noticeItem.setBuddyInfo(buddyInfo);
                noticeItem.setBuddyInfo1(buddyInfo2);
                noticeItem.setContent(infodata.giftTitle + "&" + infodata.giftSubTitle);
                chatSession.msgItems.add(noticeItem);
                chatSession.notifyAdapters(false, true);
            }
        }
    }

    /**
     * Most playback starts here go through this method. Live params go to playLive, which skips
     * all bookkeeping. VOD clears live state, updates the cloud source, remembers the vid, starts
     * the video, marks it in the playlist view and re-posts the sync button state. The boolean is
     * the record-screen flag callers pass.
     */
    private void startPlayAndSyncStatus(String videoIdValue, boolean interactive, VideoParams videoInfo) {
        if (videoInfo.liveStream) {
            // play live
            playLive(videoIdValue, interactive, videoInfo);
        } else {
            // play vod
            RoomInfoManager.getInstance().setLive(false);
            RoomInfoManager.getInstance().setLiveId(null);
            setIsVideoFromCloud(videoIdValue);
            mCurrentPlayVid = videoIdValue;
            startPlayVideoById(videoIdValue, interactive, videoInfo);

            if (mFragment != null) {
                PlayListView playListView = mFragment.playListView;
                if (playListView != null) {
                    playListView.setCurVideoId(videoIdValue);
                }
            }
            updateNormalPlay();
            SelteNexUtils.logAlarm(LogType.LOG_TYPE_INFO, "SUCCESS", "播放视频：" + videoIdValue);
        }
    }

    /**
     * Members only. On the first real start, or after a language switch, it requests a create-type
     * status once, then sets mIsFirstPlay and clears isLanguageChanged. Later starts do nothing.
     */
    private void tryGetMemberStatus() {
        if (RoomInfoManager.getInstance().isRoomOwner()) {
            return;
        }
        if (!mIsFirstPlay || isLanguageChanged) {
            if (!mIsFirstPlay) {
                boolean debug = Logger2.debugEnabled;
            } else {
                boolean debug = Logger2.debugEnabled;
            }
            getRoomPlayStatus(false);
            mIsFirstPlay = true;
            isLanguageChanged = false;
        }
    }

    private void unregisterLoginReceiver() {
        if (mLoginReceiver != null) {
            unregisterReceiver(mLoginReceiver);
            mLoginReceiver = null;
        }
        // The force-exit receiver is removed here too, so one call releases both registrations.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Tells members to refresh their lists and hands the list to the container. On the first entry
     * it starts the requested id (not empty and not the text "null") at 0, or else the first list
     * item. Later calls only resume a stopped player. The list is then stored and the cloud flag
     * updated for the requested id.
     */
    private void updatePlayListAndPlay(List<PlaylistEntity> playList, String videoIdValue, boolean interactive) {
        updatePlayListToMember();
        super.updatePlayDataList(playList);

        if (this.isFirstEnter) {
            if (!TextUtils.isEmpty(videoIdValue) && !"null".equals(videoIdValue)) {
                // play specified video
                VideoParams videoInfo = generateConfigBuilder(0, false, null);
                startPlayAndSyncStatus(videoIdValue, interactive, videoInfo);
            } else if (!playList.isEmpty()) {
                // no video id, play first video in playlist
                VideoParams videoInfo = generateConfigBuilder(0, RoomUtils.isVideoEntity(playList.get(0)), playList.get(0).getVideoId());
                // Without a requested id, the first item starts with its own live check and record
                // flag.
                startPlayAndSyncStatus(playList.get(0).getVideoId(), playList.get(0).getEnableRecordScreen(), videoInfo);
            }
            mFragment.setPlayerContext(mPlayerContext);
            isFirstEnter = false;
        } else {
            // Later calls only resume; a player that is already playing is left alone.
            if (!mPlayerContext.getPlayer().isPlaying()) {
                mPlayerContext.getPlayer().start();
            }
        }
        RoomInfoManager.getInstance().setPlayList(playList);
        setIsVideoFromCloud(videoIdValue);
        mFragment.onPlayListUpdated();
    }

    /**
     * Sends 1 for the owner and 2 for others, with the login user id. Success only logs; a failure
     * with a code finishes the screen when the room is gone.
     */
    private void updatePlayListToMember() {
        int owner = RoomInfoManager.getInstance().isRoomOwner() ? 1 : 2;
        SelteNexRequests.triggerPlaylist(this, RoomInfoManager.getInstance().getRoomId(), owner, RoomUtils.getLoginUserId(),
                new PlaylistSyncCallback(new PlaylistSyncCallback.Listener() {
                    @Override
                    public void onSuccess(StatusGetResponseDO responseDO) {

                        if (responseDO != null && "SUCCESS".equals(responseDO.resultCode)) {
                            boolean debug = Logger2.debugEnabled;
                            SelteNexUtils.logAlarm(LogType.LOG_TYPE_INFO, "SUCCESS", "通知房客更新播放列表成功");
                        } else {
                            boolean debug = Logger2.debugEnabled;
                            if (responseDO != null) {
                                RoomUtils.finishIfRoomGone(responseDO.resultCode, mActivity);
                            }
                        }
                    }
                }));
    }

    /**
     * Re-lays out the fragment container only when the public star-room crop switch is on in an
     * interactive room, the same condition that needModifyPlayerSize uses.
     */
    private void updatePlayerSizeForStarRoom() {
        if (RoomConfigs.isPublicStarRoomCutVideo() && RoomUtils.isInteractiveRoom()) {
            updateFragmentContainer();
        }
    }

    /**
     * Refreshes members when benefits are enabled and the player's current videoId differs from
     * the incoming id; no current video info means no refresh.
     */
    private void updateUserListForBenefit(String videoIdValue) {
        if (mPlayerContext == null || mPlayerContext.getPlayer() == null) {
            return;
        }
        Player player = mPlayerContext.getPlayer();
        if (RoomInfoManager.getInstance().isBenefitAbility()
                && player.getCurrentVideoInfo() != null
                && !TextUtils.equals(player.getCurrentVideoInfo().videoId, videoIdValue)) {
            getUserList();
            SelteNexUtils.logAlarm(LogType.LOG_TYPE_INFO, "SUCCESS", "更新用户权益列表");
        }
    }

    /**
     * Pushes the tabs and page map into the view and rebuilds its tabs; without a view nothing
     * happens.
     */
    public void bindMovieListData() {
        if (mMovieListView != null) {
            mMovieListView.setTabItems(mTabDataBeans);
            mMovieListView.setMoviesDataList(mMoviesDataList);
            mMovieListView.setupTabs();
        }
    }

    /**
     * Builds play params: autoplay, start index in ms (callers pass progress times 1000, a player
     * position or 0), language as upsExt, a JSON with roomId as liveUrl, and the id as
     * liveVideoId. Only liveStream follows isLive, and startPlayAndSyncStatus branches on it.
     * Example: (120000, false, "X") gives index 120000 on the VOD path.
     */
    public VideoParams generateConfigBuilder(int currentPosition, boolean isLive, String videoIdValue) {
        VideoParams videoParams = null;
        VideoParams.ParamsBuilder params = new VideoParams.ParamsBuilder();
        JSONObject ext = new JSONObject();
        ext.put("roomId", RoomInfoManager.getInstance().getRoomId());

        params.playType = 0;
        params.autoPlay = true;
        params.index = currentPosition;
        params.sourceTag = "0101012D";
        params.liveStream = isLive;
        params.upsExt = RoomInfoManager.getInstance().getLanguage();
        params.liveUrl = ext.toJSONString();
        params.liveVideoId = videoIdValue;
        params.isLive = true;
        videoParams = new VideoParams(params, null);

        return videoParams;
    }

    @Override
    public boolean getIsNeedContinuePlay() {
        // Only the owner asks the container to continue playback.
        return RoomInfoManager.getInstance().isRoomOwner();
    }

    public View getMovieListView() {
        // Empties the movie list layout before returning the view, which may still be null.
        getMovieListLayout().removeAllViews();
        return mMovieListView;
    }

    @Override
    public View getPlayerBottomView() {
        return mPlayerBottomView;
    }

    @Override
    public Uri getPlayerPluginConfigUri() {
        // Owner and member load different raw plugin configs, so the plugins present depend on the
        // role when the player is built.
        if (RoomInfoManager.getInstance().isRoomOwner()) {
            return Uri.parse(MiscUtils.newStringBuilder("android.resource://")
                .append(getPackageName())
                .append("/raw/let_look_room_owner_player_plugins").toString());
        } else {
            return Uri.parse(MiscUtils.newStringBuilder("android.resource://")
                .append(getPackageName())
                .append("/raw/let_look_room_member_player_plugins").toString());
        }
    }

    @Override
    public HashMap<String, PluginFactory> getPlayerPluginCreator() {
        // Maps plugin names from the raw config to their factories; a name in the config that is
        // missing here gets no factory from this map.
        HashMap<String, PluginFactory> plugins = new HashMap<>();
        plugins.put("player_top", new SmallScreenTopPluginFactory());
        plugins.put("player_full_screen_top", new FullscreenTopPluginFactory());
        plugins.put("look_select_film", new RoomSelectFilmPluginFactory());
        plugins.put("player_volume", new VolumePresenterFactory());
        plugins.put("full_volume_setting", new VolumePluginFactory());
        plugins.put("full_screen_im_chat", new FullScreenChatPluginFactory());
        plugins.put("full_screen_let_us_share", new SharePluginFactory());
        plugins.put("full_anthology", new AnthologyPluginFactory());
        plugins.put("player_pay_page", new ControlPluginFactory());
        plugins.put("after_pay_control", new PayControlPluginFactory());
        plugins.put("player_full_control", new ChatPluginFactory());
        plugins.put("mem_full_player_gesture", new OwnerGestureFactory());
        plugins.put("full_movie_list_plugin", new MovieListPluginFactory());
        plugins.put("play_speed_plugin", new PlaySpeedPluginFactory());
        plugins.put("orientation_control", new OrientationPluginFactory());
        return plugins;
    }

    /**
     * Rewrites the shared ext like getRoomInfo and fetches the user's rooms. Only the first room
     * is checked, and its ext is parsed only when its id matches; every other case, including
     * failure, reports null to the share callback.
     */
    public void getRoomInfoOnShare(final RoomShareHelper.ShareCallback shareCallback) {
        AccsCounter.ChatRoomCallback callback = new AccsCounter.ChatRoomCallback() {
            @Override
            public void onSuccess(Object object) {
                List<ChatRoomInfo> roomInfoList = (List<ChatRoomInfo>) object;
                RoomInfoBean roomInfo = null;
                if (roomInfoList == null) {
                    shareCallback.onResult(null);
                    return;
                }
                if (roomInfoList.size() > 0) {
                    ChatRoomInfo chatRoomInfo = roomInfoList.get(0);
                    if (chatRoomInfo != null
                            && RoomInfoManager.getInstance().getRoomId().equals(chatRoomInfo.roomId)
                            && !TextUtils.isEmpty(chatRoomInfo.ext)) {
                        roomInfo = JSON.parseObject(chatRoomInfo.ext, RoomInfoBean.class);
                    }
                }
                shareCallback.onResult(roomInfo);
            }

            @Override
            public void onFailure(ErrorInfo info) {
                shareCallback.onResult(null);
            }
        };
        String videoId = mPlayerContext != null && mPlayerContext.getPlayer() != null
                && mPlayerContext.getPlayer().getVideoInfo() != null
                ? MiscUtils.getPlayerVid(mPlayerContext) : mPlayId;
        JSONObject ext = new JSONObject();
        ext.put("currentShowId", mShowId);
        ext.put("encryptVideoId", videoId);
        mSelteNexRoomManager.roomParam.ext = ext.toJSONString();
        AccsCounter chatRoomService = mSelteNexRoomManager.accsCounter;
        ChatRoomParam chatRoomParam = mSelteNexRoomManager.roomParam;
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        chatRoomService.initRequest(request, chatRoomParam, "mtop.youku.im.chatroom.user.room");
        chatRoomService.sendRequest("getChatRooms", request,
                new ChatRoomCallbackWrapper(chatRoomService, callback, chatRoomParam.toString()));
    }

    /**
     * Sends one of four trigger types, owner or member times resume or create, and starts another
     * round of the retry loop. Example: a member calling with true sends member_resume.
     * initManager must have run first.
     */
    public void getRoomPlayStatus(boolean resumePlayEntry) {
        SelteNexUtils.logAlarm(LogType.LOG_TYPE_INFO, "SUCCESS", "调用房间播放进度");
        String type;
        if (resumePlayEntry) {
            type = RoomInfoManager.getInstance().isRoomOwner()? "owner_resume":"member_resume";
        }else{
            type = RoomInfoManager.getInstance().isRoomOwner()? "owner_create" :"member_create";
        }
        mPlaySyncManger.sendTriggerRequest(type);
        checkPlayStatusAndRetry(resumePlayEntry);
    }

    @Override
    public int getTopStyleHeight() {
        // Height in dp; onScreenChange converts it to pixels for the player's top margin.
        if (mRoomInfo != null && mRoomInfo.enableTopHigerSize) {
            return 120;
        }
        return 50;
    }

    @Override
    public View getTopStyleView() {
        // Creates a new image on each call and keeps it, so getRoomInfo reloads only the latest
        // one.
        mStyleTopImage = generateStyle();
        if (mRoomInfo != null) {
            String imgUrl;
            if (SelteNexUtils.isTablet(SelteNexActivity.this)) {
                imgUrl = mRoomInfo.roomStyleAtmosphereUpForPad;
            } else {
                imgUrl = mRoomInfo.roomStyleAtmosphereUp;
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                mStyleTopImage.setImageUrl(imgUrl,
                        new PhenixOptions().memoryCachePriority(34));
            }
        }
        return mStyleTopImage;

    }

    public void hideMovieListView() {
        // Hides and releases the movie list only when it is visible, so a second call does
        // nothing.
        FrameLayout layout = getMovieListLayout();
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
            if (mMovieListView != null) {
                mMovieListView.releaseData();
            }
        }
    }

    @Override
    public void hideNewMessageBar(boolean fullscreen) {
        // Hides the unread bar and resets its text only when the chat page for this mode is
        // visible.
        ChatRoomFragment chatRoom = mFragment;
        ChatMsgFragment chatFragment = chatRoom.getChatMsgFragment(fullscreen);
        if (chatFragment == null) {
            return;
        }
        if (chatRoom.isChatMsgVisible(fullscreen)) {
            ChatMessageListPresenter msgPresenter = chatFragment.controller;
            if (msgPresenter != null) {
                ChatListController msgView = msgPresenter.messageView;
                if (msgView != null) {
                    TextView newMessageBar = msgView.unreadView;
                    if (newMessageBar != null) {
                        newMessageBar.setVisibility(View.GONE);
                        msgView.unreadView.setText("有新信息");
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // login request
        if (requestCode == 4096) {
            // Login result 4096: when logged in, every lifecycle listener gets
            // onLoginChanged(true). If any listener throws, the whole listener map is dropped.
            UserInfoProvider userInfoProvider = ServiceLocator.get(UserInfoProvider.class);
            if (userInfoProvider != null && userInfoProvider.isLogined()) {
                LifecycleHub hub = LifecycleHub.Holder.INSTANCE;
                HashMap<String, LifecycleHub.LifecycleListener> callbacks = hub.listeners;
                if (callbacks != null) {
                    try {
                        for (Map.Entry<String, LifecycleHub.LifecycleListener> entry : callbacks.entrySet()) {
                            LifecycleHub.LifecycleListener callback = entry.getValue();
                            if (callback != null) {
                                callback.onLoginChanged(true);
                            }
                        }
                    } catch (Exception e) {
                        hub.listeners = null;
                    }
                }
            }
        }
        // Other results go to super only when they are OK and a photo file was prepared. Request
        // code 1 sends the photo path as one image.
        if (resultCode == RESULT_OK && takePhotoFile != null) {
            super.onActivityResult(requestCode, resultCode, data);

            // take photo request
            if (requestCode == 1) {
                String path = takePhotoFile.getAbsolutePath();
                if (mFragment != null) {
                    if (!TextUtils.isEmpty(path)) {
                        ArrayList<String> list = new ArrayList<>(1);
                        list.add(path);
                        mFragment.msgListController.sendImages(list);
                    }
                }
            }
        }
    }

    @Override
    public boolean initIntentParams() {
        // Reads the parameters from the URI query when there is one, else from the extras, and
        // stores them in RoomInfoManager. Room type defaults to 1 from the URI and 0 from extras,
        // and isRecord defaults to 1 in both. Returns true when the room id is empty.
        super.initIntentParams();
        boolean isRoomOwner;
        String roomId;
        String selectVids;
        boolean isVipRoom;
        String selectContent;
        String rcmdName;
        String rcmdId;
        String ext;
        int isRcmRecord;
        String showid = "";
        String playid = "";
        int roomType;
        String language;
        if (getIntent().getData() != null) {
            isRoomOwner = getIntent().getData().getBooleanQueryParameter("isRoomOwner", false);
            roomId = getIntent().getData().getQueryParameter("roomId");
            selectVids = getIntent().getData().getQueryParameter("selectVids");
            getIntent().getData().getBooleanQueryParameter("isMultiRoom", false);
            isVipRoom = getIntent().getData().getBooleanQueryParameter("isVipRoom", false);
            getIntent().getData().getQueryParameter("ownerUserName");
            selectContent = getIntent().getData().getQueryParameter("selectContent");
            rcmdName = getIntent().getData().getQueryParameter("rcmdName");
            rcmdId = getIntent().getData().getQueryParameter("rcmdId");
            ext = getIntent().getData().getQueryParameter("ext");
            String record = getIntent().getData().getQueryParameter("isRecord");
            // Non-digit or empty text falls back to 1. Example: "0" gives 0, "abc" gives 1 and
            // "-1" gives 1.
            isRcmRecord = (!TextUtils.isEmpty(record) && TextUtils.isDigitsOnly(record)) ? Integer.parseInt(record) : 1;
            showid = getIntent().getData().getQueryParameter("showid");
            playid = getIntent().getData().getQueryParameter("playid");
            getIntent().getData().getBooleanQueryParameter("enableRecord", true);
            language = getIntent().getData().getQueryParameter("languageCode");
            String roomTypeStr = getIntent().getData().getQueryParameter("roomType");
            roomType = (!TextUtils.isEmpty(roomTypeStr) && TextUtils.isDigitsOnly(roomTypeStr)) ? Integer.parseInt(roomTypeStr) : 1;

        } else {
            isRoomOwner = getIntent().getBooleanExtra("isRoomOwner", false);
            roomId = getIntent().getStringExtra("roomId");
            selectVids = getIntent().getStringExtra("selectVids");
            getIntent().getBooleanExtra("isMultiRoom", false);
            isVipRoom = getIntent().getBooleanExtra("isVipRoom", false);
            getIntent().getStringExtra("ownerUserName");
            selectContent = getIntent().getStringExtra("selectContent");
            rcmdName = getIntent().getStringExtra("rcmdName");
            rcmdId = getIntent().getStringExtra("rcmdId");
            isRcmRecord = getIntent().getIntExtra("isRecord", 1);
            ext = getIntent().getStringExtra("ext");
            showid = getIntent().getStringExtra("showid");
            playid = getIntent().getStringExtra("playid");
            getIntent().getBooleanExtra("enableRecord", true);
            language = getIntent().getStringExtra("languageCode");
            roomType = getIntent().getIntExtra("roomType", 0);
        }
        RoomInfoManager.getInstance().setRoomType(roomType);
        ChatSession.SessionHolder.instance.roomType = roomType;
        RoomInfoManager.getInstance().setLanguage(language);
        RoomInfoManager.getInstance().setHasShowid(!TextUtils.isEmpty(showid));
        RoomInfoManager.getInstance().setCurrentShowid(showid);
        RoomInfoManager.getInstance().setIsRoomOwner(isRoomOwner);
        RoomInfoManager.getInstance().setIsRoomCreator(isRoomOwner);
        RoomInfoManager.getInstance().setRoomId(roomId);
        // RoomInfoManager is always marked multi-room here.
        RoomInfoManager.getInstance().setIsMultiRoom(true);
        RoomInfoManager.getInstance().setIsVipRoom(isVipRoom);

        // The recommend id and name, ext and select content overwrite stored values only when
        // non-empty and different, so an empty parameter keeps the earlier value.
        if (!TextUtils.isEmpty(rcmdId) && !rcmdId.equals(RoomInfoManager.getInstance().getRcmdId())) {
            RoomInfoManager.getInstance().setRcmdId(rcmdId);
        }
        if (!TextUtils.isEmpty(rcmdName) && !rcmdName.equals(RoomInfoManager.getInstance().getRcmdName())) {
            RoomInfoManager.getInstance().setRcmdName(rcmdName);
        }
        RoomInfoManager.getInstance().setIsRcmRecord(isRcmRecord);
        if (!TextUtils.isEmpty(ext) && !ext.equals(RoomInfoManager.getInstance().getExt())) {
            RoomInfoManager.getInstance().setExt(ext);
        }
        if (!TextUtils.isEmpty(selectContent)
                && !selectContent.equals(RoomInfoManager.getInstance().getSelectContent())) {
            RoomInfoManager.getInstance().setSelectContent(selectContent);
        }

        // Without a show id, selectVids seeds mPlayList, which setPlayDataList later uploads. With
        // one, only the play id is kept.
        if (!RoomInfoManager.getInstance().hasShowid()) {
            parseSelectVids(selectVids);
        } else {
            mPlayId = playid;
        }
        return TextUtils.isEmpty(roomId);
    }

    @Override
    public boolean needModifyPlayerSize() {
        // Foldables and pads never resize; other devices resize for public star-room crops in
        // interactive rooms, else the container decides.
        if (DeviceUtils.isFoldable() || DeviceUtils.isPad()) {
            return false;
        }

        if (RoomConfigs.isPublicStarRoomCutVideo() && RoomUtils.isInteractiveRoom()) {
            return true;
        }
        return super.needModifyPlayerSize();
    }

    @Override
    public void onBackClick() {
        // An open emoji or attach panel is closed first and consumes the click; otherwise the room
        // is exited.
        if (mFragment != null) {
            boolean handled = false;
            if (mFragment.inputController != null
                    && (mFragment.inputController.presenter.emojiPanel.getVisibility() == View.VISIBLE
                    || mFragment.inputController.presenter.attachPanel.getVisibility() == View.VISIBLE)) {
                mFragment.inputController.hidePanel();
                handled = true;
            }
            if (handled) {
                return;
            }
        }

        onExitClick();
    }

    public void onExitClick() {
        // Exits through the room manager, which receives this activity.
        mSelteNexRoomManager.exitRoom(this);
    }

    @Override
    public boolean isResumeEntry() {
        // True only when the launch URI carries resumeEntryRoom=1; extras are not consulted.
        return null != getIntent() && null != getIntent().getData()
                && "1".equals(getIntent().getData().getQueryParameter("resumeEntryRoom"));
    }

    /**
     * handle the back button
     */
    @Override
    public void onBackPressed() {
        // Order: player plugins through an event request, then the movie list layout, then the
        // half-screen panel. The system back runs only if none of them handled it. The request
        // must answer with a Boolean body.
        if (mFragment != null) {
            Event event = new Event("kubus://seltenex//room/let_us_look_on_back_press");
            boolean consumed = (Boolean) mFragment.playerContext.getEventBus().request(event).body;
            boolean handled = true;
            if (!consumed) {
                FrameLayout movieListLayout;
                boolean movieListClosed;
                if (mFragment.getActivity() instanceof ContainerActivity
                        && (movieListLayout = ((ContainerActivity) mFragment.getActivity()).getMovieListLayout())
                        .getVisibility() == View.VISIBLE) {
                    movieListLayout.setVisibility(View.GONE);
                    movieListClosed = true;
                } else {
                    movieListClosed = false;
                }
                if (!movieListClosed) {
                    ViewGroup halfScreenContainer = mFragment.halfScreenContainer;
                    if (halfScreenContainer != null && halfScreenContainer.getVisibility() == View.VISIBLE) {
                        if (mFragment.halfScreenPanel != null) {
                            mFragment.halfScreenPanel.dismissFragment();
                            mFragment.halfScreenContainer.setVisibility(View.GONE);
                        }
                    } else {
                        handled = false;
                    }
                }
            }
            if (handled) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Expanded folds always count as responsive; pads only in landscape; other devices never.
     */
    public boolean isResponsiveDevice(Configuration newConfig) {
        if (FoldScreenUtils.isExpanded()) {
            return true;
        }

        if (DeviceUtils.isPad()) {
            return newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // ret marks a need to refresh chat images. It is set when the fold state changes on a
        // foldable, or when the expanded size in dp changes. Example: expanded 673x841 followed by
        // 841x673 sets ret.
        boolean ret = false;

        boolean isFoldMode = FoldScreenUtils.isExpanded();
        if (isFoldMode != isFoldScreenAndExpand && DeviceUtils.isFoldable()) {
            isFoldScreenAndExpand = isFoldMode;
            ret = true;
            // After a fold change, tablets may rotate freely and phones are held in portrait.
            if (SelteNexUtils.isTablet(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // in expanded fold mode a change of the screen size also needs a refresh
        if (isFoldMode) {

            if (!ret) {
                ret = !(foldScaleScreenWidth == newConfig.screenWidthDp && foldScaleScreenHeight == newConfig.screenHeightDp);
            }

            foldScaleScreenWidth = newConfig.screenWidthDp;
            foldScaleScreenHeight = newConfig.screenHeightDp;
        }

        // super runs before the fragment layout and top height update, so both see the new
        // configuration.
        super.onConfigurationChanged(newConfig);

        int uiMode = newConfig.uiMode;
        boolean isResponsiveDevice = isResponsiveDevice(newConfig);
        if (mFragment != null) {
            mFragment.setResponsiveLayout(isResponsiveDevice);
        }

        updateTopStyleHeight();
        if (mSession != null && ret) {
            mSession.refreshImageViews();
        }
    }

    @Override
    public void onGetAccountInfo(List<AccountInfo> accountInfoList) {
        // Called with null from the member-list failure path; the body does nothing.
        if (RoomInfoManager.getInstance().ismMultiRoom()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. mActivity and the container creator are set before super.onCreate. The
        // handler exists before anything posts. initRoomManager runs before the requests and
        // initManager that read the room manager, and showChatFragment comes after the room-info
        // request is sent.
        mActivity = this;
        StatsReporter.screenName = "chat_mode_let_us";

        SelteNexUtils.mContext = getApplicationContext();

        setContainerCreator(this);
        super.onCreate(savedInstanceState);
        // Phones are held in portrait; tablets may rotate.
        if (!SelteNexUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        RoomUtils.enabled = true;
        isFoldScreenAndExpand = FoldScreenUtils.isExpanded();

        // Remembers the app theme's dark state and forces this screen dark; onPause and onDestroy
        // restore it.
        if (RoomConfigs.isNightModeEnabled()) {
            mCurrentDarkMode = ThemeManager3.instance.isDarkMode();
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        mHandler = new Handler();

        mCurrentYtid = PlanetUtils.getUid();
        registerLoginReceiver();
        registerLocalBroadCase();

        initSessionPresent();

        mHeadsetHelper = new RoomEventHelper(this);
        mHeadsetHelper.listener = this;
        // The receiver is registered only if absent. The current Bluetooth headset state is read
        // first so the helper starts with it. Throwable is caught because the profile query can
        // fail, for example without Bluetooth permission.
        if (mHeadsetHelper.receiver == null) {
            RoomEventHelper.enableTime = System.currentTimeMillis();
            mHeadsetHelper.receiver = mHeadsetHelper.new HeadsetReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.HEADSET_PLUG");
            filter.addAction("android.media.AUDIO_BECOMING_NOISY");
            filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            try {
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter != null) {
                    int profileConnectionState = defaultAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                    Log.e("SelteNexHeadSetManager", "enableHeadsetStateReceiver: state = " + profileConnectionState);
                    if (profileConnectionState == BluetoothProfile.STATE_CONNECTED) {
                        mHeadsetHelper.bluetoothConnected = true;
                    }
                }
            } catch (Throwable e) {
                Log.e("SelteNexHeadSetManager", "onReceive: ", e);
            }
            mHeadsetHelper.context.registerReceiver(mHeadsetHelper.receiver, filter);
        }

        // Interactive rooms get a second player context with its own plugin config for the mic
        // stream; its event bus delivers to mMpuPlayer.
        if (RoomUtils.isInteractiveRoom()) {
            mMpuPlayer = new LivePlayerMessages();
            app.player2.VideoParams.Builder builder = new app.player2.VideoParams.Builder();
            builder.playerType = 10001;
            builder.pid = YkKeyCenterConstant.getWirelessPid();
            builder.ttid = AppConfig.ttid;
            builder.appKey = AppConfig.appKey;
            app.player2.VideoParams params = builder.build();
            params.extras.putString("playerSource", "26");
            mMpuPlayer.playerContext = new PlayerContext(this, params, true);
            new StringBuilder("mMpuPlayerContext ").append(mMpuPlayer.playerContext).toString();
            mMpuPlayer.playerContext.setDefaultCreator(new DefaultCreator(true));
            mMpuPlayer.playerContext.setPluginConfigUri(Uri.parse("android.resource://" + getPackageName()
                    + "/raw/let_us_look_rtmp_player_plugins"));
            mMpuPlayer.playerContext.loadPlugins();
            mMpuPlayer.player = mMpuPlayer.playerContext.getPlayer();
            mMpuPlayer.playerContext.getEventBus().register(mMpuPlayer);
        }

        // initRoomManager must precede getRoomInfo, getRoomInfoById, getUserList and initManager,
        // which all read the room manager.
        initStyle();
        initRoomManager();
        getRoomInfo();
        getRoomInfoById();
        preloadAnimalLottie();
        setPlayDataList();
        updateSyncBtn();
        initManager();

        addStyleView();
        getUserList();
        showChatFragment();
        sendHeartData();
    }

    @Override
    public void onDestroy() {
        // Removes the owner's report task, restores night mode and unsubscribes the sync manager.
        // Clearing the handler stops pending seeks and pauses. Receivers are unregistered, the
        // shared room id is cleared, and the mic player is stopped and destroyed.
        super.onDestroy();
        StatsReporter.screenName = "NaN";
        if (mSyncSignalTrackManager != null) {
            if (RoomInfoManager.getInstance().isRoomOwner()) {
                mSyncSignalTrackManager.handler.removeCallbacks(mSyncSignalTrackManager.reportTask);
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS",
                        "\u505c\u6b62\u4e0a\u62a5\u540c\u6b65\u57cb\u70b9\u4efb\u52a1");
            }
        }

        if (RoomConfigs.isNightModeEnabled()) {
            if (mCurrentDarkMode) {
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }

        if (mPlaySyncManger != null) {
            mPlaySyncManger.selteNexPageActive = false;
            if (mPlaySyncManger.playerContext != null) {
                mPlaySyncManger.playerContext.getEventBus().unregister(mPlaySyncManger);
            }
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHeadsetHelper != null) {
            if (mHeadsetHelper.receiver != null) {
                mHeadsetHelper.context.unregisterReceiver(mHeadsetHelper.receiver);
                mHeadsetHelper.receiver = null;
            }
        }
        RoomInfoManager.getInstance().setPrivateRoom(false);
        RoomInfoManager.getInstance().setRoomId(null);


        unregisterLoginReceiver();

        if (mMpuPlayer != null) {
            mMpuPlayer.stop();
            if (mMpuPlayer.player != null) {
                mMpuPlayer.player.destroy();
            }
        }
    }

    @Override
    public void onFullScreenMode() {
        // Stops the fragment's playback and sends a screen_change trigger; members handle it in
        // dealPlayStatus.
        if (null != mFragment) {
            mFragment.stopVideoPlayback();
        }
        if (mPlaySyncManger != null) {
            mPlaySyncManger.sendTriggerRequest("screen_change");
        }
    }

    @Override
    public void onGetOperateSignalMessage(final ActionCROperateSignal signal) {
        // Dispatches on operateType. Types 3 and 4 remove the listed users, or finish when this
        // user is listed. Type 5 finishes, type 2 handles joins and type 99 parses its JSON ext by
        // signalType. Any other type is ignored.
        if (signal == null) {
            return;
        }
        if (mFragment == null) {
            return;
        }
        if (DebugConfig.isDebug()) {
            String operateLog = "operateType:" + signal.targetUsers;
        }
        switch (signal.operateType) {
            case 3:
                SelteNexUtils.trackOperate(signal.operateType, null);
                // Finishing for this user does not stop the loop, so the other listed users are
                // still removed.
                for (ChatRoomUserInfo info : signal.targetUsers) {
                    if (RoomUtils.getLoginUserId().equals(info.accountId)) {
                        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "离开房间");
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
                        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "你已被房主请出房间");
                        SelteNexUtils.trackRoomEvent("kickout", null);
                        finish();
                    } else {
                        removeUser(info.accountId, false);
                    }
                }
                break;
            case 5:
                SelteNexUtils.trackOperate(signal.operateType, null);
                ToastHelper.showToastOnMain(this, "该房间已解散");
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "该房间已解散");
                finish();
                break;
            case 2:
                SelteNexUtils.trackOperate(signal.operateType, null);
                // Joins: type-four rooms refresh the member list after a random delay when the
                // first joiner has type 4 or 1. Other rooms under 100 members add the joiners from
                // the signal when the joiner is not this user.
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
                boolean isMe = TextUtils.equals(signal.targetUsers.get(0).accountId, RoomUtils.getLoginUserId());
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
                        // The remote range is read once and cached in RoomConfigs, with a default
                        // of 3000.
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
                // The owner shows the mic tip once, on the first join signal that does not list
                // the owner.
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
                // First join: greeting after 60 ms, and for members the mic tip after 3000 ms.
                // Later joins: the greeting is posted immediately.
                if (isFirstShowEnterMessage) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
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
                // Each signalType block below is a separate if, so only the matching block runs.
                // trackOperate logs at the end unless a block returns early, as 113 and 114 can.
                JSONObject jsonObj = JSON.parseObject(signal.ext);
                String signalType = jsonObj.getString("signalType");

                // Owner transfer: only the new or former owner changes role. Every client then
                // refreshes the sync button, posts the owner event and reloads members with the
                // former owner's id as statusType. It also adds a notice and informs the fragment.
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
                    mFragment.msgListController.addSystemNotice(ownerNickName + " 成为新房主");
                    mFragment.onRoomOwnerChanged(ownerYtid, formerOwnerYtid);
                    SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "100", "房主转移：" + ownerNickName + " 成为新房主");
                }

                // Follow notice: the sender is shown with type 2 and the receiver with type 1, and
                // the receiver takes the owner's app key and utdid from room info when loaded.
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
                    msgListController.msgItems.add(base);
                    msgListController.notifyAdapters(false, true);
                    SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "101", "关注信令");
                }

                if ("102".equals(signalType)) {
                    // 同步播放状态消息
                    dealPlayStatus(jsonObj);
                }

                // Playlist sync applies only to members in rooms without a show id.
                if ("103".equals(signalType)) {
                    if (!RoomInfoManager.getInstance().isRoomOwner() && !RoomInfoManager.getInstance().hasShowid()) {
                        // 播放列表同步
                        mFragment.initPlaylistData();
                        PlayListView playlistView = mFragment.playListView;
                        if (playlistView != null) {
                            playlistView.bindPlaylist(mFragment.playList, null, true);
                        }
                        SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "103", "播放列表同步");
                    }
                }

                if ("105".equals(signalType)) {
                    // Adds a private or public notice colored like the room background, then
                    // re-reads the private state from the server.
                    int isPrivate = jsonObj.getInteger("isPrivate");
                    BuddyInfo privateInfo = new BuddyInfo();
                    privateInfo.setIsPrivate(isPrivate);
                    ChatRoomFragment noticeFragment = mShowNoticeHelp.fragment;
                    if (noticeFragment != null) {
                        privateInfo.setColorValueRoomBack(noticeFragment.getRoomBackColor());
                        String privateNotice = isPrivate == 1
                                ? "房主已将房间设为私密，仅可通过邀请加入"
                                : "房主已将房间设为公开";
                        mShowNoticeHelp.fragment.addPrivateRoomNotice(privateNotice, privateInfo);
                    }
                    // 请求房间接口
                    getRoomPrivateStatus();
                    SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "105", "私密房消息");
                }

                if ("106".equals(signalType)) {
                    // 更新观众列表，删除僵尸用户
                    String ytid = jsonObj.getString("ytid");
                    removeUser(ytid, true);
                    SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "106", "更新用户列表，删除僵尸用户");
                }

                if ("107".equals(signalType)) {
                    // 摧毁房间信令
                    mSelteNexRoomManager.destroyRoom(new AccsCounter.ChatRoomCallback() {
                        @Override
                        public void onSuccess(Object value) {
                            Boolean result = (Boolean) value;
                            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "房间被摧毁");
                        }

                        @Override
                        public void onFailure(ErrorInfo error) {
                            if (error != null) {
                                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, error.resCode, "解散房间失败：" + error.toString());
                            }
                        }
                    });
                    SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "107", "摧毁房间信令");
                }

                if ("108".equals(signalType)) {
                    // 踢出聊天室
                    SelteNexUtils.trackOperate(signal.operateType, null);
                    String ytid = jsonObj.getString("ytid");
                    String utdid = jsonObj.getString("utdid");
                    String appKey = jsonObj.getString("appKey");

                    // The kick applies only when the ytid, utdid and fixed app key all match this
                    // client. The server's kickOut answer must then be true before the screen
                    // finishes.
                    if (RoomUtils.getLoginUserId().equals(ytid) && MtopProvider.getInstance().getUtdid().equals(utdid) && "23570660".equals(appKey)) {
                        // 自己被踢
                        if (mSelteNexRoomManager != null) {
                            mSelteNexRoomManager.kickOut(new AccsCounter.ChatRoomCallback() {
                                @Override
                                public void onSuccess(Object value) {
                                    boolean result = (boolean) value;
                                    if (result) {
                                        SelteNexUtils.trackRoomEvent("blacklist", null);
                                        ToastHelper.showToastOnMain(mActivity, "你已被管理员请出房间");
                                        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "你已被房主请出房间");
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(ErrorInfo error) {
                                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, error.resCode, "踢出聊天室失败：" + error.toString());
                                }
                            });
                        }
                    }
                }

                if ("110".equals(signalType)) {
                    String censorDisplayText = jsonObj.getString("censorDisplayText");
                    if (!TextUtils.isEmpty(censorDisplayText)) {
                        mFragment.msgListController.addSystemNotice(censorDisplayText);
                    }
                }

                // Gift signal 111 is handled outside type-four rooms. The beneficiary restarts the
                // current video at its current position; if it is the owner, skipNextSync is set
                // first. Senders get a send notice, everyone else a receive notice, and all
                // clients refresh members.
                if ("111".equals(signalType) && !RoomUtils.isRoomTypeFour()) {
                    BenefitInfoBean bean = JSON.toJavaObject(jsonObj, BenefitInfoBean.class);
                    if (bean != null) {
                        boolean isBeneficiary = TextUtils.equals(bean.receiverYtid, RoomUtils.getLoginUserId());
                        boolean isSender = TextUtils.equals(bean.senderYtid, RoomUtils.getLoginUserId());
                        // 受益者收到权益后从当前位置重新起播
                        if (isBeneficiary) {
                            int localTime = mPlayerContext.getPlayer().getCurrentPosition();
                            if (mPlaySyncManger != null) {
                                if (RoomInfoManager.getInstance().isRoomOwner()) {
                                    mPlaySyncManger.skipNextSync = true;
                                }
                            }
                            // The position in ms from getCurrentPosition is passed directly as the
                            // start index.
                            startPlayAndSyncStatus(MiscUtils.getPlayerVid(mPlayerContext), RoomInfoManager.getInstance().getIsRcmRecord(), generateConfigBuilder(localTime, false, null));
                            if (mPlaySyncManger != null) {
                                mPlaySyncManger.receivedVip = true;
                            }
                            mBenefitGetted = true;
                            RoomUtils.reportSponsorLevel("cyvano_room_receivevip", bean.vipLevel);
                            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "收到111权益赠送成功信令，重新起播，起播时间:" + localTime);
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
                                        base.setBuddyInfo(msgListController.selfBuddy);
                                        base.setContent(giftTitle + "&" + giftSubTitle);
                                        msgListController.msgItems.add(base);
                                        msgListController.notifyAdapters(false, true);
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
                    try {
                        // Expiry signal 112 refreshes members for everyone. The targeted client
                        // stores its position, restarts the video, and onRealVideoStartForMember
                        // seeks back there. Any exception is swallowed.
                        String targetYtid = jsonObj.getString("targetYtid");
                        String targetUtdid = jsonObj.getString("targetUtdid");
                        String targetAppKey = jsonObj.getString("targetAppKey");
                        String notifyBenefitExpireToast = jsonObj.getString("notifyBenefitExpireToast");

                        mFragment.refreshMemberList();
                        if (RoomUtils.getLoginUserId().equals(targetYtid) && MtopProvider.getInstance().getUtdid().equals(targetUtdid) && "23570660".equals(targetAppKey)) {
                            if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
                                mBenefitLimitedPosition = mPlayerContext.getPlayer().getCurrentPosition();
                                if (mPlaySyncManger != null) {
                                    if (RoomInfoManager.getInstance().isRoomOwner()) {
                                        mPlaySyncManger.skipNextSync = true;
                                    }
                                }
                                startPlayAndSyncStatus(mPlayerContext.getPlayer().getVideoInfo().getVid(), RoomInfoManager.getInstance().getIsRcmRecord(), generateConfigBuilder(mBenefitLimitedPosition, false, null));
                                mBenefitLimited = true;
                                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "收到112权益过期信令，重新起播，起播时间:" + mBenefitLimitedPosition);
                            }
                            if (!TextUtils.isEmpty(notifyBenefitExpireToast)) {
                                if (mFragment != null) {
                                    mFragment.msgListController.addSystemNotice(notifyBenefitExpireToast);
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
                        // Keepalive signal 113: a message for another room id returns early.
                        // Otherwise the mic stream restarts when it is not playing and room info
                        // exists.
                        String roomId = jsonObj.getString("roomId");
                        if (!RoomInfoManager.getInstance().getRoomId().equals(roomId)) { //防御收到其他房间的消息
                            Logger2.logVerbose("SelteNexActivity", "保活，房间roomid容错，防止消息收错房间");
                            return;
                        }
                        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "113旁路保活信令 roomId：" + roomId);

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
                        // Members only, and only while playing. Compares owner progress with the
                        // local position from getRealPosition. Example: owner 300 s and local
                        // 297600 ms give 297 s, so memberDiffProgress is 3.
                        if (RoomConfigs.isSyncMonitorEnabled() && !RoomInfoManager.getInstance().isRoomOwner()) {
                            if (mPlayerContext != null && mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getCurrentState() != OPVideoInfo.PlayState.STATE_PLAYING.getState()) {
                                // 非播放状态不上报监测
                                return;
                            }
                            int diffProgress = jsonObj.getInteger("diffProgress");
                            String playStatus = jsonObj.getString("playStatus");
                            int progress = jsonObj.getInteger("progress");

                            int localTime = mPlaySyncManger.getRealPosition(mPlayerVideoWrapper.getCurrentPosition());
                            int memberProgress = localTime / 1000;

                            int memberDiffProgress = progress - memberProgress;
                            JSONObject extJson = jsonObj.getJSONObject("ext");
                            int duration = extJson.getInteger("duration");

                            int memberDuration = mPlayerContext.getPlayer().getDuration();
                            int memberState = mPlayerContext.getPlayer().getCurrentState();
                            SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "服务端误差diffProgress：" + diffProgress +
                                    "s｜｜" +
                                    "房主状态playStatus：" + playStatus + "｜｜房客状态memberPlayStatus：" + mPlayerContext.getPlayer().getCurrentState() +
                                    "｜｜房主进度progress：" + progress + "s｜｜房主总时长duration：" + duration + "｜｜房客总时长memberDuration：" + memberDuration +
                                    "｜｜房客与房主误差memberDiffProgress：" + memberDiffProgress + "s");
                            SelteNexUtils.trackSyncProgress("syncprogress", diffProgress, playStatus, memberState, progress, duration, memberDuration, memberDiffProgress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //以下都是点播麦位逻辑
                if (SelteNexUtils.isInteractEnabled() && mFragment.isMicEnabled()) {
                    // 申请连麦（申请人发）
                    if ("200".equals(signalType)) {
                        // Request to join the mic: only the owner shows it, as a type-2 buddy
                        // built from the bean.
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
                                SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "200", "房主收到房客申请连麦");
                            }
                        }
                    }

                    // 是否通过申请（房主发，申请人收）
                    if ("201".equals(signalType)) {
                        // Reply to this user's own mic request, shown as an invite message.
                        ConnectMicroInfoBean connectMicOtherSideBean = JSON.toJavaObject(jsonObj, ConnectMicroInfoBean.class);
                        mFragment.addMicInviteMessage(MsgItemType.SYSTEM_MIC_NOTIFICATION_MATE_TO_HOST_ON_MATE, connectMicOtherSideBean);
                        SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "201", "房主是否通过申请（个人收，只申请者收）:" + connectMicOtherSideBean.toJSONString());
                    }

                    // xxx已上麦或者下麦消失发送（所有人收）
                    if ("202".equals(signalType)) {
                        ConnectMicroInfoBean connectMicOtherSideBean = JSON.toJavaObject(jsonObj, ConnectMicroInfoBean.class);
                        if (connectMicOtherSideBean != null) {
                            // 防御signal连续重复收到
                            if (RoomUtils.isInteractiveRoom() && (mCurrentExt == null || !jsonObj.toJSONString().equals(mCurrentExt))) {
                                // openMic 1 adds a join message; any other value adds a leave
                                // message.
                                if (connectMicOtherSideBean.openMic == 1) {
                                    mFragment.addMicMessage(MsgItemType.SYSTEM_MIC_NOTIFICATION_ALL_JOIN_MIC, connectMicOtherSideBean);
                                } else {
                                    mFragment.addMicMessage(MsgItemType.SYSTEM_MIC_NOTIFICATION_ALL_EXIT_MIC, connectMicOtherSideBean);
                                }
                            }

                            // Type-four rooms update admin mic state directly and refresh other
                            // members after a random delay; other rooms refresh now. mCurrentExt
                            // is stored even when the chat message was skipped.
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
                            mCurrentExt = jsonObj.toJSONString();
                            SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "202", "xxx已上麦或下麦消失发送:" + connectMicOtherSideBean.toJSONString());
                        }
                    }

                    // 房主抱mate下麦信令（只给被下麦者发,刷新列表）
                    if ("203".equals(signalType)) {
                        // Taken off the mic by the owner: this client leaves the mic, updates the
                        // fragment and refreshes members.
                        MicManager micManager = ((MicManager) mFragment.micController);
                        micManager.leaveMic();
                        mFragment.onLeaveMicByHost();
                        SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "203", "房主抱下麦（只给被下麦者发,刷新列表）");
                        getUserList();
                    }

                    // 房主抱mate上麦（只给抱上麦者发，刷新列表）
                    if ("204".equals(signalType)) {
                        // Put on the mic by the owner: the owner is shown as a type-1 buddy, then
                        // members are refreshed.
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
                            SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "204", "房主抱上麦（只给抱上麦者发，刷新列表 :" + targetHostBean.toJSONString());
                            getUserList();
                        }
                    }

                    // 麦克风静音状态变化（广播，mute等于1：静音，0：开启）
                    if ("205".equals(signalType)) {
                        // Mute changes: type-four rooms update the fragment from the signal;
                        // others reload the member list.
                        if (RoomUtils.isRoomTypeFour()) {
                            ConnectMicroInfoBean micInfobean = JSON.toJavaObject(jsonObj, ConnectMicroInfoBean.class);
                            mFragment.updateMuteStatus(micInfobean);
                        } else {
                            getUserList();
                        }
                        SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "205", "麦克风静音状态变化（广播，mute：1：静音，0：开启）");
                    }

                    // 房客拒绝上麦（发给房主，只给提示）
                    if ("206".equals(signalType)) {
                        // A member declined the owner's mic invite; only a message is added.
                        ConnectMicroInfoBean connectMicOtherSideBean = JSON.toJavaObject(jsonObj, ConnectMicroInfoBean.class);
                        mFragment.addMicOpenedMessage(MsgItemType.SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_ON_HOST, connectMicOtherSideBean);
                        SelteNexUtils.logSignal(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "206", "房客拒绝上麦（发给房主，只给提示）" + connectMicOtherSideBean);
                    }

                }

                // Skipped by the blocks that return early.
                SelteNexUtils.trackOperate(signal.operateType, signalType);
                break;
        }
    }


    @Override
    public void onGetPermission() {
        // Replays the wrapped player once a permission is granted.
        if (mPlayerVideoWrapper != null && mPlayerVideoWrapper.player != null) {
            mPlayerVideoWrapper.player.replay();
        }
    }

    @Override
    public void onGetPlayList(List<PlaylistEntity> playlist) {
        // Hands the list to the container and assigns it as mPlayList; this class's callers pass
        // mPlayList itself. The cloud flag is then recomputed for the last started vid.
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "同步播放列表请求返回的list");
        super.updatePlayDataList(playlist);
        mPlayList = playlist;
        RoomInfoManager.getInstance().setPlayList(mPlayList);
        setIsVideoFromCloud(mCurrentPlayVid);
    }

    @Override
    public void onGetPlayStatus(StatusGetResponseDO responseDO) {
        // Only a true data result stops the retry loop, through mIsPlaySuccess, which this class
        // never sets back to false. A closed room finishes first.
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
        // Only logs the new state; playback is not changed.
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
        // The bottom style hides over 200 ms: the player bottom shows at the start, and at the end
        // the style layout is removed and the fragment is told.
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
        // The bottom style shows over 200 ms, and the fragment is told when the animation ends.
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


    @Override
    public void onNewIntent(Intent intent) {
        // Re-enables the room flag and uploads the current playlist again.
        super.onNewIntent(intent);
        RoomNavigator.navigated = false;
        RoomUtils.enabled = true;
        setPlayDataList();

    }

    @Override
    public void onPause() {
        // Members let the container pause playback. Owners keep playing muted (enableVoice(0)) and
        // mark isPause unless they left through RoomNavigator. Both stop the retry loop and mark
        // the page inactive.
        StatsReporter.onPageDisappear(this);
        if (!RoomInfoManager.getInstance().isRoomOwner()) {
            super.setIsNeedPause(true);
            RoomUtils.enabled = true;
        } else {
            super.setIsNeedPause(false);
            if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
                mPlayerContext.getPlayer().enableVoice(0);
            }
            RoomUtils.enabled = false;
            if (!RoomNavigator.navigated) {      //房主跳转其他页面不暂停
                isPause = true;
                RoomNavigator.navigated = false;
            }
        }
        isActivityPause = true;

        super.onPause();
        if (RoomConfigs.isNightModeEnabled()) {
            if (mCurrentDarkMode) {
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
        if (mPlaySyncManger != null) {
            mPlaySyncManger.selteNexPageActive = false;
        }
        removeCheckPlayStatusTask();
    }

    @Override
    public void onPlayByVid(String vid, boolean isPlay) {
        // Choosing the video already playing only shows a toast. Otherwise it is appended,
        // isFirstEnter is reset and the list uploaded, so the reload that follows starts it.
        if (!TextUtils.isEmpty(vid)) {
            //当正在播放视频时，在推荐页中点击播放相同视频
            if (mPlayerContext != null && mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getVideoInfo() != null){
                if(vid.equals(mPlayerContext.getPlayer().getVideoInfo().getVid())){
                    ToastHelper.showToastOnMain(this,"当前内容正在播放");
                    return;
                }
            }
            addVidToPlayList(vid, isPlay,false,null);
            mFragment.setPlayerContext(mPlayerContext);
            isFirstEnter = true;
            insertPlayListToServer(vid,isPlay);
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "播放推荐视频成功，vid=" + vid);
        }
    }

    @Override
    public void onPlaySelectMovie(PlaylistEntity selectAddItem) {
        // Starts the chosen entry at 0 with its own live check and record flag.
        if (selectAddItem != null) {
            startPlayAndSyncStatus(selectAddItem.getVideoId(), selectAddItem.getEnableRecordScreen(), generateConfigBuilder(0, RoomUtils.isVideoEntity(selectAddItem), selectAddItem.getVideoId()));
            mFragment.setPlayerContext(mPlayerContext);
        }
    }

    @Override
    public void onRealVideoStart() {
        // Playback really started: reporting begins, cloud playback is announced, the fragment
        // marks the video and the retry loop stops.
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

    @Override
    public void onRealVideoStartForMember() {
        // After a member's start, the star-room size is updated and status is fetched if due. A
        // benefit grant triggers one more status request, and a benefit expiry triggers one seek
        // back to the stored position.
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
            mPlaySyncManger.skipNextSync = true;
            mPlayerContext.getPlayer().seekTo(mBenefitLimitedPosition);
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "SUCCESS", "处理权益到期，seek进度,mBenefitLimitedPosition:" + mBenefitLimitedPosition);
            mBenefitLimited = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every lifecycle listener receives the result first. Code 801 starts the stored camera
        // intent with request code 1 when all permissions are granted; code 100 is forwarded to
        // the fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
            case 801:
                if (mRequestHandler != null && mRequestHandler.requestCode == requestCode) {
                    if (mRequestHandler.handleResult(requestCode, permissions, grantResults).allGranted()) {
                        if (takeCameraIntent != null) {
                            startActivityForResult(takeCameraIntent, 1);
                        }
                    }
                }
                return;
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
        // Voice comes back on. The owner resumes play unless the pay page is showing.
        super.onResume();
        if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
            mPlayerContext.getPlayer().enableVoice(1);
            if (RoomInfoManager.getInstance().isRoomOwner() && !mPlaySyncManger.payPageShown) {
                mPlayerContext.getPlayer().start();
            }
        }
        // After a real pause: membership is checked, and the theme state is re-read before forcing
        // this screen dark again.
        if(isActivityPause){
            RoomUtils.enabled = true;
            checkUserInRoom();
            if (RoomConfigs.isNightModeEnabled()) {
                mCurrentDarkMode = ThemeManager3.INSTANCE.isDarkMode();
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        }

        // Owner back from a pause: when mic is off and no pay page shows, a resume-type status is
        // requested and skipRealVideoStart is set on the sync manager.
        if(isPause){
            if (mFragment != null && !mFragment.isMicEnabled() && !mPlaySyncManger.payPageShown) {
                getRoomPlayStatus(true);
            }
            if(mPlaySyncManger != null && !mPlaySyncManger.payPageShown){
                mPlaySyncManger.skipRealVideoStart = true;
            }
        }else{
            // Otherwise skipRealVideoStart is cleared. With mic off, a member back from a mic
            // permission request asks for a resume-type status; any later entry asks for a
            // create-type status.
            if(mPlaySyncManger != null){
                mPlaySyncManger.skipRealVideoStart = false;
            }
            if (mFragment != null && !mFragment.isMicEnabled()) {
                if(!RoomInfoManager.getInstance().isRoomOwner() && ((MicManager)mFragment.micController).permissionRequesting){
                    getRoomPlayStatus(true);
                    ((MicManager)mFragment.micController).permissionRequesting = false;
                }else if (!isFirstEnter){
                    getRoomPlayStatus(false);
                }
            }
        }

        if (mFragment != null && mFragment.isMicEnabled()) {
            ((MicManager)mFragment.micController).permissionAsked = false;
        }
        // The page becomes active only after the status requests above have been sent.
        if(mPlaySyncManger != null){
            mPlaySyncManger.selteNexPageActive = true;
        }
        WXSDKEngine.setActivityNavBarSetter(new WeexNavBarSetter(1));

        StatsReporter.onPageAppear(this,"page_cyvano_room","a2h8d.19544167",null);
    }


    @Override
    public void onScreenChange(int status) {
        // Copies the full-screen flag to both message adapters, the mic seat view and the member
        // adapter. Status 0 restores mic status, refreshes images, scrolls each chat page to the
        // bottom, makes lists visible and rebinds the input panel. Other statuses clear input
        // focus and hide the keyboard.
        if (mFragment != null) {
            MessageListAdapter adapter = mFragment.imChatController.msgAdapter;
            if (adapter != null) {
                adapter.fullscreen = RoomInfoManager.getInstance().isCurrentFullScreen();
            }
            MessageListAdapter adapter1 = mFragment.imChatController.starringAdapter;
            if (adapter1 != null) {
                adapter1.fullscreen = RoomInfoManager.getInstance().isCurrentFullScreen();
            }
            MicSeatView seatView = ((MicManager) mFragment.micController).micControlView;
            if (seatView != null) {
                seatView.fullScreen = RoomInfoManager.getInstance().isCurrentFullScreen();
            }
            // 0 is the portrait (small screen) mode
            if (status == 0) {
                MicManager manager = (MicManager) mFragment.micController;
                if (manager.micControlView != null) {
                    if (manager.micControlView.micStatus != null) {
                        manager.micControlView.setMicStatus(manager.micControlView.micStatus);
                    }
                    manager.micControlView.fullScreen = true;
                    manager.micControlView.roomId = RoomInfoManager.getInstance().getRoomId();
                }

                if (mFragment.imChatController != null) {
                    mFragment.imChatController.refreshImageViews();
                }

                if (mFragment.chatFragments != null) {
                    for (ChatMsgFragment fragment : mFragment.chatFragments) {
                        if (fragment != null) {
                            ChatMessageListPresenter controller = fragment.controller;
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
                                    ChatInputBar inputBar = mFragment.inputManager.presenter;
                                    if (inputBar != null) {
                                        inputBar.chatRoomHost = mFragment;
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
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
                    mFragment.memberAdapter.fullScreen = RoomInfoManager.getInstance().isCurrentFullScreen();
                    mFragment.memberAdapter.notifyDataSetChanged();
                }
            }
        }

        if (mPlayerContext != null) {
            View containerView = mPlayerContext.getPlayerContainerView();
            ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
            // Status 0 gives the container a 16:9 height below the top style. Example: a 1080 px
            // wide screen gives 1080*9/16 = 607. Other statuses remove the top margin.
            if (status == 0) {
                updateFragmentContainer();
                int topPadding = (int)DetailUtil.dpToPx(this,getTopStyleHeight());
                if (!(mPlayerVideoView.getParent() instanceof DetailFrameLayout)) {
                    containerParams.height = ScreenUtils.getScreenWidth(this) * 9 / 16;
                    containerParams.topMargin = topPadding;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBackImage.getLayoutParams();
                    params.topMargin = (int) DetailUtil.dpToPx(this, topPadding + 12);
                    mBackImage.setLayoutParams(params);
                }
            } else {
                containerParams.topMargin = 0;
            }

            // Tablets show the right container except in full screen.
            if (SelteNexUtils.isTablet(this) && !ModeManager.isFullScreen(mPlayerContext)) {
                setRightContainerLayoutVisibility(View.VISIBLE);
            } else {
                setRightContainerLayoutVisibility(View.GONE);
            }
            containerView.setLayoutParams(containerParams);
        }

    }

    @Override
    public void onSeekComplete() {
        // After a seek: the star-room size is updated and, unless the owner paused this client,
        // status is fetched if due; reporting restarts.
        updatePlayerSizeForStarRoom();
        if (!mNotSelfPause) {
            tryGetMemberStatus();
        }
        if(mSyncSignalTrackManager != null){
            mSyncSignalTrackManager.startReporting(mPlayerContext);
        }
    }

    @Override
    public void onShowFullMask() {
        // Shows the mask; a tap on it hides the playlist and the mask through the fragment.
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
        // Android 13 and above ask for READ_MEDIA_IMAGES instead of external storage. With every
        // permission granted the intent starts at once; otherwise intent and file are kept and
        // code 801 is requested.
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

        if(NetworkUtils.isAndroidTOrAbove()){
            permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};
        }

        if (PermissionUtils.areAllGrantedActivity(this, permissions)) {
            if (intent != null) {
                takePhotoFile = imagePath;
                startActivityForResult(intent, requestCode);
            }
            return;
        }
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
        // A successful play status update reloads the member list.
        getUserList();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // On focus, full screen hides the status bar; otherwise it is shown unless the play list
        // layout is visible.
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus)
        {
            if (ModeManager.isFullScreen(mPlayerContext))
            {
                ScreenHelper.hideStatusBar(this);
            }
            else
            {

                if (getPlayListLayout() == null || getPlayListLayout().getVisibility() != View.VISIBLE)
                {
                    ScreenHelper.showStatusBar(this);
                }
            }
        }
    }

    public void requestMovieListData(final MovieCallback callback)
    {
        // Fetches page 1 of search results and stores the tabs, plus the first tab's page keyed by
        // its value. It posts the callback on the main handler and the map on the event bus. The
        // callback must be a FragmentRef.
        SelteNexRequests.fetchSearch(this, 1, null, new BaseCallback()
        {
            @Override
            public void onResult(boolean success, org.json.JSONObject result)
            {
                if (success)
                {
                    try
                    {
                        Map<String, Object> map = new HashMap<>();
                        mTabDataBeans = SelteNexUtils.parseSessionList(result);
                        if (mTabDataBeans == null)
                        {
                            return;
                        }
                        MoviesPage moviesPage = SelteNexUtils.parseChatPage(result);
                        if (mTabDataBeans.get(0) != null)
                        {
                            mMoviesDataList.put(mTabDataBeans.get(0).value, moviesPage);
                        }
                        if (callback != null)
                        {
                            FragmentRef callbackImpl = (FragmentRef) callback;
                            MainHandler.getHandler().post(new MovieListRunnable(callbackImpl));
                        }
                        map.put("tab_data_list", mTabDataBeans);
                        map.put("movies_data_list", mMoviesDataList);
                        Event event = new Event("kubus://seltenex/room/on_get_movie_list_data");
                        event.data = map;
                        mPlayerContext.getEventBus().post(event);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setPlayDataList()
    {
        // Uploads the local list with refresh flag true; an empty list sends nothing.
        if (mPlayList.size() <= 0)
        {
            return;
        }
        insertPlayListToServer(null, true);
    }

    public View getBottomStyleView()
    {
        return null;
    }

    public View getRightStyleView()
    {
        return null;
    }

    public View getLeftStyleView()
    {
        return null;
    }

    @Override
    public void setPlayerContext(PlayerContext playerContext)
    {
        // Moves the sync manager's subscription from the old event bus to the new one and
        // refreshes the sync button; playerContext must not be null here.
        super.setPlayerContext(playerContext);
        if (mPlaySyncManger != null)
        {
            if (mPlaySyncManger.playerContext != null)
            {
                mPlaySyncManger.playerContext.getEventBus().unregister(mPlaySyncManger);
                mPlaySyncManger.playerContext = null;
            }
            mPlaySyncManger.playerContext = playerContext;
            playerContext.getEventBus().register(mPlaySyncManger); //订阅事件

            mPlaySyncManger.dataSource = mSelteNexRoomManager;
            updateSyncBtn();
        }
        if (mFragment != null)
        {
            mFragment.setPlayerContext(playerContext);
        }
    }

    public void showMovieListView()
    {
        // The first call gets the view from a player plugin through an event request, or creates
        // one. Each call detaches the view from any parent, adds it to the layout and shows it.
        // The empty click listener consumes taps on the layout.
        final FrameLayout movieListLayout = getMovieListLayout();
        if (mMovieListView == null)
        {
            Event event = new Event("get_movie_list_view");
            Response response = null;
            try
            {
                response = mPlayerContext.getEventBus().request(event);

                if (response.code == 200 && response.body != null)
                {
                    mMovieListView = (MovieListView) response.body;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (mMovieListView instanceof MovieListView)
            {

                movieListLayout.removeAllViews();
                movieListLayout.addView(mMovieListView);
            }
            else
            {
                mMovieListView = new MovieListView(mActivity, null);
                mMovieListView.setPlayerContext(mPlayerContext);
            }

        }
        Event event = new Event("get_movie_list_view");
        mPlayerContext.getEventBus().post(event);
        movieListLayout.removeAllViews();
        if (mMovieListView.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) mMovieListView.getParent()).removeView(mMovieListView);
        }
        movieListLayout.addView(mMovieListView);
        movieListLayout.setVisibility(View.VISIBLE);
        movieListLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

            }
        });
        mMovieListView.setIsFullScreen(false);
    }

    @Override
    public void showNewMessageBar(boolean isAll, int unReadNum)
    {
        // Shows the unread bar only while input is not hidden and the matching page is selected.
        // Counts above 99 use fixed 99+ text; for example 100 gives 99+ and 99 gives the counted
        // text.
        ChatRoomFragment fragment = mFragment;
        if (!fragment.inputHidden)
        {
            String tipText = unReadNum > 99 ? "99+新信息" : MiscUtils.concatText("有", unReadNum, "条新信息");
            ChatMsgFragment chatMsgFragment = fragment.findChatFragment(isAll);

            if (chatMsgFragment != null && fragment.isPageSelected(isAll))
            {
                ChatMessageListPresenter presenter = chatMsgFragment.controller;
                if (presenter != null)
                {
                    ChatListController controller = presenter.messageView;
                    if (controller != null)
                    {
                        TextView tipView = controller.unreadView;
                        if (tipView != null)
                        {
                            tipView.setVisibility(View.VISIBLE);
                            controller.unreadView.setText(tipText);
                        }
                    }
                }
            }
        }

    }

    public void preloadAnimalLottie()
    {
        // Downloads the greeting animation archive and keeps it under the given name for later
        // use.
        String zipUrl = "https://files.cdn.example/tpsservice/0bb364805e7f7067d17343b665730941.zip";
        String zipName = "say_hi_lottie";
        PlayerUtils.loadAndSubscribe(this, zipUrl, zipName);
    }

    @Override
    public void onJoinChannel()
    {

    }

    @Override
    public void onGetCustomSignalMessage(ActionSDOperateSignal signalMsg)
    {

    }

    public void updateLivePlay()
    {
        // Posts a sticky false for sync-open, the same event updateSyncBtn posts with the owner
        // flag.
        Event event = new Event("kubus://seltenex/room/let_us_look_sync_open");
        event.data = false;
        mPlayerContext.getEventBus().postSticky(event);
    }

    public void updateNormalPlay()
    {
        updateSyncBtn();
    }

    public void updateRoomOwner()
    {
        // Tells player plugins the current owner flag and restarts sync reporting.
        Event event = new Event("kubus://seltenex/room/room_owner_changed");
        boolean isOwner = RoomInfoManager.getInstance().isRoomOwner();
        event.data = isOwner;
        mPlayerContext.getEventBus().post(event);

        if (mSyncSignalTrackManager != null)
        {
            mSyncSignalTrackManager.startReporting(mPlayerContext);
        }
    }

    public void updateShowId(String showId)
    {
        //showid变更时, 重新更新片单
        String lastShowId = RoomInfoManager.getInstance().getCurrentShowid();
        // A changed show id is stored in both places and the anthology reloaded through the new
        // API. Example: from S1 to S2 it reloads, from S2 to S2 nothing happens.
        if (!TextUtils.equals(lastShowId, showId))
        {
            RoomInfoManager.getInstance().setCurrentShowid(showId);
            mShowId = showId;
            requestNewAnthology();
        }
    }

    @Override
    public void playLiveUrl(String vid, boolean bLive, VideoParams videoParams)
    {
        // Lets player plugins start live playback through the same path as startPlayAndSyncStatus.
        playLive(vid, bLive, videoParams);
    }

    public void updateSyncBtn()
    {
        // Sticky, so a plugin that subscribes later still receives the owner flag.
        Event event = new Event("kubus://seltenex/room/let_us_look_sync_open");
        event.data = RoomInfoManager.getInstance().isRoomOwner();
        mPlayerContext.getEventBus().postSticky(event);
    }

    private void getUserList(final String statusType)
    {
        // Loads up to 100 members, updates this user's mic state and the owner's details, and
        // hands the list to AccountInfoUpdater on the UI thread. A non-null statusType updates the
        // mic status of each type-1 account.
        AccsCounter.ChatRoomCallback callback = new AccsCounter.ChatRoomCallback()
        {
            @Override
            public void onSuccess(Object object)
            {
                UserListInfo model = (UserListInfo) object;
                if (model == null)
                {
                    return;
                }
                final List<AccountInfo> accountInfoList = model.model;
                if (accountInfoList == null)
                {
                    return;
                }

                String ytid = RoomUtils.getLoginUserId();

                // In type-four rooms, this user's mic state is taken from its own entry before the
                // list is reordered.
                if (RoomUtils.isRoomTypeFour() && accountInfoList.size() > 0)
                {
                    //找到自己的账号信息
                    for (AccountInfo acc : accountInfoList)
                    {
                        if (!TextUtils.isEmpty(ytid) && acc != null && ytid.equals(acc.accountId))
                        {
                            ChatRoomFragment fragment = mFragment;
                            boolean hasMic = RoomMemberAdapter.hasMicrophone(acc);
                            boolean unmuted = RoomMemberAdapter.isUnmuted(acc);
                            MicManager micManager = (MicManager) fragment.micManager;
                            micManager.hasMicrophone = hasMic;
                            micManager.unmuted = unmuted;
                            RoomUtils.active = hasMic;
                            RoomInfoManager.getInstance().setSelfGender(acc.gender);
                            RoomInfoManager.getInstance().setSelfAccountInfo(acc);
                            ChatSession.SessionHolder.instance.accountInfo = acc;
                            break;
                        }
                    }

                    //类型1和4的用户在前，其次是有麦的用户，最多取20个
                    Objects.requireNonNull(starRoomManager);
                    List<AccountInfo> sortedList = new ArrayList<>();
                    List<AccountInfo> ownerList = new ArrayList<>();
                    List<AccountInfo> micList = new ArrayList<>();
                    int count = 0;
                    for (int i = 0; i < accountInfoList.size() && count < 20; i++)
                    {
                        AccountInfo acc = accountInfoList.get(i);
                        if (acc != null)
                        {
                            int accountType = acc.accountType;
                            if (accountType != 1 && accountType != 4)
                            {
                                if (!RoomMemberAdapter.hasMicrophone(acc))
                                {
                                    continue;
                                }
                                micList.add(acc);
                            }
                            else
                            {
                                ownerList.add(acc);
                            }
                            count++;
                        }
                    }
                    sortedList.addAll(ownerList);
                    sortedList.addAll(micList);
                    // The response list is cleared and refilled in place, so later steps see only
                    // the sorted list.
                    accountInfoList.clear();
                    accountInfoList.addAll(sortedList);
                }

                for (AccountInfo acc : accountInfoList)
                {
                    if (TextUtils.isEmpty(acc.accountId))
                    {
                        continue;
                    }
                    // In other room types, this user's mic state is found during the main loop.
                    if (!RoomUtils.isRoomTypeFour())
                    {
                        if (!TextUtils.isEmpty(ytid) && ytid.equals(acc.accountId))
                        {
                            ChatRoomFragment fragment = mFragment;
                            boolean hasMic = RoomMemberAdapter.hasMicrophone(acc);
                            boolean unmuted = RoomMemberAdapter.isUnmuted(acc);
                            MicManager micManager = (MicManager) fragment.micManager;
                            micManager.hasMicrophone = hasMic;
                            micManager.unmuted = unmuted;
                            RoomUtils.active = hasMic;
                            RoomInfoManager.getInstance().setSelfGender(acc.gender);
                            RoomInfoManager.getInstance().setSelfAccountInfo(acc);
                            ChatSession.SessionHolder.instance.accountInfo = acc;
                        }
                    }
                    // Type-1 accounts set the owner's picture, utdid, app key and ytid, plus the
                    // benefit send limit from bizExtInfo.
                    if (acc.accountType == 1)
                    {
                        String utdid = acc.utdid;
                        RoomInfoManager.getInstance().setOwnerProfilePicture(acc.profilePicture);
                        RoomInfoManager.getInstance().setUtdid(utdid);
                        RoomInfoManager.getInstance().setAppKey(acc.appKey);
                        RoomInfoManager.getInstance().setOwnerYtid(acc.accountId);

                        if (!TextUtils.isEmpty(model.bizExtInfo))
                        {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(model.bizExtInfo);
                            if (jsonObject.containsKey("limitSendCount"))
                            {
                                RoomInfoManager.getInstance().setSelfBenefitCount(CommonUtil.getIntOrDefault(jsonObject, "limitSendCount", 0));
                            }
                        }

                        //当前用户是房主但本地未标记时，切换为房主
                        if (TextUtils.equals(acc.accountId, RoomUtils.getLoginUserId())
                                && !RoomInfoManager.getInstance().isRoomOwner())
                        {
                            // This user is listed as type 1 but not marked owner locally, so it
                            // takes the owner role and reloads the playlist.
                            RoomInfoManager.getInstance().setIsRoomOwner(true);
                            updateSyncBtn();
                            updateRoomOwner();
                            requestPlayListData(null, false);
                            mFragment.onRoomOwnerChanged(acc.accountId, null);
                        }

                        if (statusType != null)
                        {
                            mFragment.updateMicStatus(acc.accountId, statusType);
                        }
                    }

                }

                //在主线程更新麦位信息
                runOnUiThread(new AccountInfoUpdater(SelteNexActivity.this, accountInfoList));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo)
            {
                // A failure logs, then on the UI thread calls onGetAccountInfo with null and
                // clears the member list for multi rooms.
                if (errorInfo != null)
                {
                    final boolean debug = DebugFlags.debug;
                    try
                    {
                        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, errorInfo.resCode,
                                "获取聊天室用户列表：" + errorInfo.toString());
                        TLog.loge("YoukuPlayer", "SelteNexMicLog", "用户列表请求失败：" + errorInfo.resMsg);
                    }
                    catch (Exception ignore)
                    {

                    }
                }
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onGetAccountInfo(null);
                        if (mFragment != null && RoomInfoManager.getInstance().ismMultiRoom())
                        {
                            mFragment.setMemberList(null);
                        }
                    }
                });

            }
        };
        RoomMenuController roomManager = mSelteNexRoomManager;
        ChatRoomParam param = roomManager.roomParam;
        // These values are written into the shared param: 100 users from cursor 0.
        param.fetchCount = 100;
        param.cursorType = 1;
        param.cursor = "0";
        AccsCounter client = roomManager.accsCounter;
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        client.initRequest(request, param, "mtop.youku.im.chatroom.user.list");
        request.setFetchCount(param.fetchCount);
        request.setCursorType(param.cursorType);
        request.setCursor(param.cursor);
        client.sendRequest("getChatRoomUserList", request, new ChatRoomResponseHandler(client, callback, param));
    }

    /**
     * H5 pay stops the player and seeks to the same position, then refreshes members. Logout sends
     * a leave-without-login request (only online) with the ytid from onCreate, then shows a toast
     * and finishes whatever the request returns.
     */
    public class LoginReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if (DebugConfig.isDebugEnabled())
            {
                Logger2.logVerbose("SelteNexActivity", MiscUtils.concatPrefix("LoginReceiver onReceive =", action));
            }

            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCEED", "收到广播：" + action);

            switch (action)
            {
                case "com.youku.action.H5_PAY":
                    if (mPlayerContext != null && mPlayerContext.getPlayer() != null)
                    {
                        mPlayerContext.getPlayer().stop();
                        // The position is read after stop and passed straight back to seekTo.
                        mPlayerContext.getPlayer().seekTo(mPlayerContext.getPlayer().getCurrentPosition());
                    }
                    getUserList();
                    break;

                case "com.youku.action.LOGOUT":

                    final String ytid = mCurrentYtid;

                    //调用退出房间接口
                    BaseCallback callback = new BaseCallback()
                    {
                        @Override
                        public void onResult(boolean success, org.json.JSONObject result)
                        {
                            if (!success)
                            {
                                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "-1", "退出房间失败");
                            }
                            else
                            {
                                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "SUCCEED", "账号已在其他设备登录，退出房间成功");
                            }

                        }
                    };

                    if (NetworkUtils.isNetworkAvailable(SelteNexActivity.this))
                    {
                        MtopBusinessRequest mtopBusinessRequest = new MtopBusinessRequest("mtop.youku.im" +
                                ".chatroom.without.login.leave", "1.0");
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("roomId", RoomInfoManager.getInstance().getRoomId());
                        params.put("userType", 1);
                        params.put("namespace", 2);
                        params.put("bizType", 3);
                        params.put("utdid", DeviceIdHelper.getUtdid());
                        params.put("ytid", ytid);
                        params.put("appKey", "YOUR_APP_KEY");
                        SystemInfo systemInfo = new SystemInfo();
                        params.put("systemInfo", systemInfo.toString());
                        mtopBusinessRequest.doMtopRequest(params, callback);
                    }
                    SelteNexUtils.trackRoomEvent("forcelogout", null);
                    //在其他设备登录后，当前设备自动退出房间
                    ToastHelper.showToastOnMain(mActivity, "你的账号已在其他设备登录，当前房间已自动退出");

                    finish();
                    break;
            }

        }
    }
}
