package com.youku.ykletuslook;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.logging.config.Logger2;
import app.seltenex.util.SelteNexUtils;
import chat.activity.callback.ActivityResultListener;
import app.seltenex.playstatus.PlayStatusSyncManager;
import app.seltenex.request.mtop.SelteNexRequests;
import app.seltenex.request.callback.AnthologyCallback;
import app.seltenex.request.callback.PlaylistCallback;
import app.seltenex.request.callback.SeriesCallback;
import app.modules.seltenex.room.manager.SelteNexRoomManager;
import app.room.sync.RoomEventHelper;
import app.room.service.RoomConfigs;
import app.room.service.RoomUtils;
import app.modules.live.request.LiveInfoRequest;
import app.modules.middleware.provider.task.TaskScheduler;
import app.modules.player.api.BaseActivity2;
import app.player.control.VideoParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.pagecanvas.activity.ContainerActivity;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.pagecanvas.player.AnthologyDataDo;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.network.vo.PlaylistGetResponseDO;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This screen keeps mPlayList in step with the room's play list, tracks room members, and repeats
 * play-status checks with a growing delay until playback succeeds.
 */
public class SelteNexActivity extends ContainerActivity implements BaseActivity2, IChatListener, RoomEventHelper.RoomEventListener, ActivityResultListener, PlayStatusSyncManager.PlayStatusListener {
    public Activity mActivity;
    public ChatRoomFragment mFragment;
    private boolean mCurrentShowEnableRecord;
    Handler mHandler;
    private String mPlayId;
    /**
     * The fragment's anthologyPlayList holds this same list object, so it is always cleared and
     * refilled in place. Assigning a new list here would leave the fragment reading the old one.
     */
    List<PlaylistEntity> mPlayList = new ArrayList();
    private SelteNexRoomManager mSelteNexRoomManager;
    private PlayStatusCheckTask mCheckPlayStatusTask;
    /**
     * Starts at 5000 and goes back to 5000 whenever the check task is removed.
     */
    private long mDelayCheckTime = 5000;
    private TUrlImageView mStyleTopImage;
    private TUrlImageView mStyleImage;
    private LocalBroadcastManager localBroadcastManager;
    private ForceExitReceiver broadcastReceiver;
    private LoginReceiver mLoginReceiver;

    public class ForceExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the force-exit action closes the activity. Any other action is ignored.
            if ("com.youku.seltenex.forceExit".equals(intent.getAction())) {
                SelteNexActivity.this.finish();
            }
        }
    }

    public class PlayStatusCheckTask implements Runnable {
        public boolean retryFlag;

        @Override
        public void run() {
            // While playback has succeeded or the activity is paused, a run does nothing and the
            // delay does not grow.
            if (!SelteNexActivity.this.mIsPlaySuccess && !SelteNexActivity.this.isActivityPause) {
                // Back off by 5 s per attempt and give up once the delay passes 20 s
                SelteNexActivity.this.mDelayCheckTime = SelteNexActivity.this.mDelayCheckTime + 5000;
                // Each run adds 5000 before this test, so the checks happen at 10000, 15000 and
                // 20000. The fourth run sees 25000, stops retrying and resets the delay through
                // removeCheckPlayStatusTask.
                if (SelteNexActivity.this.mDelayCheckTime <= 20000) {
                    SelteNexActivity.this.getRoomPlayStatus(this.retryFlag);
                } else {
                    SelteNexActivity.this.removeCheckPlayStatusTask();
                }
            }
        }
    }

    private void parseSelectVids(String selectVids) {
        JSONArray array;
        array = JSON.parseArray(selectVids);
        // A null parse result leaves the play list unchanged.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                String vid = array.getJSONObject(i).getString("vid");
                boolean isContian = false;
                // Matching is by position only. An entry is skipped when the play list already
                // holds the same vid at index i, or for a live entry, the same liveId at index i.
                // Any other entry is appended, even if it sits elsewhere in the list.
                if (mPlayList.size() <= i || TextUtils.isEmpty(vid) || !vid.equals(mPlayList.get(i).getVideoId())) {
                    boolean isLive = "live".equals(array.getJSONObject(i).getString("type"));
                    String liveId = array.getJSONObject(i).getString("liveId");
                    if (!isLive || mPlayList.size() <= i || TextUtils.isEmpty(liveId) || !liveId.equals(mPlayList.get(i).getVideoId())) {
                        vid = array.getJSONObject(i).getString("vid");
                        isContian = array.getJSONObject(i).getInteger("isRecord") == 1;
                        addVidToPlayList(vid, isContian, isLive, liveId);
                    }
                }
            }
        }
    }

    private void playLive(final String playId, final boolean isRecord, final VideoParams videoParams) {
        // The video id of these params is used as the live id.
        final String liveId = videoParams.videoId;
        final LiveInfoRequest request = new LiveInfoRequest(liveId, this, "live01010401", "YOUR_APP_KEY");
        request.callback = new LiveUrlCallback(this, videoParams, liveId, playId, isRecord);
        // The live URL fetch runs through TaskScheduler instead of on the calling thread. The
        // result goes to LiveUrlCallback with the original playId and isRecord.
        TaskScheduler.schedule("live_play", "get_live_url", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                request.fetch(liveId, null, null, null, null, null, null, null, null, false, null);
            }
        });
    }

    private void registerLocalBroadCase() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter;
        broadcastReceiver = new ForceExitReceiver();
        intentFilter = new IntentFilter("com.youku.seltenex.forceExit");
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    private void registerLoginReceiver() {
        // The null check makes repeated calls register only one receiver.
        if (mLoginReceiver == null) {
            mLoginReceiver = new LoginReceiver();
            IntentFilter actionFilter = MiscUtils.buildActionFilter("com.youku.action.LOGOUT", "com.youku.action.H5_PAY");
            // This goes through the context, unlike the force-exit receiver, which uses
            // LocalBroadcastManager and so only hears broadcasts sent inside this process.
            registerReceiver(mLoginReceiver, actionFilter);
        }
    }

    private void removeCheckPlayStatusTask() {
        if (this.mHandler != null && this.mCheckPlayStatusTask != null) {
            // The reset only happens when both the handler and the task exist. Otherwise the grown
            // delay carries over to the next check.
            this.mDelayCheckTime = 5000;
            this.mHandler.removeCallbacks(this.mCheckPlayStatusTask);
        }
    }

    private void removeUser(String accountId, boolean isTimeOut) {
        if (!TextUtils.isEmpty(accountId) && this.mFragment != null) {
            boolean isNeedUpdate = false;
            Iterator it = this.mFragment.memberList.iterator();
            while (it.hasNext()) {
                AccountInfo accountInfo = (AccountInfo) it.next();
                if (accountId.equals(accountInfo.accountId)) {
                    ChatRoomFragment chatRoomFragment = this.mFragment;
                    // Removing from the list during iteration would make a later it.next() fail,
                    // so the loop must break right after this removal. Only the first member with
                    // a matching accountId is removed.
                    chatRoomFragment.memberList.remove(accountInfo);
                    chatRoomFragment = this.mFragment;
                    chatRoomFragment.memberIds.remove(accountInfo.accountId);
                    isNeedUpdate = true;
                    break;
                }
            }
            // When no member matched, the adapter is not touched and nothing is logged.
            if (!isNeedUpdate) {
                return;
            }
            // The member removal above has already happened, so a missing adapter only skips the
            // UI refresh and the log.
            if (this.mFragment.memberAdapter != null) {
                ChatRoomFragment chatRoomFragment = this.mFragment;
                chatRoomFragment.memberAdapter.setMembers(chatRoomFragment.memberList);
                this.mFragment.updateMemberListLayout();
                this.mFragment.memberAdapter.notifyDataSetChanged();
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", isTimeOut ? "删除僵尸用户成功" : "用户主动退出房间");
            }
        }
    }

    private void requestAnthology() {
        SelteNexRequests.fetchAnthology(this, this.mShowId, 1, null, new AnthologyCallback(false, new AnthologyCallback.AnthologyListener() {
            @Override
            public void onAnthologyLoaded(AnthologyDataDo anthologyDataDo) {
                if (anthologyDataDo != null) {
                    List anthologyDataList = new ArrayList();
                    List anthologyDataBeanList = new ArrayList();
                    for (AnthologyDataBean dto : anthologyDataDo.anthologyList) {
                        // Entries whose stage is "0" are dropped from both the entity list and the
                        // bean list, so the two lists stay aligned index by index.
                        if (!TextUtils.equals("0", dto.getStage())) {
                            dto.setLangCode(SelteNexActivity.this.getLangCode());
                            PlaylistEntity entity = new PlaylistEntity();
                            entity.setAnthologyType(anthologyDataDo.type);
                            // For this type, the stage becomes the title and view type 2 is used.
                            // Every other type takes the item title and view type 3.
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
                    // The event is posted through mHandler, so subscribers get it on the handler's
                    // thread rather than the callback's.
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
                    // Every member gets the new list, but only the room owner pushes it to
                    // playback.
                    if (RoomInfoManager.getInstance().isRoomOwner()) {
                        SelteNexActivity.this.updatePlayListAndPlay(anthologyDataList, SelteNexActivity.this.mPlayId, SelteNexActivity.this.mCurrentShowEnableRecord);
                    }
                    SelteNexActivity.this.onGetPlayList(SelteNexActivity.this.mPlayList);
                    ChatRoomFragment fragment = SelteNexActivity.this.mFragment;
                    // This shares mPlayList itself rather than a copy, so later clear() and
                    // addAll() calls show up in the fragment too.
                    fragment.anthologyPlayList = SelteNexActivity.this.mPlayList;
                    fragment.anthologyHasMore = anthologyDataDo.more;
                    return;
                }
                // A null result only logs an alarm and leaves the play list and fragment
                // untouched.
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "-100", "获取选集数据失败");
            }
        }));
    }

    private void requestNewAnthology() {
        // A show id that is empty or contains the text "null" skips the request entirely.
        if (!TextUtils.isEmpty(this.mShowId) && !this.mShowId.contains("null")) {
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCEED", "请求选集数据");
            SelteNexRequests.fetchEpisode(this, this.mShowId, "page", null, new SeriesCallback(false, new AnthologyCallback.AnthologyListener() {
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
                        // Unlike requestAnthology, this path also sets the language and pushes the
                        // series tabs to the fragment.
                        seriesFragment.seriesList = anthologyDataDo.seriesList;
                        seriesFragment.anthologyPanel.setSeriesTabList(anthologyDataDo.seriesList);
                        return;
                    }
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "-100", "获取选集数据失败");
                }
            }));
        }
    }

    private void requestPlayListData(final String playId, final boolean isCurrShowEnableRecord) {
        // With a show id, the playId and isCurrShowEnableRecord arguments are not used. The
        // anthology paths read mPlayId and mCurrentShowEnableRecord instead.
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
                            // This runs before the empty check, so a room-gone result code still
                            // finishes the activity when the result list is empty.
                            RoomUtils.finishIfRoomGone(playlistGetResponseDO.resultCode, SelteNexActivity.this.mActivity);
                            if (playlistGetResponseDO.getResults() == null || playlistGetResponseDO.getResults().isEmpty()) {
                                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, playlistGetResponseDO.resultCode, "播放列表为空");
                                // An empty result returns before the clear, so the current play
                                // list stays in place.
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
                    RoomUtils.finishIfRoomGone(resultCode, SelteNexActivity.this.mActivity);
                }
            }));
        }
    }

    private void sendHeartData() {
        // Both the heartbeat and the play list refresh need a resumed entry and a room manager.
        // The refresh passes no playId and false.
        if (isResumeEntry() && this.mSelteNexRoomManager != null) {
            this.mSelteNexRoomManager.roomClient.sendHeartbeat(this.mSelteNexRoomManager.roomSession);
            requestPlayListData(null, false);
        }
    }

    private void setDefaultConfig() {
        if (this.mFragment != null) {

            // The defaults go onto the fragment fields directly and then again through
            // applyRoomInfo with the same colours.
            this.mFragment.chatWithMyselfColor = "#0FFFFFFF";
            this.mFragment.chatWithOthersColor = "#0F24A5FF";
            this.mFragment.roomBackColor = "#1F1028";
            this.mFragment.loadRoomBackground("https://cdn.example/img/room_background_750x422.png");
            // Both atmosphere views must exist, so neither one gets an image if the other is
            // missing.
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
            // Invite colours are left null in the default style.
            bean.colorValueMicrophoneInviteFrom = null;
            bean.colorValueMicrophoneInviteTo = null;
            if (this.mFragment != null) {
                this.mFragment.applyRoomInfo(bean);
            }
        }
    }

    private void setIsVideoFromCloud(String playVid) {
        if (!TextUtils.isEmpty(playVid)) {
            for (PlaylistEntity playListItem : this.mPlayList) {
                if (playVid.equals(playListItem.getVideoId()) && playListItem.getSource() == 1) {
                    // Source 1 is only set when the vid matches and that item's source is 1. The
                    // uploader id is recorded only in that case.
                    RoomInfoManager.getInstance().setPlayVidSource(1);
                    RoomInfoManager.getInstance().setPlayVidUserId(playListItem.getUploaderUserId());
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "当前视频来自云盘，vid：" + playVid);
                    return;
                }
                // This runs for every non-matching item until a match is found, so a miss leaves
                // the source at 0. An empty play list or an empty vid leaves the previous source
                // unchanged.
                RoomInfoManager.getInstance().setPlayVidSource(0);
            }
        }
    }

}
