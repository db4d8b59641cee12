package com.youku.ykletuslook;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lib.app.base.log.Logger2;
import lib.app.container.api.ContainerCreator;
import app.seltenex.util.SelteNexUtils;
import lib.app.permission.PermissionHelper;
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
import lib.debug.config.DebugConfig;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelteNexActivity extends ContainerActivity
        implements ContainerCreator, IChatListener, RoomEventHelper.RoomEventListener, ActivityResultListener, PlayStatusSyncManager.PlayStatusListener {
    private static final String TAG = "SelteNexActivity";
    public ChatRoomFragment mFragment;
    public Activity mActivity;
    private RoomMenuController mSelteNexRoomManager;
    List<PlaylistEntity> mPlayList = new ArrayList<PlaylistEntity>();
    private RoomInfoBean mRoomInfo;
    private boolean isFirstEnter = true;
    private boolean isFirstShowEnterMessage = true;
    private boolean isPause = false;
    private boolean isActivityPause = false;//页面是否暂停
    private boolean isLanguageChanged;
    private boolean isFoldScreenAndExpand;
    private MsgListController mSession;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * 服务返回播放状态，如果success，则不再进行检测
     */
    private boolean mIsPlaySuccess = false;
    RoomMessageNotifier mShowNoticeHelp;
    /**
     * 两次操作之间的间隔
     */
    private long mDelayCheckTime = 5000L;
    private View mStyleView;

    private TUrlImageView mStyleImage;

    private TUrlImageView mStyleTopImage;

    private TUrlImageView mStyleLeftImage;

    private TUrlImageView mStyleRightImage;

    private TUrlImageView mStyleImageDown;

    private View mPlayerBottomView;

    private LivePlayerMessages mMpuPlayer;

    private RoomEventHelper mHeadsetHelper;
    Handler mHandler;
    private boolean isFirstUserCome = true; // 是否是第一次用户进入房间
    private boolean mIsFirstPlay;
    private boolean mCurrentDarkMode;

    private String mCurrentPlayVid;
    private String mCurrentExt;
    private String mCurrentYtid;
    private boolean mCurrentShowEnableRecord;
    private String mPlayId;
    private PlaybackSyncReporter mSyncSignalTrackManager;
    private boolean mNotSelfPause;
    private PlaybackSyncEmptyHolder starRoomManager;
    private Intent takeCameraIntent = null;
    private File takePhotoFile = null;

    private PermissionHelper.RequestHandler mRequestHandler;

    private LoginReceiver mLoginReceiver;

    private ForceExitReceiver broadcastReceiver;

    public class ForceExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action delivered to this receiver is ignored.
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
        // A single task instance is reused, so a later call overwrites retryFlag for any run still
        // pending. Posting it again while one is queued runs it twice.
        if (mCheckPlayStatusTask == null) {
            mCheckPlayStatusTask = new PlayStatusCheckTask();
        }
        mCheckPlayStatusTask.retryFlag = needRetry;
        long delayCheckTime = mDelayCheckTime;
        if (DebugConfig.debug) {
        }
        // The delay is read when the task is posted, so the increase made inside run() applies
        // only to the next post.
        mHandler.postDelayed(mCheckPlayStatusTask, delayCheckTime);
    }

    private PlayStatusCheckTask mCheckPlayStatusTask;

    public class PlayStatusCheckTask implements Runnable {
        public boolean retryFlag;

        @Override
        public void run() {
            // The check does nothing once the server has reported success or while the page is
            // paused, and this method does not schedule another run.
            if (!mIsPlaySuccess && !isActivityPause) {
                // The delay grows by 5000 ms before the limit test. Starting from 5000, runs push
                // it to 10000, 15000 and 20000, and each of those queries the status. The next run
                // reaches 25000 and removes the task instead.
                mDelayCheckTime += 5000L;
                if (mDelayCheckTime <= 20000L) {
                    getRoomPlayStatus(retryFlag);
                } else {
                    removeCheckPlayStatusTask();
                }
            }
        }
    }

    /**
     * 检查是否在房间中，不在则退出
     */
    private void checkUserInRoom() {
        // Only a confirmed "not in room" answer closes the page. An error is only logged, and the
        // user stays.
        AccsCounter.ChatRoomCallback callback = new AccsCounter.ChatRoomCallback() {

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (errorInfo != null) {
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, errorInfo.resCode, "用户检查是否还在房间失败：" + errorInfo.toString());
                    if (DebugConfig.debug) {
                    }
                }
            }

            @Override
            public void onSuccess(Object t) {
                // The result is treated as a Boolean. False shows a toast and finishes the
                // activity. True goes on to refresh the user list.
                if (!(Boolean) t) {
                    ToastHelper.showToastOnMain(SelteNexActivity.this, "你已离开房间");
                    SelteNexActivity.this.finish();
                } else {
                    getUserList();
                }
            }
        };
        AccsCounter accsCounter = mSelteNexRoomManager.mAccsCounter;
        ChatRoomParam roomParam = mSelteNexRoomManager.mRoomParam;
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        // The request is built from the room manager's parameters. Its text form is passed along
        // with the callback wrapper.
        accsCounter.initRequest(request, roomParam, "mtop.youku.im.chatroom.checkuser");
        String paramText = roomParam.toString();
        ChatRoomCallbackAdapter callbackAdapter = new ChatRoomCallbackAdapter(accsCounter, callback);
        accsCounter.sendRequest("checkUserInRoom", request, new ChatRoomCallbackWrapper(accsCounter, callbackAdapter, paramText));
    }

    /**
     * Copies each target user of the signal into an AccountInfo, keeping the signal's order. A
     * signal with no target users gives an empty list.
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
            // Every converted account gets accountType 2, whatever the source user carried.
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
        // Any failure while posting the speed event to the player bus is logged and swallowed, so
        // the speed stays unchanged.
        try {
            Event firstEvent = new Event("kubus://player/notification/set_play_speed");
            firstEvent.data = changeRate;
            this.getPlayerContext().getEventBus().post(firstEvent);
        } catch (Exception ignored) {
            if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "changeSpeed error" + ignored.getCause());
            ignored.printStackTrace();
        }
    }


    private List<MovieTag>       mTabDataBeans;
    private PlayStatusSyncManager mPlaySyncManger;
    private Map<String, MoviesPage> mMoviesDataList = new HashMap();
    private MovieListView           mMovieListView;
    private boolean mBenefitLimited;
    private boolean mBenefitGetted;
    private int mBenefitLimitedPosition;
    private int foldScaleScreenWidth = 0;
    private int foldScaleScreenHeight = 0;

    /**
     * Content entries are keyed by ytid and others by vid, so the stored id depends on isContent.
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
                // An entry counts as a duplicate if either vid or ytid matches an existing id.
                // Empty ids never match, so an entry whose ids are both empty is always added.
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
     * These request codes must stay distinct so permission and login results can be told apart
     * when they come back.
     */
    private static final int PERMISSION_REQUEST            = 1000;
    private static final int PERMISSION_REQUEST_AUDIO_REC  = 100;

    private static final int LOGIN_REQUEST_CODE           = 4096;
    // endregion
}
