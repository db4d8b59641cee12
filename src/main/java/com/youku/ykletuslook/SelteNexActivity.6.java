package com.youku.ykletuslook;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;

import app.common.fold.utils.FoldScreenUtils;
import app.format.PlanetUtils;
import app.seltenex.util.SelteNexUtils;
import app.chat.ChatSession;
import app.core.room.ui.stats.StatsReporter;
import app.core.config.AppConfig;
import app.core.container.api.ContainerCreator;
import app.player.lifecycle.LifecycleHub;
import app.core.device.common.util.DeviceUtils;
import app.core.letuslook.chat.session.SessionPresenter;
import chat.activity.callback.ActivityResultListener;
import app.seltenex.playstatus.PlayStatusSyncManager;
import app.live.mic.dispatch.LivePlayerMessages;
import app.core.letuslook.room.manager.LetUsLookRoomManager;
import app.room.sync.RoomEventHelper;
import app.core.letuslook.room.manager.SyncSignalTrackManager;
import app.room.service.RoomConfigs;
import app.room.service.RoomUtils;
import app.player2.VideoParams;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.core.theme.impl.ThemeManager3;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.pagecanvas.activity.ContainerActivity;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.player2.config.DefaultCreator;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelteNexActivity extends ContainerActivity implements ContainerCreator, IChatListener,
        RoomEventHelper.RoomEventListener, ActivityResultListener, PlayStatusSyncManager.PlayStatusListener {

    public Activity mActivity;
    public ChatRoomFragment mFragment;

    private boolean isFoldScreenAndExpand;

    private LivePlayerMessages mMpuPlayer;

    private RoomEventHelper mHeadsetHelper;

    private File takePhotoFile = null;

    private boolean mCurrentDarkMode;
    private String mCurrentYtid;
    Handler mHandler;
    private LetUsLookRoomManager mSelteNexRoomManager;
    private String mPlayId;
    private PlayStatusSyncManager mPlaySyncManger;
    private SessionPresenter mSession;
    private SyncSignalTrackManager mSyncSignalTrackManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // login request
        if (requestCode == 4096) {
            UserInfoProvider userInfoProvider = ServiceLocator.get(UserInfoProvider.class);
            if (userInfoProvider != null && userInfoProvider.isLogined()) {
                LifecycleHub hub = LifecycleHub.Holder.INSTANCE;
                HashMap<String, LifecycleHub.Callback> callbacks = hub.callbacks;
                if (callbacks != null) {
                    try {
                        for (Map.Entry<String, LifecycleHub.Callback> entry : callbacks.entrySet()) {
                            LifecycleHub.Callback callback = entry.getValue();
                            if (callback != null) {
                                callback.onLoginChanged(true);
                            }
                        }
                    } catch (Exception e) {
                        hub.callbacks = null;
                    }
                }
            }
        }
        if (resultCode == RESULT_OK && takePhotoFile != null) {
            super.onActivityResult(requestCode, resultCode, data);

            // take photo request
            if (requestCode == 1) {
                String path = takePhotoFile.getAbsolutePath();
                if (mFragment != null) {
                    if (!TextUtils.isEmpty(path)) {
                        ArrayList<String> list = new ArrayList<>(1);
                        list.add(path);
                        mFragment.chatPresenter.sendImages(list);
                    }
                }
            }
        }
    }

    @Override
    public boolean initIntentParams() {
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
        ChatSession.Holder.INSTANCE.roomType = roomType;
        RoomInfoManager.getInstance().setLanguage(language);
        RoomInfoManager.getInstance().setHasShowid(!TextUtils.isEmpty(showid));
        RoomInfoManager.getInstance().setCurrentShowid(showid);
        RoomInfoManager.getInstance().setIsRoomOwner(isRoomOwner);
        RoomInfoManager.getInstance().setIsRoomCreator(isRoomOwner);
        RoomInfoManager.getInstance().setRoomId(roomId);
        RoomInfoManager.getInstance().setIsMultiRoom(true);
        RoomInfoManager.getInstance().setIsVipRoom(isVipRoom);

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

        if (!RoomInfoManager.getInstance().hasShowid()) {
            parseSelectVids(selectVids);
        } else {
            mPlayId = playid;
        }
        return TextUtils.isEmpty(roomId);
    }

    @Override
    public boolean needModifyPlayerSize() {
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
        if (mFragment != null) {
            boolean handled = false;
            if (mFragment.inputController != null
                    && (mFragment.expressionLayout.getVisibility() == View.VISIBLE
                    || mFragment.moreFunctionLayout.getVisibility() == View.VISIBLE)) {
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
        mSelteNexRoomManager.exitRoom(this);
    }

    @Override
    public boolean isResumeEntry() {
        return null != getIntent() && null != getIntent().getData()
                && "1".equals(getIntent().getData().getQueryParameter("resumeEntryRoom"));
    }

    /**
     * handle the back button
     */
    @Override
    public void onBackPressed() {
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
                            mFragment.halfScreenPanel.dismiss();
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

    public boolean isResponsiveDevice(Configuration newConfig) {
        if (FoldScreenUtils.isExpanded()) {
            return true;
        }

        if (DeviceUtils.isPad()) {
            return newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }

        return false;
    }

    private int foldScaleScreenWidth = 0;
    private int foldScaleScreenHeight = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean ret = false;

        boolean isFoldMode = FoldScreenUtils.isExpanded();
        if (isFoldMode != isFoldScreenAndExpand && DeviceUtils.isFoldable()) {
            isFoldScreenAndExpand = isFoldMode;
            ret = true;
            if (SelteNexUtils.isTablet(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // in expanded fold mode a change of the screen size also needs a refresh
        if (isFoldMode) {

            if (ret == false) {
                ret = !(foldScaleScreenWidth == newConfig.screenWidthDp && foldScaleScreenHeight == newConfig.screenHeightDp);
            }

            foldScaleScreenWidth = newConfig.screenWidthDp;
            foldScaleScreenHeight = newConfig.screenHeightDp;
        }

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
        if (RoomInfoManager.getInstance().ismMultiRoom()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        StatsReporter.screenName = "chat_mode_let_us";

        SelteNexUtils.appContext = getApplicationContext();

        setContainerCreator(this);
        super.onCreate(savedInstanceState);
        if (!SelteNexUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        RoomUtils.enabled = true;
        isFoldScreenAndExpand = FoldScreenUtils.isExpanded();

        if (RoomConfigs.isNightModeEnabled()) {
            mCurrentDarkMode = ThemeManager3.instance.isDarkMode();
            getDelegate().l(AppCompatDelegate.MODE_NIGHT_YES);
        }

        mHandler = new Handler();

        mCurrentYtid = PlanetUtils.getUid();
        registerLoginReceiver();
        registerLocalBroadCase();

        initSessionPresent();

        mHeadsetHelper = new RoomEventHelper(this);
        mHeadsetHelper.listener = this;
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

        if (RoomUtils.isInteractiveRoom()) {
            mMpuPlayer = new LivePlayerMessages();
            VideoParams.Builder builder = new VideoParams.Builder();
            builder.playerType = 10001;
            builder.pid = YkKeyCenterConstant.getWirelessPid();
            builder.ttid = AppConfig.ttid;
            builder.appKey = AppConfig.appKey;
            VideoParams params = builder.build();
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
        super.onDestroy();
        StatsReporter.screenName = "NaN";
        if (mSyncSignalTrackManager != null) {
            if (RoomInfoManager.getInstance().isRoomOwner()) {
                mSyncSignalTrackManager.handler.removeCallbacks(mSyncSignalTrackManager.reportTask);
                SelteNexUtils.log(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS",
                        "\u505c\u6b62\u4e0a\u62a5\u540c\u6b65\u57cb\u70b9\u4efb\u52a1");
            }
        }

        if (RoomConfigs.isNightModeEnabled()) {
            if (mCurrentDarkMode) {
                getDelegate().l(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                getDelegate().l(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }

        if (mPlaySyncManger != null) {
            mPlaySyncManger.isSyncing = false;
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
        if (null != mFragment) {
            mFragment.stopVideoPlayback();
        }
        if (mPlaySyncManger != null) {
            mPlaySyncManger.sendTriggerRequest("screen_change");
        }
    }
}
