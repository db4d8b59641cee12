package com.youku.ykletuslook;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.debug.DebugFlags;
import app.room.member.RoomMemberAdapter;
import app.chat.ChatSession;
import detail.util.CommonUtil;
import app.detail.select.MainHandler;
import app.core.debug.api.config.DebugConfig;
import app.core.device.DeviceInfo;
import app.core.device.system.SystemInfo;
import chat.activity.callback.ActivityResultListener;
import app.room.sync.PlaybackSyncEmptyHolder;
import app.room.sync.PlaybackSyncReporter;
import app.room.sync.RoomEventHelper;
import app.room.sync.RoomMenuController;
import app.room.service.RoomUtils;
import app.room.service.ToastHelper;
import app.seltenex.room.AccountInfoUpdater;
import app.core.letuslook.room.MovieCallbackImpl;
import chat.room.listeners.MovieListRunnable;
import app.movielist.view.MovieCallback;
import app.movielist.view.MovieTag;
import app.movielist.view.MoviesPage;
import app.chat.msglist.ChatMessageListPresenter;
import app.seltenex.request.mtop.SelteNexRequests;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.chat.view.ChatListController;
import app.seltenex.playstatus.PlayStatusSyncManager;
import app.core.log.util.Logger2;
import app.player.util3.PlayerUtils;
import app.util3.NetworkUtils;
import app.core.player.api.ContainerCreator;
import app.player.control.VideoParams;
import app.core.player.ui.ScreenHelper;
import im.accs.dispatch.AccsCounter;
import app.core.talk.api.room.ChatRoomResponseHandler;
import app.seltenex.util.SelteNexUtils;
import app.common.helpers.MiscUtils;
import com.alibaba.fastjson.JSON;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.pagecanvas.activity.ContainerActivity;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.mic.MicManager;
import com.youku.ykletuslook.chat.movielist.MovieListView;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.chat.view.ChatMsgFragment;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.accs.model.ActionSDOperateSignal;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.UserListInfo;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopUserListRequest;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SelteNexActivity extends ContainerActivity implements ContainerCreator, IChatListener, RoomEventHelper.RoomEventListener, ActivityResultListener, PlayStatusSyncManager.PlayStatusListener
{

    List<PlaylistEntity> mPlayList = new ArrayList<>();

    public Activity mActivity;

    private List<MovieTag> mTabDataBeans; //片单列表
    private Map<String, MoviesPage> mMoviesDataList = new HashMap<>(); //电影列表
    private RoomMenuController mSelteNexRoomManager;
    public ChatRoomFragment mFragment;
    private PlaybackSyncEmptyHolder starRoomManager; //超级粉丝房

    private MovieListView mMovieListView;
    private String mCurrentYtid;//当前用户的ytid

    private PlaybackSyncReporter mSyncSignalTrackManager;
    private PlayStatusSyncManager mPlaySyncManger;

    private boolean isActivityPause = false;
    private boolean mIsPlaySuccess = false;
    /**
     * Delay counter in milliseconds, advanced and checked by PlayStatusCheckTask.
     */
    private long mDelayCheckTime = 5000L;

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus)
        {
            if (ModeManager.isFullScreen(mPlayerContext))
            {
                ScreenHelper.hideStatusBar(this);
            }
            else
            {

                // The status bar stays hidden while the playlist layout is showing. A null layout
                // counts as not showing.
                if (getPlayListLayout() == null || getPlayListLayout().getVisibility() != View.VISIBLE)
                {
                    ScreenHelper.showStatusBar(this);
                }
            }
        }
    }

    public void requestMovieListData(final MovieCallback callback)
    {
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
                        // On an empty list, get(0) throws inside the try. The catch then ends the
                        // handler with no callback and no event posted.
                        if (mTabDataBeans.get(0) != null)
                        {
                            // Only the first tab's page is stored, keyed by that tab's value.
                            mMoviesDataList.put(mTabDataBeans.get(0).value, moviesPage);
                        }
                        if (callback != null)
                        {
                            MovieCallbackImpl callbackImpl = (MovieCallbackImpl) callback;
                            MainHandler.getHandler().post(new MovieListRunnable(callbackImpl));
                        }
                        // The map holds the same list and map objects the activity keeps, so later
                        // changes to them are visible to subscribers.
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
        // With an empty playlist nothing is sent to the server.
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
        super.setPlayerContext(playerContext);
        // The old bus is unregistered before registering on the new one, so the sync manager never
        // receives events from two player contexts. The data source and sync button are then
        // refreshed against the new context.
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
            mFragment.bindPlayerContext(playerContext);
        }
    }

    public void showMovieListView()
    {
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
            // instanceof is also false for null, so a failed or non-200 request falls back to a
            // locally created view.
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
        // A View may have only one parent, and addView throws if it is still attached elsewhere,
        // so it is detached first.
        if (mMovieListView.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) mMovieListView.getParent()).removeView(mMovieListView);
        }
        movieListLayout.addView(mMovieListView);
        movieListLayout.setVisibility(View.VISIBLE);
        // The empty listener makes the layout clickable, so taps on its empty areas are consumed
        // and do not reach the views beneath.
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
        ChatRoomFragment fragment = mFragment;
        // The tip is shown only while the input is visible, and only on the tab (all or not) that
        // is currently selected.
        if (!fragment.inputHidden)
        {
            // Counts above 99 show a fixed text, so 150 gives "99+新信息". Otherwise the count is
            // joined into the message.
            String tipText = unReadNum > 99 ? "99+新信息" : MiscUtils.concatText("有", unReadNum, "条新信息");
            ChatMsgFragment chatMsgFragment = fragment.findChatFragment(isAll);

            if (chatMsgFragment != null && fragment.isPageSelected(isAll))
            {
                ChatMessageListPresenter presenter = chatMsgFragment.messageListPresenter;
                if (presenter != null)
                {
                    ChatListController controller = presenter.listController;
                    if (controller != null)
                    {
                        TextView tipView = controller.newMessageTip;
                        if (tipView != null)
                        {
                            tipView.setVisibility(View.VISIBLE);
                            controller.newMessageTip.setText(tipText);
                        }
                    }
                }
            }
        }

    }

    public void preloadAnimalLottie()
    {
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
        Event event = new Event("kubus://seltenex/room/let_us_look_sync_open");
        // Sticky, so subscribers that register later still get it. This posts false regardless of
        // ownership, while updateSyncBtn posts the owner flag.
        event.data = false;
        mPlayerContext.getEventBus().postSticky(event);
    }

    public void updateNormalPlay()
    {
        updateSyncBtn();
    }

    public void updateRoomOwner()
    {
        Event event = new Event("kubus://seltenex/room/room_owner_changed");
        boolean isOwner = RoomInfoManager.getInstance().isRoomOwner();
        event.data = isOwner;
        mPlayerContext.getEventBus().post(event);

        if (mSyncSignalTrackManager != null)
        {
            // Reporting restarts with the current player context after ownership changes.
            mSyncSignalTrackManager.startReporting(mPlayerContext);
        }
    }

    public void updateShowId(String showId)
    {
        //showid变更时, 重新更新片单
        String lastShowId = RoomInfoManager.getInstance().getCurrentShowid();
        // TextUtils.equals treats two nulls as equal, so the anthology is requested only when the
        // show id really changes.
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
        playLive(vid, bLive, videoParams);
    }

    public void updateSyncBtn()
    {
        Event event = new Event("kubus://seltenex/room/let_us_look_sync_open");
        event.data = RoomInfoManager.getInstance().isRoomOwner();
        mPlayerContext.getEventBus().postSticky(event);
    }

    private void getUserList(final String statusType)
    {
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

                // In type-four rooms the user's own entry is looked up before sorting, because the
                // sort can drop an account that is neither type 1 or 4 nor holds a mic. The break
                // keeps the first match only.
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
                            ChatSession.instance.accountInfo = acc;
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
                    // The list is refilled in place, so the pass below and AccountInfoUpdater see
                    // only the sorted, capped entries.
                    accountInfoList.clear();
                    accountInfoList.addAll(sortedList);
                }

                for (AccountInfo acc : accountInfoList)
                {
                    if (TextUtils.isEmpty(acc.accountId))
                    {
                        continue;
                    }
                    // Outside type-four rooms no sort has run, so the user's own entry is picked
                    // up here during the full pass.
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
                            ChatSession.instance.accountInfo = acc;
                        }
                    }
                    // An accountType of 1 marks the owner, whose picture, utdid, app key and id
                    // are stored for the room.
                    if (acc.accountType == 1)
                    {
                        String utdid = acc.utdid;
                        RoomInfoManager.getInstance().setOwnerProfilePicture(acc.profilePicture);
                        RoomInfoManager.getInstance().setUtdid(utdid);
                        RoomInfoManager.getInstance().setAppKey(acc.appKey);
                        RoomInfoManager.getInstance().setOwnerYtid(acc.accountId);

                        // limitSendCount is read only on the owner's entry. If the key is missing,
                        // the stored count is left unchanged.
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
                            RoomInfoManager.getInstance().setIsRoomOwner(true);
                            updateSyncBtn();
                            updateRoomOwner();
                            requestPlayListData(null, false);
                            mFragment.onRoomOwnerChanged(acc.accountId, null);
                        }

                        // A non-null statusType updates the mic status of the owner's account
                        // only.
                        if (statusType != null)
                        {
                            mFragment.updateMicStatus(acc.accountId, statusType);
                        }
                    }

                }

                //在主线程更新麦位信息
                runOnUiThread(new AccountInfoUpdater(this, accountInfoList));
            }

            @Override
            public void onError(ErrorInfo errorInfo)
            {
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
                // This runs even when errorInfo is null, so the UI always falls back to having no
                // account info. The member list is cleared only in multi rooms.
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
        ChatRoomParam param = roomManager.chatRoomParam;
        // These values are written into the room manager's shared chatRoomParam and then copied
        // onto the request. They ask for the first page, from cursor "0", with up to 100 users.
        param.fetchCount = 100;
        param.cursorType = 1;
        param.cursor = "0";
        AccsCounter client = roomManager.roomClient;
        MtopUserListRequest request = new MtopUserListRequest();
        client.fillRequest(request, param, "mtop.youku.im.chatroom.user.list");
        request.setFetchCount(param.fetchCount);
        request.setCursorType(param.cursorType);
        request.setCursor(param.cursor);
        client.sendRequest("getChatRoomUserList", request, new ChatRoomResponseHandler(client, callback, param));
    }

    public class PlayStatusCheckTask implements Runnable
    {
        public boolean retryFlag;

        public PlayStatusCheckTask()
        {
        }

        @Override
        public void run()
        {
            //未播放成功时每次延长5秒重新查询，超过20秒后停止检查
            if (!mIsPlaySuccess && !isActivityPause)
            {
                // mDelayCheckTime starts at 5000 and grows by 5000 per run. Runs that reach 10000,
                // 15000 and 20000 query the status, and the run that reaches 25000 removes the
                // task. Nothing happens while paused or once playback has succeeded.
                mDelayCheckTime += 5000;
                if (mDelayCheckTime <= 20000)
                {
                    getRoomPlayStatus(retryFlag);
                }
                else
                {
                    removeCheckPlayStatusTask();
                }
            }
        }
    }

    public class ForceExitReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any other action is ignored.
            if ("com.youku.seltenex.forceExit".equals(intent.getAction()))
            {
                finish();
            }
        }
    }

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
                        mPlayerContext.getPlayer().seekTo(mPlayerContext.getPlayer().getCurrentPosition());
                    }
                    getUserList();
                    break;

                case "com.youku.action.LOGOUT":

                    // The ytid is captured before the activity finishes. The leave request is sent
                    // only when the network is available, but tracking, the toast and finish run
                    // either way. The request's callback only logs.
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
                        params.put("utdid", DeviceInfo.getInstance().getUtdid());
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
