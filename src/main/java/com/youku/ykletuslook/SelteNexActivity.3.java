package com.youku.ykletuslook;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.chat.ChatSession;
import app.core.debug.api.config.DebugConfig;
import app.core.container.api.ContainerCreator;
import detail.util.DetailUtil;
import im.accs.dispatch.ChatRoomCallbackWrapper;
import app.core.im.accs.dispatch.ChatRoomRequest;
import chat.activity.callback.ActivityResultListener;
import chat.room.listeners.FollowCheckRunnable;
import app.chat.mic.MicInitRunnable;
import app.chat.msglist.MsgListController;
import app.seltenex.request.callback.PlaylistUpdateCallback;
import app.seltenex.request.callback.PrivateRoomCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.seltenex.playstatus.PlayStatusSyncManager;
import app.room.service.RoomConfigs;
import app.room.service.RoomMessageNotifier;
import app.room.service.RoomUtils;
import app.room.sync.PlaybackSyncEmptyHolder;
import app.room.sync.PlaybackSyncReporter;
import app.room.sync.RoomEventHelper;
import app.room.sync.RoomMenuController;
import app.util3.NetworkUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.seltenex.util.SelteNexUtils;
import app.log.base.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.newdetail.ui.view.SimpleTabLayout;
import com.youku.oneplayer.PlayerContext;
import com.youku.pagecanvas.activity.ContainerActivity;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.player.goplay.Point;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.mic.MicManager;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomInfo;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopRoomBaseRequest;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Room screen that hosts the player and the chat fragment. It also listens for room events,
 * activity results and play status changes from the sync manager.
 */
public class SelteNexActivity extends ContainerActivity implements ContainerCreator,
		IChatListener, RoomEventHelper.RoomEventListener, ActivityResultListener,
		PlayStatusSyncManager.PlayStatusListener {

    private MsgListController mSession;
    private String mPlayId;
	private PlayStatusSyncManager mPlaySyncManger;
	private RoomMenuController mSelteNexRoomManager;
	private PlaybackSyncEmptyHolder starRoomManager;
	RoomMessageNotifier mShowNoticeHelp;
	private RoomInfoBean mRoomInfo;
	private PlaybackSyncReporter mSyncSignalTrackManager;
	private TUrlImageView mStyleImage;
	private TUrlImageView mStyleTopImage;
	private TUrlImageView mStyleImageDown;
	private boolean mCurrentShowEnableRecord;
	private View mPlayerBottomView;
	private View mStyleView;
    public ChatRoomFragment mFragment;
	public Activity mActivity;
	/**
	 * Local playlist. When insertPlayListToServer gets no explicit ids, it builds the upload
	 * string from this list.
	 */
	List<PlaylistEntity> mPlayList = new ArrayList<>();

    /**
     * Sends the current show id and video id as the room ext, then applies the returned room
     * config to the chat, the mic, the announcement and the style views.
     */
    private void getRoomInfo() {
        ChatRoomRequest.AccsDispatchCallback callback = new ChatRoomRequest.AccsDispatchCallback() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                if (errorInfo != null) {
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, errorInfo.resCode, "获取roominfo失败："+errorInfo.toString());
                    if (DebugConfig.isDebugMode()) {
                        boolean debug = Logger.DEBUG;
                    }
                }

                // The mic channel is marked ready even on error, so voice can still start with the
                // default config. Mic init runs only when the mic count has also been fetched.
                if (mFragment != null) {
                    setDefaultConfig();
                    ((MicManager) mFragment.micController).channelReady = true;
                    if (((MicManager) mFragment.micController).countFetched) {
                        MicManager micManager = (MicManager) mFragment.micController;
                        micManager.handler.post(new MicInitRunnable(micManager));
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
                    // Config is applied only when the reply is for the current room and carries an
                    // ext. If the room id differs and the ext is not empty, nothing is applied,
                    // but success is still logged.
                    if(RoomInfoManager.getInstance().getRoomId().equals(chatRoomInfo.roomId) && !TextUtils.isEmpty(chatRoomInfo.ext)){

                        mRoomInfo = JSON.parseObject(chatRoomInfo.ext, RoomInfoBean.class);
                        if(mRoomInfo != null){
                            selectContent = mRoomInfo.selectContent;
                        }
                        addStyleView();
                        if(!TextUtils.isEmpty(selectContent)){
                            // The select content arrives URL-encoded and is stored decoded.
                            RoomInfoManager.getInstance().setSelectContent(Uri.decode(selectContent));
                        }
                        RoomInfoManager.getInstance().setRoomInfo(mRoomInfo);

                        // 聊天布局颜色配置相关
                        ChatSession.SessionHolder.roomFeatureFlags.starDialogBubbleColor = mRoomInfo.colorValueStarDialogBubble;
                        ChatSession.SessionHolder.roomFeatureFlags.starDynamicHeadColor = mRoomInfo.colorValueStarDynamicHead;
                        ChatSession.SessionHolder.roomFeatureFlags.imageSendSwitch = mRoomInfo.imageSendSwitch;
                        if (mShowNoticeHelp != null) {
                            mShowNoticeHelp.roomInfo = mRoomInfo;
                        }
                        if (mFragment != null) {
                            ((MicManager) mFragment.micController).channelReady = true;
                            mFragment.applyRoomInfo(mRoomInfo);
                            ChatRoomFragment fragment = mFragment;
                            if (RoomUtils.isRoomTypeFour()) {
                                // A tab count of at least two guarantees that index 1 exists
                                // before the second tab is renamed.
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
                                micManager.handler.post(new MicInitRunnable(micManager));
                                if (((MicManager) mFragment.micController).othersOnMic) {
                                    ((MicManager) mFragment.micController).joinChannel();
                                }
                            }
                            ChatRoomFragment announcementFragment = mFragment;
                            // The announcement is added at most once per fragment, even if room
                            // info arrives again. The flag is set even when there is no
                            // announcement to show.
                            if (!announcementFragment.roomAnnouncementShown) {
                                // A non-empty server announcement replaces the stored one.
                                // Otherwise the one already held by RoomInfoManager is shown.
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
                                    msgListController.messages.add(noticeItem);
                                    msgListController.refresh(false, true);
                                    announcementFragment.msgListController.hasAnnouncement = true;
                                    if (SelteNexUtils.editor == null) {
                                        SelteNexUtils.editor = SelteNexUtils.getPreferences().edit();
                                    }
                                    // The shared editor is created on first use. The shown
                                    // announcement is persisted under "roomAnnouncement".
                                    SelteNexUtils.editor.putString("roomAnnouncement", roomAnnouncement).apply();
                                }
                                announcementFragment.roomAnnouncementShown = true;
                            }
                            RoomMessageNotifier roomMessageNotifier = mShowNoticeHelp;
                            // Throws if initShowNoticeHelp has not run before room info succeeds.
                            Objects.requireNonNull(roomMessageNotifier);
                            // Only the owner gets the invite prompt, and only when the notifier
                            // has a fragment to post into.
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
                            // These lists are parsed from the fragment's own roomInfo, not from
                            // mRoomInfo directly.
                            welcomeFragment.welcomeTexts = (List) JSON.parse(welcomeFragment.roomInfo.roomWelcomeTexts);
                            welcomeFragment.greetTexts = (List) JSON.parse(welcomeFragment.roomInfo.roomGreetTexts);
                            welcomeFragment.greetImgs = (List) JSON.parse(welcomeFragment.roomInfo.roomGreetImgs);
                            welcomeFragment.welcomeImgs = (List) JSON.parse(welcomeFragment.roomInfo.roomWelcomeImgs);
                            if (!RoomInfoManager.getInstance().isRoomOwner()) {
                                // Non-owners get a follow check after 120000 ms, which is two
                                // minutes.
                                welcomeFragment.handler.postDelayed(new FollowCheckRunnable(welcomeFragment), 120000L);
                            }
                        }
                        RoomInfoManager.getInstance().setRoomName(chatRoomInfo.roomName);

                        if (mStyleTopImage != null) {
                            // Tablets use a separate top atmosphere image.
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
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "获取房间信息成功");
                }
            }
        };
		// Falls back to mPlayId. The encrypted id is used only once the player has video info.
		String vid = mPlayId;
		PlayerContext c = mPlayerContext;
		if (c != null && c.getPlayer() != null && mPlayerContext.getPlayer().getVideoInfo() != null) {
			vid = MiscUtils.getEncryptVideoId(mPlayerContext);
		}
		// 房间第一次存的是showId+vid
		RoomMenuController roomManager = mSelteNexRoomManager;
		JSONObject extObject = new JSONObject();
		extObject.put("currentShowId", mShowId);
		extObject.put("encryptVideoId", vid);
		// This writes into the controller's shared param. Later requests that use chatRoomParam,
		// such as getRoomInfoById, send this ext too.
		roomManager.chatRoomParam.ext = extObject.toJSONString();
		ChatRoomRequest roomRequest = roomManager.roomRequest;
		ChatRoomParam param = roomManager.chatRoomParam;
		MtopRoomBaseRequest request = new MtopRoomBaseRequest();
		roomRequest.prepareRequest(request, param, "mtop.youku.im.chatroom.room.info");
		roomRequest.sendRequest("getRoomInfoByRoomId", request, new ChatRoomCallbackWrapper(roomRequest, callback, param));
    }

	/**
	 * Uses the same room info endpoint, but reads only enableRecordScreen to decide whether the
	 * window is marked secure.
	 */
	private void getRoomInfoById() {
		RoomMenuController roomManager = mSelteNexRoomManager;
		ChatRoomRequest.AccsDispatchCallback callback = new ChatRoomRequest.AccsDispatchCallback() {
			@Override
			public void onSuccess(Object result) {
				ChatRoomInfo data = (ChatRoomInfo) result;
				try {
					if (data != null && RoomInfoManager.getInstance().getRoomId().equals(data.roomId) && !TextUtils.isEmpty(data.ext)) {
						JSONObject jsonObject = JSON.parseObject(data.ext);
						// A missing key unboxes null and throws. The catch swallows it, so the
						// window flags stay as they were.
						if (jsonObject.getInteger("enableRecordScreen") == 1) {
							mCurrentShowEnableRecord = true;
						} else {
							mCurrentShowEnableRecord = false;
						}
						// FLAG_SECURE blocks screenshots and screen recording when the room
						// disallows recording. setFlags(0, FLAG_SECURE) clears it again.
						if (!mCurrentShowEnableRecord) {
							if (mActivity.getWindow() != null) {
								mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
										WindowManager.LayoutParams.FLAG_SECURE);
							}
						} else {
							if (mActivity.getWindow() != null) {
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
			public void onError(ErrorInfo errorInfo) {
				if (errorInfo != null) {
					boolean debug = Logger.DEBUG;
					try {
						SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, errorInfo.resCode, "getRoomInfoById："+errorInfo.toString());
					} catch (Exception e) {
					}
				}
			}
		};
		ChatRoomRequest roomRequest = roomManager.roomRequest;
		ChatRoomParam param = roomManager.chatRoomParam;
		MtopRoomBaseRequest request = new MtopRoomBaseRequest();
		roomRequest.prepareRequest(request, param, "mtop.youku.im.chatroom.room.info");
		roomRequest.sendRequest("getRoomInfoByRoomId", request, new ChatRoomCallbackWrapper(roomRequest, callback, param));
	}

	/**
	 * Sends no request when the network is unavailable.
	 */
	private void getRoomPrivateStatus() {
        String roomId = RoomInfoManager.getInstance().getRoomId();
        PrivateRoomCallback callback = new PrivateRoomCallback(new PrivateRoomCallback.PrivateRoomListener() {
		});

		if(NetworkUtils.isNetworkAvailable(this)){
			MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.peikan.room.private.get", "1.0");
			HashMap<String,Object> args = new HashMap<>();
			args.put("roomId", roomId);
			request.doMtopRequest(args, callback );
		}
    }

    /**
     * Maps a position in seconds to the full timeline that includes cut ads. The event works in
     * milliseconds. For example, 90 s is sent as 90000, and a reply of 120500 returns 120, because
     * integer division truncates. A non-200 code or a non-Integer body returns the input
     * unchanged.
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

    private void getUserList() {
        getUserList(null);
    }

    /**
     * Must run after initRoomManager, because the sync manager takes mSelteNexRoomManager as it
     * is at this point.
     */
    private void initManager() {
        mPlaySyncManger = new PlayStatusSyncManager(this, mPlayerContext, mSelteNexRoomManager, this);
        mSyncSignalTrackManager = new PlaybackSyncReporter(this, mPlaySyncManger);
    }

	/**
	 * Builds the room param from the current room id. getRoomInfo and getRoomInfoById both read
	 * the controller created here.
	 */
	private void initRoomManager() {
		ChatRoomParam param = new ChatRoomParam();
		param.namespace = 2;
		param.bizType = 3;
		param.userType = 1;
		param.roomId = RoomInfoManager.getInstance().getRoomId();

		mSelteNexRoomManager = new RoomMenuController(param);

		starRoomManager = new PlaybackSyncEmptyHolder();
	}

	private void initSessionPresent() {
		mSession = SelteNexUtils.getChatSessionService(this).newSessionPresenter(this, RoomInfoManager.getInstance().getRoomId(), this);
	}

	private void initShowNoticeHelp() {
        mShowNoticeHelp = new RoomMessageNotifier(this, mFragment);
    }

	/**
	 * The layout is inflated twice so the style view and the player bottom view each get their own
	 * instance.
	 */
	private void initStyle() {
		mStyleView = initStyleView();
		mStyleImage = mStyleView.findViewById(R.id.style_img);
		mPlayerBottomView = initStyleView();
		mStyleImageDown = mPlayerBottomView.findViewById(R.id.style_img);
	}

	private View initStyleView() {
		View styleView = LayoutInflater.from(this).inflate(R.layout.look_bottom_style_ly, null);
		TUrlImageView style_img = styleView.findViewById(R.id.style_img);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) style_img.getLayoutParams();
		if (RoomInfoManager.getInstance().ismMultiRoom()) {
			// Height scales with the cached screen size, 268/1180 for multi rooms and 328/1180
			// otherwise. For example, 2360 gives 536 or 656. Multiplying before dividing keeps
			// integer precision.
			params.height = DetailUtil.cacheScreenSize(this) * 268 / 1180;
		} else {
			params.height = DetailUtil.cacheScreenSize(this) * 328 / 1180;
		}
		style_img.setLayoutParams(params);
		return styleView;
	}

	/**
	 * With no ids passed, the upload string is built from mPlayList. Each id ends with a comma,
	 * including the last one, and live entries get a "LIVE_" prefix, for example "LIVE_a,b,". An
	 * empty list only refreshes the count and sends nothing.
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
        // The playlist type follows the room's VIP flag.
        String type = RoomInfoManager.getInstance().isIsVipRoom() ? "VIP" : "ORDINARY";
        SelteNexRequests.insertPlaylist(this, RoomInfoManager.getInstance().getRoomId(), videoIdBuilder.toString(),
				type, new PlaylistUpdateCallback(true, new PlaylistUpdateCallback.PlaylistUpdateListener() {
                    @Override
                    public void onUpdate(StatusGetResponseDO sgrdo) {
                        if (sgrdo != null && "SUCCESS".equals(sgrdo.resultCode)) {
                            // The original videoIds, which may be empty, are passed on rather than
                            // the built string.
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
	 * A cut ad counts only when the config switch is on and the ad info has at least one point.
	 */
	private boolean isExistCutAd() {
		// 贴片广告
		PlayerContext playerContext = mPlayerContext;
		String tag = PlayerUtils2.TAG;
		List<Point> points = null;
		if (PlayerHelper.getAdInfo(playerContext) != null) {
			points = PlayerHelper.getAdInfo(mPlayerContext).getPoints();
		}
        return RoomConfigs.isProgressJudgeCutAdEnabled() && points != null && points.size() > 0;
    }

	/**
	 * Compares screen coordinates against the view's measured bounds, edges inclusive. A null view
	 * never matches.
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
}
