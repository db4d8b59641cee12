package com.youku.ykletuslook;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.modules.canvas.api.ContainerPageCallback;
import app.player.control.VideoParams;
import app.seltenex.util.SelteNexUtils;
import app.modules.config.api.store.PreferenceStore;
import app.modules.im.input.bar.InputBarPresenter;
import app.modules.im.input.bar.view.InputBarView;
import app.modules.seltenex.callback.RoomViewCallback;
import app.modules.seltenex.chat.mic.IMicManager;
import app.movielist.view.MovieTag;
import app.movielist.view.MoviesPage;
import app.modules.seltenex.chat.msgview.ChatMsgView;
import app.modules.seltenex.chat.msgview.ChatViewFramework;
import app.seltenex.request.callback.PlaylistSyncCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.modules.seltenex.chat.session.ChatMsgPresenter;
import app.chat.msglist.MsgListController;
import app.seltenex.playstatus.PlayStatusSyncManager;
import app.live.mic.dispatch.LivePlayerMessages;
import app.modules.seltenex.player.mpu.MpuEventDispatcher;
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
import app.room.sync.RoomEventHelper;
import app.room.sync.RoomMenuController;
import app.modules.seltenex.room.manager.RoomShareHelper;
import app.room.service.RoomConfigs;
import app.room.service.RoomUtils;
import app.player2.Player;
import app.modules.playerkit.plugin.PluginFactory;
import im.accs.dispatch.ChatRoomCallbackWrapper;
import app.modules.talk.sdk.room.ChatRoomService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.pagecanvas.activity.ContainerActivity;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.mic.MicManager;
import com.youku.ykletuslook.chat.movielist.MovieListView;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.chat.playlist.PlayListView;
import com.youku.ykletuslook.chat.view.ChatMsgFragment;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.bean.BenefitInfoBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils.LogType;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomInfo;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopRoomBaseRequest;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room screen for watching together. It joins the player container with the chat fragment and
 * keeps room play status in sync. Owners and members differ in plugin config, continue-play and
 * status fetching.
 */
public class SelteNexActivity extends ContainerActivity implements ContainerPageCallback, IChatListener,
        RoomEventHelper.RoomEventListener, RoomViewCallback, PlayStatusSyncManager.PlayStatusListener {

    public ChatRoomFragment mFragment;

    public Activity mActivity;

    private String mPlayId;
    private View mPlayerBottomView;

    private RoomInfoBean mRoomInfo;

    private boolean mIsFirstPlay;
    private boolean isLanguageChanged;

    private PlayStatusSyncManager mPlaySyncManger;

    private LivePlayerMessages mMpuPlayer;

    Handler mHandler;

    private RoomMenuController mSelteNexRoomManager;
    private TUrlImageView mStyleTopImage;

    private MsgListController mSession;

    private MovieListView mMovieListView;
    private List<MovieTag> mTabDataBeans;
    private Map<String, MoviesPage> mMoviesDataList = new HashMap<>();

    private ForceExitReceiver broadcastReceiver;
    private LoginReceiver mLoginReceiver;
    private LocalBroadcastManager localBroadcastManager;

    private String mCurrentPlayVid;

    private boolean isFirstEnter = true;

    private void showChatFragment() {
        // The fragment is built and wired only once. Later calls skip the wiring and only refresh
        // notices, anthology and play status.
        if (mFragment == null) {
            mFragment = new ChatRoomFragment();

            MsgListController chatSession = mFragment.chatSession = mSession;
            mFragment.chatListener = this;
            ((MicManager) mFragment.micManager).roomListener = this;

            // If no session was handed in from mSession, a new presenter is made for the current
            // room id and linked to the fragment's chat view.
            if (chatSession == null) {
                // no session yet: create one
                MsgListController session = mFragment.chatSession = SelteNexUtils
                        .getChatSessionService(mFragment.getActivity())
                        .newSessionPresenter(mFragment.getActivity(), RoomInfoManager.getInstance().getRoomId(),
                                mFragment.chatListener);
                ChatViewFramework chatView = mFragment.chatView;
                if (chatView != null) {
                    ((ChatMsgFragment) chatView).chatRoom = mFragment;
                    session.viewFramework = chatView;
                }
            }
            MsgListController currentSession = mFragment.chatSession;
            currentSession.chatRoom = mFragment;
            RoomMenuController previousRoomManager = mFragment.roomManager;
            if (previousRoomManager != null) {
                previousRoomManager.chatRoomService.addSessionListener(currentSession);
            }
            if (mFragment.chatSession != null && mFragment.chatListener != null) {
                mFragment.chatSession.sessionListener = mFragment.chatListener;
            }

            mFragment.memberView = this;
            InputBarPresenter inputBarPresenter = mFragment.inputBarPresenter;
            if (inputBarPresenter != null) {
                InputBarView inputBar = inputBarPresenter.inputBar;
                if (inputBar != null) {
                    inputBar.chatRoom = mFragment;
                }
            }
            mFragment.roomManager = mSelteNexRoomManager;
            MicManager micManager = (MicManager) mFragment.micManager;
            micManager.micRoomController = new MicRoomController(mFragment.getActivity(), mFragment.roomManager);

            if (mMpuPlayer != null) {
                IMicManager micController = mFragment.micManager;
                MicManager playerMicManager = (MicManager) micController;
                playerMicManager.mpuPlayer = mMpuPlayer;
                if (micController instanceof MicManager) {
                    MpuEventDispatcher eventDispatcher = mMpuPlayer.eventDispatcher;
                    if (eventDispatcher != null) {
                        eventDispatcher.listener = playerMicManager;
                    }
                }
            }
            // The player context is set before the fragment is shown.
            mFragment.setPlayerContext(getPlayerContext());
            showHalfScreenFragment(mFragment);
        }
        initShowNoticeHelp();
        // This call's result is not used; the branches below call isResumeEntry() again.
        isResumeEntry();
        // This runs on every call, not only when the fragment is first built. A fresh entry with a
        // show id loads the anthology, and only members also fetch play status. A resume entry
        // fetches play status whether or not the user is the owner.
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
            // The guide hides itself after 6000 ms, or sooner on a tap.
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

    private void showReceivePresentNotice(BenefitInfoBean infodata) {
        if (mFragment != null) {
            BuddyInfo buddyInfo = new BuddyInfo();
            buddyInfo.setName(infodata.senderNickName);
            buddyInfo.setProfilePicture(infodata.senderAvatar);

            BuddyInfo buddyInfo2 = new BuddyInfo();
            buddyInfo2.setName(infodata.receiverNickName);
            buddyInfo2.setProfilePicture(infodata.receiverAvatar);

            MsgListController chatSession = mFragment.chatSession;
            if (chatSession != null) {
                MsgItemBase noticeItem = new MsgItemBase(MsgItemType.PRESENT_RECEIVE_NOTICE);
                noticeItem.setBuddyInfo(buddyInfo);
                noticeItem.setBuddyInfo1(buddyInfo2);
                // The title and subtitle are joined with "&", for example "A" and "B" give "A&B".
                // The notice is dropped when the fragment or its session is null.
                noticeItem.setContent(infodata.giftTitle + "&" + infodata.giftSubTitle);
                chatSession.msgList.add(noticeItem);
                chatSession.refreshMsgList(false, true);
            }
        }
    }

    private void startPlayAndSyncStatus(String videoIdValue, boolean interactive, VideoParams videoInfo) {
        // The live path is taken only when liveStream is set. videoInfo must be non-null.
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

    private void tryGetMemberStatus() {
        if (RoomInfoManager.getInstance().isRoomOwner()) {
            return;
        }
        // mIsFirstPlay becomes true after the first fetch. After that, play status is fetched
        // again only when isLanguageChanged is set. Room owners never fetch here.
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
            // Clearing the field makes a second call skip unregisterReceiver. Android throws if a
            // receiver is unregistered when it is not registered.
            unregisterReceiver(mLoginReceiver);
            mLoginReceiver = null;
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    private void updatePlayListAndPlay(List<PlaylistEntity> playList, String videoIdValue, boolean interactive) {
        updatePlayListToMember();
        super.updatePlayDataList(playList);

        // isFirstEnter is true only until the first playlist update. Later updates just resume a
        // paused player instead of choosing a video.
        if (this.isFirstEnter) {
            // The literal string "null" is treated the same as an empty id.
            if (!TextUtils.isEmpty(videoIdValue) && !"null".equals(videoIdValue)) {
                // play specified video
                VideoParams videoInfo = generateConfigBuilder(0, false, null);
                startPlayAndSyncStatus(videoIdValue, interactive, videoInfo);
            } else if (!playList.isEmpty()) {
                // no video id, play first video in playlist
                VideoParams videoInfo = generateConfigBuilder(0, RoomUtils.isVideoEntity(playList.get(0)), playList.get(0).getVideoId());
                startPlayAndSyncStatus(playList.get(0).getVideoId(), playList.get(0).getEnableRecordScreen(), videoInfo);
            }
            // mFragment is dereferenced here, so showChatFragment must have run before the first
            // playlist update.
            mFragment.setPlayerContext(mPlayerContext);
            isFirstEnter = false;
        } else {
            if (!mPlayerContext.getPlayer().isPlaying()) {
                mPlayerContext.getPlayer().start();
            }
        }
        RoomInfoManager.getInstance().setPlayList(playList);
        setIsVideoFromCloud(videoIdValue);
        mFragment.onPlayListUpdated();
    }

    private void updatePlayListToMember() {
        // The role code is 1 for the owner and 2 for a member.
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
                            // A null response is ignored. A non-success result code may finish the
                            // activity through finishIfRoomGone.
                            if (responseDO != null) {
                                RoomUtils.finishIfRoomGone(responseDO.resultCode, mActivity);
                            }
                        }
                    }
                }));
    }

    private void updatePlayerSizeForStarRoom() {
        if (RoomConfigs.isPublicStarRoomCutVideo() && RoomUtils.isInteractiveRoom()) {
            updateFragmentContainer();
        }
    }

    private void updateUserListForBenefit(String videoIdValue) {
        if (mPlayerContext == null || mPlayerContext.getPlayer() == null) {
            return;
        }
        Player player = mPlayerContext.getPlayer();
        // The user list is refreshed only when the room has benefit ability and the player's
        // current video differs from videoIdValue. It is not refreshed when the player has no
        // current video info.
        if (RoomInfoManager.getInstance().isBenefitAbility()
                && player.getCurrentVideoInfo() != null
                && !TextUtils.equals(player.getCurrentVideoInfo().videoId, videoIdValue)) {
            getUserList();
            SelteNexUtils.logAlarm(LogType.LOG_TYPE_INFO, "SUCCESS", "更新用户权益列表");
        }
    }

    public void bindMovieListData() {
        if (mMovieListView != null) {
            mMovieListView.setTabItems(mTabDataBeans);
            mMovieListView.setMoviesDataList(mMoviesDataList);
            mMovieListView.setupTabs();
        }
    }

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
        // The room id travels as JSON in liveUrl, for example {"roomId":"123"}. upsExt carries the
        // room language.
        params.liveUrl = ext.toJSONString();
        params.liveVideoId = videoIdValue;
        // isLive is always true. The isLive argument only sets liveStream.
        params.isLive = true;
        videoParams = new VideoParams(params, null);

        return videoParams;
    }

    @Override
    public boolean getIsNeedContinuePlay() {
        // Only the room owner continues playback.
        return RoomInfoManager.getInstance().isRoomOwner();
    }

    public View getMovieListView() {
        // A View can have only one parent. Clearing the layout first lets the caller attach
        // mMovieListView again without an IllegalStateException.
        getMovieListLayout().removeAllViews();
        return mMovieListView;
    }

    @Override
    public View getPlayerBottomView() {
        return mPlayerBottomView;
    }

    @Override
    public Uri getPlayerPluginConfigUri() {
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
        // Each call builds new factory instances. A plugin name with no entry here gets no factory
        // from this map.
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

    public void getRoomInfoOnShare(final RoomShareHelper.ShareCallback shareCallback) {
        ChatRoomService.ChatRoomCallback callback = new ChatRoomService.ChatRoomCallback() {
            @Override
            public void onSuccess(Object object) {
                // onResult is called exactly once, with either parsed room info or null. Only the
                // first room is read, and only when its id matches the current room and its ext is
                // non-empty.
                List<ChatRoomInfo> roomInfoList = (List<ChatRoomInfo>) object;
                RoomInfoBean roomInfo = null;
                if (roomInfoList == null) {
                    shareCallback.onResult(null);
                    return;
                }
                if (roomInfoList.size() > 0) {
                    ChatRoomInfo chatRoomInfo = roomInfoList.get(0);
                    // getRoomId() must be non-null here, because equals is called on it.
                    if (chatRoomInfo != null
                            && RoomInfoManager.getInstance().getRoomId().equals(chatRoomInfo.roomId)
                            && !TextUtils.isEmpty(chatRoomInfo.ext)) {
                        roomInfo = JSON.parseObject(chatRoomInfo.ext, RoomInfoBean.class);
                    }
                }
                shareCallback.onResult(roomInfo);
            }

            @Override
            public void onError(ErrorInfo info) {
                shareCallback.onResult(null);
            }
        };
        // mPlayId is used when the player has no video info yet.
        String videoId = mPlayerContext != null && mPlayerContext.getPlayer() != null
                && mPlayerContext.getPlayer().getVideoInfo() != null
                ? MiscUtils.getVideoIdFromContext(mPlayerContext) : mPlayId;
        JSONObject ext = new JSONObject();
        ext.put("currentShowId", mShowId);
        ext.put("encryptVideoId", videoId);
        // This overwrites ext on the room manager's shared ChatRoomParam. Later requests that use
        // the same param also carry this ext.
        mSelteNexRoomManager.chatRoomParam.ext = ext.toJSONString();
        ChatRoomService chatRoomService = mSelteNexRoomManager.chatRoomService;
        ChatRoomParam chatRoomParam = mSelteNexRoomManager.chatRoomParam;
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        chatRoomService.fillRequest(request, chatRoomParam, "mtop.youku.im.chatroom.user.room");
        chatRoomService.sendRequest("getChatRooms", request,
                new ChatRoomCallbackWrapper(chatRoomService, callback, chatRoomParam));
    }

    public void getRoomPlayStatus(boolean resumePlayEntry) {
        SelteNexUtils.logAlarm(LogType.LOG_TYPE_INFO, "SUCCESS", "调用房间播放进度");
        String type;
        // The type combines entry and role, for example a member who is not resuming sends
        // "member_create".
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
        if (mRoomInfo != null && mRoomInfo.enableTopHigerSize) {
            return 120;
        }
        return 50;
    }

    @Override
    public View getTopStyleView() {
        // Each call creates a new image view and replaces mStyleTopImage. An empty URL leaves the
        // new view without an image.
        mStyleTopImage = generateStyle();
        if (mRoomInfo != null) {
            String imgUrl;
            // Tablets use the pad variant of the atmosphere image.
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
        // Data is released only when the list was visible. Hiding an already hidden list does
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
        // mFragment must be non-null here.
        ChatRoomFragment chatRoom = mFragment;
        ChatMsgFragment chatFragment = chatRoom.getChatMsgFragment(fullscreen);
        if (chatFragment == null) {
            return;
        }
        // The bar is hidden only while chat messages are visible. Its label is reset after it is
        // hidden.
        if (chatRoom.isChatMsgVisible(fullscreen)) {
            ChatMsgPresenter msgPresenter = chatFragment.msgPresenter;
            if (msgPresenter != null) {
                ChatMsgView msgView = msgPresenter.msgView;
                if (msgView != null) {
                    TextView newMessageBar = msgView.newMessageBar;
                    if (newMessageBar != null) {
                        newMessageBar.setVisibility(View.GONE);
                        msgView.newMessageBar.setText("有新信息");
                    }
                }
            }
        }
    }
}
