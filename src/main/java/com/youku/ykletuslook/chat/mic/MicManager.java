/*
 * Runs the current user's voice-mic lifecycle in a chat room: the record-audio permission,
 * claiming and releasing a mic seat through server requests, joining the RTC channel and switching
 * the engine's client role, muting and unmuting, and keeping the seat view and member list in
 * step. The usual path is requestMicPermission, then applyForMic, then a server seat request, then
 * startMic, which fetches channel info, configures the session through setupRtcConfig and joins or
 * switches role. Leaving pairs leaveMic on the engine with onMicLeft for the server and UI. In
 * star rooms with a bypass URL, remote mic audio plays through mpuPlayer instead of RTC, and
 * playState tracks which path is live. Public boolean flags carry state between these steps, and
 * the channel-info callbacks are posted to mainHandler before they touch the session.
 */
package com.youku.ykletuslook.chat.mic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import app.permission.PermissionUtils;
import app.seltenex.request.callback.MicCountCallback;
import app.seltenex.request.callback.MicStatusCallback;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.chat.mic.MicInitRunnable;
import app.platform.seltenex.chat.mic.MicStatusListener;
import app.chat.mic.ContextProvider;
import app.rtc.session.RtcStatsReporter;
import app.rtc.session.RtcSession;
import app.rtc.session.RtcAudioConfig;
import app.chat.msglist.RtcChannelController;
import app.platform.seltenex.room.sync.SyncListener;
import core.module.room.signal.client.MicSignalClient;
import app.room.service.RoomUtils;
import app.live.mic.dispatch.LivePlayerMessages;
import app.player.helpers.PlayerUtils4;
import app.seltenex.util.SelteNexUtils;
import app.common.helpers.MiscUtils;
import app.flags.DebugFlags;
import app.util3.NetworkUtils;
import app.room.member.RoomMemberAdapter;
import app.room.mic.view.SeatInfo2;
import app.room.mic.view.MicSeatView;
import app.core.room.ui.stats.StatsReporter;
import chat.message.text.MessageTextUtils;
import app.log3.Logger2;
import app.core.context.holder.AppContextHolder;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alivc.rtc.AliRtcEngine;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;
import com.youku.ykheyui.ui.micphone.MicStatus;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.chat.network.vo.MicGetCountResponseDO;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.bean.InteractInfoBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Keeps one room's mic state in public, unsynchronized fields. Almost every method casts
 * chatFragment to ChatRoomFragment, so the provider passed to the constructor must be that class
 * or those casts throw ClassCastException.
 */
public class MicManager implements MicStatusListener {
    public PlayerContext playerContext;
    /**
     * Bypass player for star rooms. When it is set, joinChannel may play the other side's URL
     * through it, and openMic stops it and hands audio back to RTC.
     */
    public LivePlayerMessages mpuPlayer;
    /**
     * Seat and mic-button view. When it is null, openMic and applyForMic do nothing,
     * isMicControllable returns false and updateMicStatus skips its second pass.
     */
    public MicSeatView micControlView;
    public ContextProvider chatFragment;
    /**
     * Assigned from the shared singleton in the constructor, so every manager drives the same RTC
     * controller. Most methods still check it for null before use.
     */
    public RtcChannelController voicePresenter;
    /** Carries out the owner's mic actions on members (from the user card); unset, none is sent. */
    public app.seltenex.room.base.api.MicActionHandler micActionHandler;
    public LottieAnimationView micWaveAnimation;
    /**
     * Bound to the main looper. Heartbeat rescheduling, MicInitRunnable and both channel-info
     * callbacks run through it, so session and view updates from those paths happen on the UI
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean joinPending = false;
    /**
     * Set true only by requestMicPermission when RECORD_AUDIO is already granted. Non-owners
     * cannot claim a seat in applyForMic until it is true.
     */
    public boolean micPermissionGranted = false;
    /**
     * Cleared at the start of onMicLeft. While it is true, applyForMic marks the IM controller's
     * mic active, and joinChannel skips the bypass branch and stops a playing bypass player.
     */
    public boolean offMicInProgress = false;
    /**
     * requestMicPermission clears it when the phone-binding check fails or permission is already
     * held, but leaves it unchanged while the system prompt is pending.
     */
    public boolean micRequestPending = false;
    /**
     * Set by the fetchMicCount callback whatever the response is, including null.
     */
    public boolean countFetched = false;
    /**
     * Read by the fetchMicCount callback. Only when it is true does the count result post
     * MicInitRunnable and join the channel; otherwise the count is just recorded.
     */
    public boolean channelReady = false;
    /**
     * Set true when the server reports a mic count above zero. It is never set back to false in
     * this class.
     */
    public boolean othersOnMic = false;
    public boolean joinInProgress = false;
    /**
     * When true, applyForMic suppresses the "already on the mic" toast but still calls startMic.
     */
    public boolean seatToastShown = false;
    public boolean pendingUiRefresh = false;
    public boolean roomUiVisible = false;
    /**
     * Gates showMicTip. It is not cleared after a tip is shown, so each later call can show the
     * tip again.
     */
    public boolean micTipEnabled = false;
    /** This user holds a mic seat (from the user list's microphoneStatus), and is not muted there. */
    public boolean hasMicrophone;
    public boolean unmuted = true;
    /** The room owner invited this user to the mic (a public star room lets members on only then). */
    public boolean invitedToMic;
    /** The user muted the mic; cleared when the user opens it again. */
    public boolean mutedByUser;
    /**
     * NOT_PLAY until joinChannel starts the bypass player (MPU). It becomes RTC when openMic or
     * joinChannel stops that player and unmutes RTC remote audio. Once it is RTC, joinChannel will
     * not restart the bypass.
     */
    public MPUState playState = MPUState.NOT_PLAY;
    public enum MPUState {
        NOT_PLAY, MPU, RTC,
    }
    public View micHintView;
    public View micTipView;
    public YKIconFontTextView micIconOn;
    public YKIconFontTextView micIconOff;
    /**
     * Handle returned by the system permission request made with request code 100 in
     * requestMicPermission.
     */
    public PermissionUtils.PermissionRequest2 permissionRequest;
    /**
     * This flag and permissionAsked are both set when the system prompt is requested and are never
     * cleared in this class.
     */
    public boolean permissionRequesting = false;
    public boolean permissionAsked = false;
    /**
     * Its presence decides whether closeMic reports leaving the interaction. Both channel-join
     * paths call its onJoinChannel after voicePresenter.joinChannel.
     */
    public IChatListener chatListener;
    /**
     * Told of mic changes through notifyMicChange only after a server call succeeds: code 205 from
     * closeMic and openMic, and code 202 from onMicLeft.
     */
    public SyncListener seatListener;
    /** Sends mic commands (e.g. accepting a guest's mic request) to the room's signal server. */
    public MicSignalClient signalClient = new MicSignalClient();

    /**
     * Wires the shared RTC controller at construction, so voicePresenter is non-null unless a
     * caller later replaces it.
     */
    public MicManager(ContextProvider fragment) {
        this.chatFragment = fragment;
        this.voicePresenter = RtcChannelController.InstanceHolder.INSTANCE;
    }

    /**
     * Reads the remote switch with a default of "1". Only the exact string "1" enables it, so a
     * value such as "true" or "0" returns false.
     */
    public boolean isRtcEnabled() {
        return "1".equals(RemoteConfig.getConfig(
                "let_us_look_config", "enable_rtc", "1"));
    }

    /**
     * Mutes the local mic and, if that works, updates the UI and tells the server. When
     * voicePresenter is null, success stays true and the UI and server update still run. When only
     * the session is missing, success is false and nothing but the owner's report happens. The
     * owner's end event is reported whether or not the mute worked.
     */
    public void closeMic() {
        boolean success = true;
        if (this.voicePresenter != null) {
            success = this.voicePresenter.rtcSession != null
                    ? this.voicePresenter.rtcSession.muteLocalMic(true)
                    : false;
        }
        if (success) {
            if (this.chatListener != null) {
                // The leave-interaction stat is reported only when a chat listener is attached.
                RtcStatsReporter.INSTANCE.onLeaveInteract("closeMic");
            }
            if (this.micControlView != null) {
                this.micControlView.setMicStatus(MicStatus.CLOSEMIC);
            }
            ToastUtil.showToast(AppContextHolder.context, "已关闭麦克风");
            // Server-side mute with muted=true. The callback below runs on whatever thread the
            // request layer uses, because it is not posted to mainHandler.
            SelteNexRequests.updateMute(
                    this.chatFragment.getContext(),
                    RoomInfoManager.getInstance().getRoomId(), true,
                    new MicCountCallback(false,
                            new MicCountCallback.MicCountListener() {
                                @Override
                                public void onMicCount(MicGetCountResponseDO result) {
                                    // Any exception from building the log line is swallowed, so
                                    // the result handling below still runs.
                                    try {
                                        TLog.loge("YoukuPlayer",
                                                "SelteNexMicLog",
                                                (RoomInfoManager.getInstance()
                                                        .isRoomOwner() ? "房主"
                                                        : "房客")
                                                        + Passport.p().mNickName
                                                        + "的请求静音结果"
                                                        + (result == null ? "null"
                                                        : result.resultCode));
                                    } catch (Exception e) {
                                    }
                                    if (MicManager.this.chatFragment
                                            .getContext() != null
                                            && result != null) {
                                        // Every non-null result code goes to
                                        // RoomUtils.finishIfRoomGone together with the host
                                        // activity before the success check.
                                        RoomUtils.finishIfRoomGone(
                                                result.resultCode,
                                                ((ChatRoomFragment) MicManager.this.chatFragment)
                                                        .getActivity());
                                        if ("SUCCESS"
                                                .equals(result.resultCode)
                                                && MicManager.this.seatListener != null) {
                                            // openMic sends the same code 205 with false in this
                                            // position, so this boolean tells listeners which way
                                            // the mute went.
                                            MicManager.this.seatListener.notifyMicChange(205,
                                                    true, false, null);
                                        }
                                    }
                                }
                            }));
        }
        if (RoomInfoManager.getInstance().isRoomOwner()) {
            reportMicEvent(false);
        }
    }

    /**
     * Runs two passes. The first pass sets the seat position on member-list items that are not
     * marked unmuted. The second pass finds the current user's own seat and toggles the wave
     * animation on the mic view. Seats are matched by label: the current user's seat carries the
     * label "0", and other users' seats carry their account id, compared case-insensitively.
     */
    public void updateMicStatus(List<AccountInfo> accounts, List<SeatInfo2> seats) {
        // Stays -1 when the current user has no seat. The check further down needs a value above
        // 0, so seat index 0 also counts as having no seat there.
        int micSeatIndex = -1;
        if (((ChatRoomFragment) this.chatFragment).memberAdapter != null
                && ((ChatRoomFragment) this.chatFragment).memberAdapter.members != null
                && ((ChatRoomFragment) this.chatFragment).memberAdapter.members
                .size() != 0) {
            RoomMemberAdapter adapter = ((ChatRoomFragment) this.chatFragment).memberAdapter;
            // Incremented before any null checks, so it always equals the adapter position handed
            // to notifyItemChanged, even for skipped items.
            int index = -1;
            for (RoomMemberAdapter.MemberItem item : adapter.members) {
                index++;
                if (item != null && item.accountInfo != null && !item.unmuted) {
                    AccountInfo info = item.accountInfo;
                    int seatIndex = -1;
                    // The first matching seat wins. For example, when the current user is the
                    // member and a seat with label "0" and index 2 comes first, seatIndex becomes
                    // 2 and the loop breaks.
                    for (SeatInfo2 seat : seats) {
                        // The current user's own seat is reported with the label "0".
                        if (TextUtils.equals(MessageTextUtils.getCurrentUserId(),
                                info.accountId)) {
                            if ("0".equals(seat.label)) {
                                seatIndex = seat.index;
                                break;
                            }
                        } else if (seat != null
                                && seat.label != null
                                && seat.label
                                .equalsIgnoreCase(info.accountId)) {
                            seatIndex = seat.index;
                            break;
                        }
                    }
                    // Members with no matching seat keep their old position and are not refreshed.
                    // This pass accepts seat 0, unlike the view pass below.
                    if (seatIndex > -1) {
                        item.position = seatIndex;
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }
        if (this.micControlView != null) {
            MicSeatView view = this.micControlView;
            // Only the first account whose id equals the current user's id is examined. The loop
            // breaks right after the seat search, whether or not a seat was found.
            Iterator it = accounts.iterator();
            while (it.hasNext()) {
                AccountInfo item2 = (AccountInfo) it.next();
                if (TextUtils.equals(item2.accountId,
                        MessageTextUtils.getCurrentUserId())) {
                    // Uses the same label rule as the member pass: label "0" for the current user.
                    // The else branch is reached only if the ids differ, which the enclosing check
                    // has already excluded.
                    for (SeatInfo2 seat2 : seats) {
                        if (TextUtils.equals(MessageTextUtils.getCurrentUserId(),
                                item2.accountId)) {
                            if ("0".equals(seat2.label)) {
                                micSeatIndex = seat2.index;
                                break;
                            }
                        } else if (seat2 != null
                                && seat2.label != null
                                && seat2.label
                                .equalsIgnoreCase(item2.accountId)) {
                            micSeatIndex = seat2.index;
                            break;
                        }
                    }
                    break;
                }
            }
            // For example, micSeatIndex 3 shows and plays the wave animation and hides the mic
            // button. A value of 0 or -1 falls through to the branch that restores the button.
            if (micSeatIndex > 0) {
                // A visible mute button takes priority: the wave stays hidden, and the mic
                // button's visibility is left untouched.
                if (view.muteButton.getVisibility() == View.VISIBLE) {
                    view.animationView.setVisibility(View.GONE);
                    return;
                }
                if (view.animationView != null) {
                    view.animationView.setVisibility(View.VISIBLE);
                    view.micButton.setVisibility(View.GONE);
                    view.animationView.playAnimation();
                }
                return;
            }
            // Off-seat path. The same mute-button priority applies, otherwise the animation is
            // hidden and stopped and the mic button is shown again.
            if (view.muteButton.getVisibility() == View.VISIBLE) {
                view.animationView.setVisibility(View.GONE);
                return;
            }
            if (view.animationView != null) {
                view.animationView.setVisibility(View.GONE);
                view.micButton.setVisibility(View.VISIBLE);
                view.animationView.cancelAnimation();
            }
        }
    }

    // Sends a media extension message and repeats it every 5 seconds while the channel is ready.
    public final void sendHeartbeat() {
        if (this.voicePresenter != null) {
            RtcSession session;
            if (this.voicePresenter.rtcSession != null) {
                session = this.voicePresenter.rtcSession;
                // Builds a media extension message whose last field is the current time in whole
                // seconds. For example, 12345678 ms becomes "12345" after TimeUnit truncation.
                ByteBuffer buffer = session.buildSeiBuffer(session
                        .buildSeiMessage("11", "30", "11", String.valueOf(TimeUnit.MILLISECONDS
                                .toSeconds(System.currentTimeMillis()))));
                if (buffer != null) {
                    byte[] data = buffer.array();
                    if (session.engine != null) {
                        // Sent only when the session built a buffer and its engine exists. A
                        // missing engine or buffer skips this beat but not the rescheduling below.
                        session.engine.sendMediaExtensionMsg(data, 1);
                    }
                }
            }
            // The next beat is scheduled on every call with a non-null presenter, and it runs
            // again only if the controller is still ready, so the loop stops by itself once the
            // channel stops being ready. Each outside call starts its own independent loop.
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MicManager.this.voicePresenter != null
                            && MicManager.this.voicePresenter.isReady()) {
                        MicManager.this.sendHeartbeat();
                    }
                }
            }, 5000L);
        }
    }

    /**
     * True when the mic view exists and either the room is not interactive, or the user is the
     * owner, is privileged, or RoomUtils.active is set. onMicLeft clears active after a successful
     * off-mic request and then reapplies this check to hide the seat for ordinary guests.
     */
    public final boolean isMicControllable() {
        return this.micControlView != null
                && (!RoomUtils.isInteractiveRoom()
                || RoomInfoManager.getInstance().isRoomOwner()
                || RoomUtils.isSelfPrivileged() || RoomUtils.active);
    }

    /**
     * Takes the user off the mic on the engine side only: the server seat is released by onMicLeft
     * through sendOffMicRequest. If the session is not in the interactive role, it only dispatches
     * event 600 with a "no longer on the mic" message. The info log runs whenever a session
     * exists, even if it has no engine.
     */
    public void leaveMic() {
        if (this.voicePresenter != null) {
            if (this.voicePresenter.rtcSession != null) {
                RtcSession session = this.voicePresenter.rtcSession;
                if (session.engine != null) {
                    if (!session.isInteractiveRole()) {
                        session.dispatchEvent(600, "已经不在麦上，无须再次下麦!", 0);
                    } else {
                        // Order matters: the event is dispatched, local audio publishing stops,
                        // and only then does the role drop to the live (audience) role.
                        session.dispatchEvent(500, "开始下麦!", null);
                        if (session.engine != null) {
                            session.engine.publishLocalAudioStream(false);
                        }
                        session.engine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkLive);
                        RtcStatsReporter.INSTANCE.onLeaveInteract("kicMic");
                    }
                }
                SelteNexUtils.logAlarm(
                        LetUsLookLogUtils.LogType.LOG_TYPE_INFO,
                        "SUCCESS",
                        "下麦&抱下麦");
            }
            // Only non-owners report the end event here; for owners, closeMic reports it instead.
            if (!RoomInfoManager.getInstance().isRoomOwner()) {
                reportMicEvent(false);
            }
        }
    }

    /**
     * Finishes leaving the mic on the server and in the UI. offMicInProgress is cleared before the
     * request is sent, so joinChannel and applyForMic stop treating a leave as pending even if the
     * request later fails. Only a SUCCESS result changes room state. A failure code is logged, and
     * a null response with a live context logs that the update call returned nothing.
     */
    public void onMicLeft() {
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO,
                "SUCCESS", "离开麦之后进行UI操作");
        this.offMicInProgress = false;
        sendOffMicRequest(new MicStatusCallback(false,
                new MicStatusCallback.MicStatusListener() {
                    @Override
                    public void onStatus(StatusGetResponseDO statusGetResponseDo) {
                        try {
                            TLog.loge("YoukuPlayer", "SelteNexMicLog",
                                    (RoomInfoManager.getInstance().isRoomOwner() ? "房主"
                                            : "房客")
                                            + Passport.p().mNickName
                                            + "的请求下麦结果"
                                            + (statusGetResponseDo == null ? "null"
                                            : statusGetResponseDo.resultCode));
                        } catch (Exception e) {
                        }
                        if (MicManager.this.chatFragment.getContext() != null
                                && statusGetResponseDo != null) {
                            if (!"SUCCESS".equals(statusGetResponseDo.resultCode)) {
                                MiscUtils.logError(MiscUtils.newBuilder("下麦失败："),
                                        statusGetResponseDo.resultCode, "mic");
                            } else {
                                // Clearing the shared active flag makes isMicControllable fall
                                // back to the room type, owner and privilege checks when the seat
                                // visibility is recomputed below.
                                RoomUtils.active = false;
                                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO,
                                        "SUCCESS", "发送全员消息，通知我已经离开了麦");
                                if (MicManager.this.seatListener != null) {
                                    MicManager.this.seatListener.notifyMicChange(202, false, false, null);
                                }
                                RoomMemberAdapter adapter = ((ChatRoomFragment) MicManager.this.chatFragment).memberAdapter;
                                if (adapter != null) {
                                    String userId = RoomUtils.getLoginUserId();
                                    // Finds the current user's member item by login id and
                                    // remembers its adapter position, so only that row is
                                    // refreshed.
                                    int itemIndex = -1;
                                    Pair pair = null;
                                    for (RoomMemberAdapter.MemberItem item : adapter.members) {
                                        itemIndex++;
                                        if (item == null) {
                                            continue;
                                        }
                                        if (item.accountInfo != null
                                                && TextUtils.equals(userId,
                                                item.accountInfo.accountId)) {
                                            pair = new Pair(Integer.valueOf(itemIndex), item);
                                            break;
                                        }
                                    }
                                    // If the user has no row in the list, the list is left as it
                                    // is; the mic view below is still reset to closed.
                                    if (pair != null) {
                                        ((RoomMemberAdapter.MemberItem) pair.second).micOn = false;
                                        adapter.notifyItemChanged(((Integer) pair.first).intValue());
                                    }
                                }
                                if (MicManager.this.micControlView != null) {
                                    MicManager.this.micControlView
                                            .setSeatVisible(MicManager.this
                                                    .isMicControllable());
                                    MicManager.this.micControlView
                                            .setMicStatus(MicStatus.CLOSEMIC);
                                }
                            }
                        } else if (MicManager.this.chatFragment.getContext() != null) {
                            Log.e("mic", "下麦时，update接口没有反馈");
                        }
                    }
                }));
    }

    /**
     * Unmutes the local mic. Nothing at all happens without both the view and the presenter. A
     * false or missing session result skips the stats, UI, bypass switch and server update, but
     * the owner's start event is still reported.
     */
    public final void openMic() {
        if (this.micControlView != null && this.voicePresenter != null) {
            RtcSession session = this.voicePresenter.rtcSession;
            if (session != null ? session.muteLocalMic(false) : false) {
                RtcStatsReporter reporter = RtcStatsReporter.INSTANCE;
                reporter.joinInteractTime = SystemClock.elapsedRealtime();
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO,
                        "RTC_UT", MiscUtils.newBuilder("onJoinInteract mJoinInteractTime:")
                                .append(reporter.joinInteractTime).toString());
                long leaveChannelTime = reporter.leaveChannelTime;
                // The gap since the last channel leave is reported. For example, a leave at 10000
                // ms and a join at 25000 ms give 15000; with no recorded leave (0), it reports 0.
                RtcStatsReporter.reportEvent("joinInteract",
                        leaveChannelTime > 0L ? reporter.joinInteractTime - leaveChannelTime : 0L,
                        reporter.buildBaseParams());
                this.micControlView.setMicStatus(MicStatus.OPENMIC);
                ToastUtil.showToast(AppContextHolder.context,
                        "已开启麦克风，使用耳机语音体验更佳");
                // Speaking needs RTC playback, so a bypass player is stopped and RTC remote audio
                // unmuted, and playState becomes RTC. joinChannel then stops restarting the
                // bypass.
                if (this.mpuPlayer != null) {
                    this.mpuPlayer.stop();
                    this.voicePresenter.muteRemoteAudio(false);
                    this.playState = MPUState.RTC;
                }
                // Server-side mute with muted=false. The result is handled like closeMic's:
                // room-gone check first, then notifyMicChange with code 205 and false on SUCCESS.
                SelteNexRequests.updateMute(this.chatFragment.getContext(),
                        RoomInfoManager.getInstance().getRoomId(), false,
                        new MicCountCallback(false,
                                new MicCountCallback.MicCountListener() {
                                    @Override
                                    public void onMicCount(
                                            MicGetCountResponseDO result) {
                                        try {
                                            TLog.loge("YoukuPlayer",
                                                    "SelteNexMicLog",
                                                    (RoomInfoManager
                                                            .getInstance()
                                                            .isRoomOwner() ? "房主"
                                                            : "房客")
                                                            + Passport.p().mNickName
                                                            + "的请求麦打开声音结果"
                                                            + (result == null ? "null"
                                                            : result.resultCode));
                                        } catch (Exception e) {
                                        }
                                        if (MicManager.this.chatFragment
                                                .getContext() != null
                                                && result != null) {
                                            RoomUtils
                                                    .finishIfRoomGone(
                                                            result.resultCode,
                                                            ((ChatRoomFragment) MicManager.this.chatFragment)
                                                                    .getActivity());
                                            if ("SUCCESS"
                                                    .equals(result.resultCode)
                                                    && MicManager.this.seatListener != null) {
                                                MicManager.this.seatListener
                                                        .notifyMicChange(205, false, false,
                                                                null);
                                            }
                                        }
                                    }
                                }));
            }
            if (RoomInfoManager.getInstance().isRoomOwner()) {
                reportMicEvent(true);
            }
        }
    }

    /**
     * The first step of going on the mic. Without a bound phone it only clears micRequestPending.
     * With RECORD_AUDIO already granted it records that and goes straight to applyForMic.
     * Otherwise it starts the system prompt with request code 100, and this branch does not call
     * applyForMic.
     */
    public final void requestMicPermission() {
        String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
        if (!SelteNexUtils.checkBindPhone(
                ((ChatRoomFragment) this.chatFragment).getActivity())) {
            this.micRequestPending = false;
        } else if (PermissionUtils.areAllGranted(
                this.chatFragment.getContext(), permissions)) {
            this.micPermissionGranted = true;
            this.micRequestPending = false;
            applyForMic();
        } else {
            this.permissionRequesting = true;
            this.permissionAsked = true;
            ((ChatRoomFragment) this.chatFragment).getActivity();
            this.permissionRequest = PermissionUtils.requestPermissions(
                    ((ChatRoomFragment) this.chatFragment).getActivity(),
                    100, permissions);
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO,
                    "SUCCESS", "申请麦克风权限");
        }
    }

    /**
     * Asks the server to release the current user's seat, passing the owner flag. A null listener
     * is replaced by one that only logs the result as an error, tagged as a release caused by an
     * IM SDK error. Nothing is sent when voicePresenter is null, and exceptions thrown while
     * sending are swallowed.
     */
    public void sendOffMicRequest(MicStatusCallback listener) {
        if (listener == null) {
            Log.e("mic", "因为IMSDK内部出错，所以下掉麦位");
        }
        if (this.voicePresenter != null) {
            try {
                SelteNexRequests.updateMicrophone(
                        this.chatFragment.getContext(),
                        RoomInfoManager.getInstance().getRoomId(), false,
                        RoomInfoManager.getInstance().isRoomOwner(), listener == null ? new MicStatusCallback(false,
                                new MicStatusCallback.MicStatusListener() {
                                    @Override
                                    public void onStatus(
                                            StatusGetResponseDO statusGetResponseDo) {
                                        try {
                                            SelteNexUtils.logAlarm(
                                                    LetUsLookLogUtils.LogType.LOG_TYPE_ERROR,
                                                    statusGetResponseDo == null ? null
                                                            : statusGetResponseDo.resultCode,
                                                    (RoomInfoManager
                                                            .getInstance()
                                                            .isRoomOwner() ? "房主"
                                                            : "房客")
                                                            + Passport.p().mNickName
                                                            + "因为IMSDK错误导致的请求下麦");
                                        } catch (Exception e) {
                                        }
                                    }
                                }) : listener);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Claims a seat on the server; a bound phone and a mic view are required. Only the owner, or a
     * user whose mic permission is granted, sends the request. SUCCESS goes on to startMic.
     * MICRO_PHONE_SEAT_FULL shows a throttled toast and resets the view to a closed mic.
     * MICRO_PHONE_SEAT_ALREADY also calls startMic, so the client catches up with a seat the
     * server already holds.
     */
    public final void applyForMic() {
        if (SelteNexUtils.checkBindPhone(
                ((ChatRoomFragment) this.chatFragment).getActivity())
                && this.micControlView != null) {
            // A leave still marked in progress means the IM controller is told that the mic is
            // active again before the new claim.
            if (this.offMicInProgress
                    && ((ChatRoomFragment) this.chatFragment).imChatController != null) {
                ((ChatRoomFragment) this.chatFragment).imChatController
                        .setMicActive(true);
            }
            if (RoomInfoManager.getInstance().isRoomOwner()
                    || this.micPermissionGranted) {
                Log.e("mic", "开始申请麦位");
                SelteNexRequests.updateMicrophone(this.chatFragment.getContext(),
                        RoomInfoManager.getInstance().getRoomId(), true,
                        RoomInfoManager.getInstance().isRoomOwner(),
                        new MicStatusCallback(true,
                                new MicStatusCallback.MicStatusListener() {
                                    @Override
                                    public void onStatus(
                                            StatusGetResponseDO statusGetResponseDo) {
                                        try {
                                            TLog.loge("YoukuPlayer",
                                                    "SelteNexMicLog",
                                                    (RoomInfoManager.getInstance()
                                                            .isRoomOwner() ? "房主"
                                                            : "房客")
                                                            + Passport.p().mNickName
                                                            + "的请求上麦结果"
                                                            + (statusGetResponseDo == null ? "null"
                                                            : statusGetResponseDo.resultCode));
                                        } catch (Exception e) {
                                        }
                                        if (MicManager.this.chatFragment
                                                .getContext() != null
                                                && statusGetResponseDo != null) {
                                            if ("SUCCESS"
                                                    .equals(statusGetResponseDo.resultCode)) {
                                                MicManager.this.startMic();
                                            }
                                            if ("MICRO_PHONE_SEAT_FULL"
                                                    .equals(statusGetResponseDo.resultCode)) {
                                                PlayerUtils4
                                                        .showThrottledToast(
                                                                ((ChatRoomFragment) MicManager.this.chatFragment)
                                                                        .getActivity(),
                                                                "抱歉目前麦位已满，无法申请上麦");
                                                if (MicManager.this.micControlView != null) {
                                                    MicManager.this.micControlView
                                                            .setSeatVisible(MicManager.this
                                                                    .isMicControllable());
                                                    MicManager.this.micControlView
                                                            .setMicStatus(MicStatus.CLOSEMIC);
                                                }
                                            }
                                            if ("MICRO_PHONE_SEAT_ALREADY"
                                                    .equals(statusGetResponseDo.resultCode)) {
                                                if (!MicManager.this.seatToastShown) {
                                                    PlayerUtils4
                                                            .showThrottledToast(
                                                                    ((ChatRoomFragment) MicManager.this.chatFragment)
                                                                            .getActivity(),
                                                                    "您已在麦上，无需再申请");
                                                }
                                                MicManager.this.startMic();
                                            }
                                            // Runs for every non-null result code, including the
                                            // ones handled above, after their own handling.
                                            RoomUtils.finishIfRoomGone(
                                                    statusGetResponseDo.resultCode,
                                                    ((ChatRoomFragment) MicManager.this.chatFragment)
                                                            .getActivity());
                                        } else if (MicManager.this.chatFragment
                                                .getContext() != null) {
                                            Log.e("mic",
                                                    "占麦接口未返回数据，暂时无法上麦，请退出房间重进或重新创建房间");
                                        }
                                    }
                                }));
            }
        }
    }

    /**
     * Sends one stats event named joinInteract. isowner is the string form of the boolean ("true"
     * or "false"), and only one of starttime or endtime is set, holding the current epoch
     * millisecond value.
     */
    public void reportMicEvent(boolean start) {
        HashMap map = MiscUtils.newMap("from",
                "cyvano");
        map.put("roomid",
                RoomInfoManager.getInstance().getRoomId());
        map.put("isowner",
                "" + RoomInfoManager.getInstance().isRoomOwner());
        if (start) {
            map.put("starttime",
                    MiscUtils.newBuilder("").append(System.currentTimeMillis()).toString());
        } else {
            map.put("endtime",
                    MiscUtils.newBuilder("").append(System.currentTimeMillis()).toString());
        }
        StatsReporter.report("page_cyvano_room", 19999,
                "joinInteract", map);
    }

    /**
     * Copies the server's interaction info into a fresh RtcAudioConfig, adding the login user id
     * and room id and using the token as the signature, then initializes the session with it. Both
     * channel-join paths call it before voicePresenter.joinChannel, so the session is configured
     * first. A null bean, presenter or session leaves the session as it was.
     */
    public final void setupRtcConfig(InteractInfoBean result) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("ChatRoomFragment",
                    MiscUtils.newBuilder("mMicPhoneVoicePresenter:").append(this.voicePresenter).toString());
            Logger2.logVerbose("ChatRoomFragment", "bean:" + result);
        }
        if (result != null && this.voicePresenter != null) {
            RtcAudioConfig voiceConfig = new RtcAudioConfig();
            voiceConfig.appKey = result.getAppKey();
            voiceConfig.appId = result.getAppId();
            voiceConfig.channelId = result.getChannelId();
            voiceConfig.nonce = result.getNonce();
            voiceConfig.timeStamp = result.getTimestamp();
            voiceConfig.userId = RoomUtils.getLoginUserId();
            voiceConfig.roomId = RoomInfoManager.getInstance().getRoomId();
            if (result.getGslbUrls() != null) {
                // The array is sized to the list, so toArray fills it in place. With no GSLB list,
                // extraIds keeps whatever default the new config has.
                String[] urls = new String[result.getGslbUrls().size()];
                voiceConfig.extraIds = result.getGslbUrls().toArray(urls);
            }
            voiceConfig.signature = result.getToken();
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("ChatRoomFragment",
                        MiscUtils.newBuilder("set AliRtcAudioConfig:").append(voiceConfig.toString()).toString());
            }
            RtcSession session = this.voicePresenter.rtcSession;
            if (session != null) {
                try {
                    session.init(voiceConfig);
                } catch (IllegalArgumentException e) {
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR,
                            "-1",
                            MiscUtils.newBuilder("设置连麦参数错误：").append(e.getMessage()).toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /** Another tip over the chat went away: the mic tip, if it is due, shows now. */
    public void onTipHidden() {
        showMicTip();
    }

    /**
     * Shows the mic tip for 5 seconds when the tip is enabled and the hint view is not GONE. If
     * the present guide is visible, it returns and keeps the flag, so a later onTipHidden call can
     * show the tip. An open mic means no tip. A null mic view throws inside the try, is caught,
     * and lets the tip show anyway.
     */
    public void showMicTip() {
        if (this.micTipEnabled
                && this.micHintView.getVisibility() != View.GONE) {
            if (((ChatRoomFragment) this.chatFragment).isPresentGuideVisible) {
                this.micTipEnabled = true;
                return;
            }
            try {
                if (MicStatus.OPENMIC == this.micControlView.micStatus) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.micTipView != null) {
                this.micTipView.setVisibility(View.VISIBLE);
            }
            // The hide is posted on the hint view's queue, so it runs only while that view is
            // attached. Repeated calls each schedule their own hide.
            this.micHintView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MicManager.this.micTipView != null) {
                        MicManager.this.micTipView.setVisibility(View.GONE);
                    }
                }
            }, 5000L);
        }
    }

    /**
     * Asks the server how many users are on the mic, but only when the network is available.
     * Without a network nothing is sent, and countFetched stays as it was. A count above zero with
     * channelReady set leads straight to joinChannel.
     */
    public void fetchMicCount() {
        Activity activity = ((ChatRoomFragment) this.chatFragment).getActivity();
        String roomId = RoomInfoManager.getInstance().getRoomId();
        MicCountCallback micCountCallback = new MicCountCallback(true,
                new MicCountCallback.MicCountListener() {
                    @Override
                    public void onMicCount(MicGetCountResponseDO result) {
                        if (result != null) {
                            RoomUtils.finishIfRoomGone(
                                    result.resultCode,
                                    ((ChatRoomFragment) MicManager.this.chatFragment).getActivity());
                        }
                        // Set before the count is checked, so a null or failed response still
                        // counts as fetched.
                        MicManager.this.countFetched = true;
                        if (MicManager.this.channelReady) {
                            // MicInitRunnable is posted on every callback while the channel is
                            // ready, whatever the count is, before any joinChannel call below.
                            MicManager.this.mainHandler.post(
                                    new MicInitRunnable(MicManager.this));
                        }
                        if (result != null && result.getData() > 0) {
                            MicManager.this.othersOnMic = true;
                            if (MicManager.this.channelReady) {
                                SelteNexUtils.logAlarm(
                                        LetUsLookLogUtils.LogType.LOG_TYPE_INFO,
                                        "SUCCESS",
                                        "房间有人在麦上，准备加入频道");
                                MicManager.this.joinChannel();
                            }
                        } else {
                            // A zero count or null result only logs the number (or null); the
                            // channel is not joined.
                            Log.e("joinChannelForMate",
                                    MiscUtils.newBuilder("").append(
                                            result != null ? Integer.valueOf(result.getData()) : null)
                                            .toString());
                        }
                    }
                });
        if (NetworkUtils.isNetworkAvailable(activity)) {
            MtopBusinessRequest request = new MtopBusinessRequest(
                    "mtop.youku.peikan.microphone.count", "1.0");
            HashMap<String, Object> params = new HashMap<>();
            params.put("roomId", roomId);
            request.doMtopRequest(params, micCountCallback);
        }
    }

    /**
     * Sets playback volume from an event whose data must be an Integer. While the bypass player is
     * playing, the value is divided by 400 into a float, so 200 becomes 0.5f. Otherwise, if the
     * RTC channel is joined, the integer goes to the engine's playout volume unchanged. A null
     * event does nothing on either path, and with POSTING mode the handler runs on the poster's
     * thread.
     */
    @Subscribe(eventType = "kubus://seltenex/player/set_rtc_player_volume", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSetRtcPlayerVolume(Event event) {
        if (this.mpuPlayer != null && this.mpuPlayer.isPlaying()) {
            if (event != null) {
                int volume = (Integer) event.data;
                LivePlayerMessages livePlayer = this.mpuPlayer;
                float f = (float) volume / 400.0f;
                if (livePlayer.player != null) {
                    livePlayer.player.setVolume(f);
                    return;
                }
                return;
            }
            return;
        } else if (this.voicePresenter != null && event != null
                && this.voicePresenter.isJoined()) {
            int volume = (Integer) event.data;
            RtcSession session = this.voicePresenter.rtcSession;
            if (session != null && session.engine != null) {
                session.engine.setPlayoutVolume(volume);
            }
        }
    }

    public void joinChannel() {
        // In a star room the remote mic stream is played through the bypass (MPU) player instead of RTC.
        if (RoomUtils.isInteractiveRoom()
                && ((ChatRoomFragment) this.chatFragment).roomInfo != null
                && !TextUtils.isEmpty(((ChatRoomFragment) this.chatFragment).roomInfo.microphoneOthersideUrl)
                && !(this.mpuPlayer == null || this.offMicInProgress)) {
            // Once playback has moved to RTC, the bypass is not restarted, and the method returns
            // without joining RTC.
            if (this.playState != MPUState.RTC) {
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS",
                        "房间有人在麦上，明星房，通过旁路转推播放");
                this.mpuPlayer.play(
                        ((ChatRoomFragment) this.chatFragment).roomInfo.microphoneOthersideUrl);
                RtcChannelController.InstanceHolder.INSTANCE.muteRemoteAudio(true);
                this.playState = MPUState.MPU;
            }
            return;
        } else if (this.offMicInProgress
                && this.mpuPlayer != null
                && this.mpuPlayer.isPlaying()) {
            this.mpuPlayer.stop();
            this.voicePresenter.muteRemoteAudio(false);
            this.playState = MPUState.RTC;
        }
        RoomInfoManager.getInstance().getInteractMode();
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS",
                "开始加入频道，请求连麦信息");
        // Fetches channel credentials. The success path is posted to mainHandler, while the
        // failure path logs the result code and toasts on the callback's own thread.
        SelteNexRequests.queryMicrophone(
                ((ChatRoomFragment) this.chatFragment).getActivity(),
                RoomInfoManager.getInstance().getRoomId(),
                new BaseCallback() {
                    @Override
                    public void onResult(boolean success, final JSONObject result) {
                        if (success && result != null) {
                            MicManager.this.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The "data" field is parsed into the bean with fastjson. A
                                    // null bean shows the "voice mode went wrong" toast instead of
                                    // configuring the session.
                                    InteractInfoBean bean = JSON.parseObject(
                                            result.optString("data"),
                                            InteractInfoBean.class);
                                    if (bean != null) {
                                        MicManager.this.setupRtcConfig(bean);
                                        // Joins only if not already joined. Unlike startMic, this
                                        // path does not check or set joinInProgress.
                                        if (MicManager.this.voicePresenter != null
                                                && !MicManager.this.voicePresenter.isJoined()) {
                                            MicManager.this.voicePresenter.joinChannel();
                                            if (MicManager.this.chatListener != null) {
                                                MicManager.this.chatListener.onJoinChannel();
                                            }
                                        }
                                        SelteNexUtils.logAlarm(
                                                    LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS",
                                                    "获取语音连麦SDK信息成功");
                                    } else {
                                            SelteNexUtils.logAlarm(
                                                    LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS",
                                                    "获取语音连麦SDK信息失败，返回为null");
                                            ToastUtil.showToast(
                                                    ((ChatRoomFragment) MicManager.this.chatFragment).getActivity(),
                                                    "哎呀~语音模式出现了问题 请尝试重新进入");
                                    }
                                }
                            });
                            return;
                        }
                        SelteNexUtils.logAlarm(
                                LetUsLookLogUtils.LogType.LOG_TYPE_INFO,
                                SelteNexRequests.getResultCode(result),
                                "获取语音连麦SDK信息失败");
                        ToastUtil
                                .showToast(
                                        ((ChatRoomFragment) MicManager.this.chatFragment)
                                                .getActivity(),
                                        "哎呀~语音模式出现了问题 请尝试重新进入");
                    }
                });
    }

    /**
     * Turns a server-granted seat into live audio. Without a presenter it asks the server to
     * release the seat and stops. Otherwise it fetches channel info and, on the main thread,
     * configures the session. If the channel is not joined, it joins once. If it is joined but not
     * ready, it either rejoins the session or switches the engine to the interactive role. If it
     * is already joined and ready, it only logs.
     */
    public void startMic() {
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "尝试真正开麦");
        if (this.voicePresenter == null) {
            sendOffMicRequest(null);
            return;
        }
        try {
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO,
                    "SUCCESS", "开始请求连麦信息");
            SelteNexRequests.queryMicrophone(
                    ((ChatRoomFragment) this.chatFragment).getActivity(),
                    RoomInfoManager.getInstance().getRoomId(),
                    new BaseCallback() {
                        @Override
                        public void onResult(final boolean success,
                                             final JSONObject result) {
                            MicManager.this.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        InteractInfoBean bean = JSON
                                                .parseObject(
                                                        result.optString("data"),
                                                        InteractInfoBean.class);
                                        if (bean != null) {
                                            MicManager.this
                                                    .setupRtcConfig(bean);
                                            if (MicManager.this.voicePresenter != null) {
                                                if (!MicManager.this.voicePresenter
                                                        .isJoined()) {
                                                    // Guards against a second join while one is pending.
                                                    // The flag is set right after the join request and
                                                    // is cleared only in the joined-but-not-ready branch
                                                    // below.
                                                    if (!MicManager.this.joinInProgress) {
                                                        MicManager.this.voicePresenter
                                                                .joinChannel();
                                                        if (MicManager.this.chatListener != null) {
                                                            MicManager.this.chatListener
                                                                    .onJoinChannel();
                                                        }
                                                        MicManager.this.joinInProgress = true;
                                                    }
                                                } else if (
                                                        !MicManager.this.voicePresenter
                                                        .isReady()) {
                                                    RtcSession rtcSession = MicManager.this.voicePresenter.rtcSession;
                                                    if (rtcSession != null) {
                                                        // The controller reports joined but the session
                                                        // itself does not, so the session is joined again
                                                        // instead of switching its role.
                                                        if (!rtcSession.joined) {
                                                            MicManager.this.voicePresenter.joinChannel();
                                                        } else if (rtcSession.engine != null) {
                                                            boolean onMic = rtcSession.isInteractiveRole();
                                                            boolean logEnabled = DebugFlags.enabled;
                                                            // Already interactive means dispatching event 400
                                                            // with an "already on the mic" message. Otherwise
                                                            // event 300 is dispatched, audio capture starts, and
                                                            // the role is set to interactive.
                                                            if (onMic) {
                                                                rtcSession.dispatchEvent(400,
                                                                        "已经在麦上了，不需要重复申请",
                                                                        0);
                                                            } else {
                                                                rtcSession
                                                                        .dispatchEvent(300,
                                                                                "开始上麦!",
                                                                                null);
                                                                // Capture starts before the role switch, so audio is
                                                                // ready when the engine begins publishing in the
                                                                // interactive role.
                                                                rtcSession.engine.startAudioCapture();
                                                                AliRtcEngine.AliRTCSdkClientRole role = AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive;
                                                                String roleMessage = "setClientRole : " + role;
                                                                boolean roleLogEnabled = DebugFlags.enabled;
                                                                if (rtcSession.engine != null) {
                                                                    MiscUtils.newBuilder("getClientRole : ")
                                                                            .append(rtcSession.engine.getCurrentClientRole())
                                                                            .toString();
                                                                    boolean currentRoleLogEnabled = DebugFlags.enabled;
                                                                    rtcSession.engine.setClientRole(role);
                                                                }
                                                            }
                                                        }
                                                        SelteNexUtils
                                                                .logAlarm(
                                                                        LetUsLookLogUtils.LogType.LOG_TYPE_INFO,
                                                                        "SUCCESS",
                                                                        "开始上麦");
                                                    }
                                                    // Non-owners report the start event here, but only
                                                    // in the joined-but-not-ready branch. A first join
                                                    // reports nothing from this method.
                                                    if (!RoomInfoManager
                                                            .getInstance()
                                                            .isRoomOwner()) {
                                                        MicManager.this.reportMicEvent(true);
                                                    }
                                                    MicManager.this.joinInProgress = false;
                                                }
                                            }
                                            SelteNexUtils
                                                    .logAlarm(
                                                            LetUsLookLogUtils.LogType.LOG_TYPE_INFO,
                                                            "SUCCESS",
                                                            "获取语音连麦SDK信息成功");
                                        } else {
                                            SelteNexUtils
                                                    .logAlarm(
                                                            LetUsLookLogUtils.LogType.LOG_TYPE_ERROR,
                                                            "SUCCESS",
                                                            "获取语音连麦SDK信息失败,返回为null");
                                            // A missing bean and a failed request both end in the
                                            // same "reconnect error, please re-enter the room"
                                            // toast, logged as errors.
                                            ToastUtil
                                                    .showToast(
                                                            ((ChatRoomFragment) MicManager.this.chatFragment)
                                                                    .getActivity(),
                                                            "语音连麦出错，请重新进入房间\n");
                                        }
                                    } else {
                                        SelteNexUtils
                                                .logAlarm(
                                                        LetUsLookLogUtils.LogType.LOG_TYPE_ERROR,
                                                        SelteNexRequests
                                                                .getResultCode(result),
                                                        "获取语音连麦SDK信息失败");
                                        ToastUtil
                                                .showToast(
                                                        ((ChatRoomFragment) MicManager.this.chatFragment)
                                                                .getActivity(),
                                                        "语音连麦出错，请重新进入房间\n");
                                    }
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            sendOffMicRequest(null);
        }
    }

    /** Logs the mic state (debug builds call it when the session reports this user on the mic). */
    public void dumpDebugInfo() {
        Logger2.logVerbose("MicManager", MiscUtils.newBuilder("playState:").append(this.playState)
                .append(",channelReady:").append(this.channelReady)
                .append(",countFetched:").append(this.countFetched)
                .append(",othersOnMic:").append(this.othersOnMic)
                .append(",joinInProgress:").append(this.joinInProgress)
                .append(",offMicInProgress:").append(this.offMicInProgress)
                .append(",micPermissionGranted:").append(this.micPermissionGranted)
                .append(",inChannel:").append(this.voicePresenter != null && this.voicePresenter.isJoined())
                .toString());
    }

    /**
     * Publishes the mic view on the player's event bus as sticky event data, but only when the IM
     * chat controller exists. Nothing is posted if the player context or its event bus is missing.
     */
    public void postMicPresenterEvent() {
        if (((ChatRoomFragment) this.chatFragment).imChatController != null) {
            Event event = new Event(
                    "kubus://seltenex/room/get_mic_presenter");
            event.data = this.micControlView;
            if (this.playerContext != null
                    && this.playerContext.getEventBus() != null) {
                this.playerContext.getEventBus().postSticky(event);
            }
        }
    }
}
