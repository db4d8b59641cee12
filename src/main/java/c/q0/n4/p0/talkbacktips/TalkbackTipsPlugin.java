/*
 * Shows a left-bottom tip on accessibility trial videos and drives the login, authentication and
 * replay that follow from it. Each new request clears the cached UPS fields and drops the tips
 * presenter. The next bitstream-list or real-video-start event caches the video's time info and
 * flags once. On real video start, a video flagged for barrier-free display whose viewer is not
 * authenticated gets, after 500 ms, a long tip with the trial minutes and note. That tip is wired
 * to TalkbackTipsListener and TipsClickListener. A tap leads to login or to the auth page, and a
 * login change or auth success replays the video from its current position.
 */
package c.q0.n4.p0.talkbacktips;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.modules.common.json.JsonUtils;
import app.core.debug.api.config.DebugConfig;
import app.discover.util.DiscoverUtil;
import app.plugin.config.PluginConfig;
import app.player2.Player;
import app.plugin3.BasePlugin2;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.player.util3.PlayerUtils;
import player.tips.leftbottom.LeftBottomPositionConfig;
import player.tips.leftbottom.callback.LeftBottomInfoTipsPresenter;
import lib.player.ups.model.TimeInfo;
import lib.player.ups.model.UpsInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.playerror.talkback.TalkBackAccessibleJSBridge;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.usercenter.passport.api.Passport;

import bridge.registry.BridgeRegistry;

import java.util.HashMap;

public class TalkbackTipsPlugin extends BasePlugin2 implements OnInflateListener, TalkBackAccessibleJSBridge.AuthCallback {

    public final TalkbackTipsView talkbackView;
    public final PlayerContext playerContext;
    /**
     * Per-request cache; a non-null value makes applyVideoInfo skip further reads until
     * onNewRequest clears it.
     */
    public TimeInfo upsData;
    /**
     * JSON object whose "link" entry is the auth page address; the tip is not shown without it.
     */
    public JSONObject noBarrierInfo;
    /**
     * True only when the UPS person info says so and the user is logged in at read time.
     */
    public boolean disabledPerson;
    public boolean noBarrierShow;
    public LeftBottomInfoTipsPresenter tipsView;
    /**
     * One-shot flag, set by the talkback button or after login and consumed by the next real video
     * start, which then opens the auth page if the user is still not authenticated.
     */
    public boolean talkbackClicked;
    public AuthReceiver authReceiver;
    public boolean authRegistered;
    /**
     * Set by TipsClickListener when it starts login, so that only a login begun from the tip
     * triggers a replay.
     */
    public boolean waitingLogin;

    public TalkbackTipsPlugin(PlayerContext playerContext, PluginConfig data2) {
        super(playerContext, data2);
        this.playerContext = playerContext;

        ViewPlaceholder viewPlaceholder =
                playerContext.getPluginManager().getViewPlaceholder(mName);
        talkbackView = new TalkbackTipsView(mContext,
                playerContext.getLayerManager(),
                mLayerId, viewPlaceholder);
        mAttachToParent = true;
        talkbackView.setOnInflateListener(this);

        // Registering on the event bus is what delivers the @Subscribe events below; without it
        // none of the handlers run.
        playerContext.getEventBus().register(this);
    }

    public final void logDebug(String msg) {
        // Messages are written at error level, but only when debug config is enabled.
        if (DebugConfig.enabled) {
            Log.e("TalkbackTips", msg);
        }
    }

    public final void openAuthPage() {
        if (noBarrierInfo == null) {
            return;
        }
        // The JS bridge and broadcast receiver are set up only while authRegistered is false; once
        // set, the flag is true even if receiver registration failed or the activity was null.
        if (!authRegistered) {
            // 向H5认证页面注册无障碍认证的JS桥
            BridgeRegistry.register("WVAccessibleJSBridge",
                    new TalkBackAccessibleJSBridge(this));

            // 注册广播监听认证成功
            Activity activity =
                    playerContext == null ? null : playerContext.getActivity();
            if (activity != null) {
                // An existing receiver is kept and no second one is registered.
                if (authReceiver != null) {
                    logDebug("registerLocalAuthReceiver error, mAuthBroadcastReceiver != null");
                } else {
                    logDebug("registerLocalAuthReceiver");
                    authReceiver = new AuthReceiver();
                    IntentFilter filter = new IntentFilter("AccessbilityAuthSuccess");

                    try {
                        LocalBroadcastManager.getInstance(activity)
                                             .registerReceiver(authReceiver, filter);
                    } catch (Throwable ignore) {
                    }
                }
            }

            authRegistered = true;
        }


        String link = JsonUtils.getString(noBarrierInfo, "link", null);
        logDebug("认证页面链接：" + link);
        // Navigation is attempted only with a non-empty link; a missing "link" key yields null and
        // nothing opens.
        if (!TextUtils.isEmpty(link)) {
            Activity activity = mPlayerContext.getActivity();
            new Nav(activity).k(link);
        }
    }

    /**
     * Copies UPS data into the plugin fields at most once per request. If getTimeInfo returns
     * null, upsData stays null and a later event reads again, while the two flags are still
     * updated.
     */
    public final void applyVideoInfo(OPVideoInfo opVideoInfo) {
        if (upsData != null) {
            return;
        }
        if (opVideoInfo != null) {
            UpsInfo upsInfo = opVideoInfo.upsInfo;
            if (upsInfo != null) {
                upsData = upsInfo.getTimeInfo();
                logDebug("ups数据返回，试看数据：" + JSON.toJSONString(upsData));
                if (upsData != null) {
                    noBarrierInfo = upsData.no_barrier;
                }

                if (upsInfo.getBarrierShowInfo() != null) {
                    noBarrierShow = upsInfo.getBarrierShowInfo().no_barrier_show;
                }
                if (upsInfo.getPersonInfo() != null) {
                    disabledPerson = upsInfo.getPersonInfo().disabledPerson;
                }
                // The login check overrides the UPS value: a logged-out user with disabledPerson
                // true in the person info ends up false.
                if (!Passport.isLogin()) {
                    disabledPerson = false;
                }
            }
        }
    }

    /**
     * The vid and show id go into the map both directly and inside the JSON "track_info" entry, so
     * click and exposure reports carry the same ids.
     */
    public final void fillReportParams(HashMap<String, String> params) {
        String vid = PlayerUtils.getVid(mPlayerContext);
        String showId = PlayerUtils.getShowId(mPlayerContext);
        params.put("vid", vid);
        params.put("showid", showId);
        ReportBean.TrackInfoBean trackInfo = new ReportBean.TrackInfoBean();
        trackInfo.setPvv_vid(vid);
        trackInfo.setPvv_sid(showId);
        params.put("track_info", JSON.toJSONString(trackInfo));
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event) {
        // The bridge and receiver are released when the activity is destroyed, even though a new
        // request releases only the receiver.
        BridgeRegistry.unregister("WVAccessibleJSBridge");
        unregisterAuthReceiver();
    }

    @Subscribe(eventType = "kubus://player/request/click_talkback_button", priority = 1, threadMode = ThreadMode.POSTING)
    public void onClickTalkbackButton(Event event) {
        talkbackClicked = true;
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_bitstream_list_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetBitstreamListSuccess(Event event) {
        if (event == null || event.data == null) {
            return;
        }
        // event.data is cast to a map without a check; a different payload type would throw here,
        // while a missing "opVideoInfo" key is handled by applyVideoInfo's null check.
        HashMap<String, Object> data = (HashMap<String, Object>) event.data;
        OPVideoInfo opVideoInfo = (OPVideoInfo) data.get("opVideoInfo");
        applyVideoInfo(opVideoInfo);
    }

    @Override
    public void onInflate() {
        // The holder view is only available once the lazy view has inflated, so it is assigned in
        // this callback.
        mHolderView = talkbackView.getInflatedView();
    }

    @Subscribe(eventType = "kubus://detail/notification/notify_login_status_changed", priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onLoginStatusChanged(Event event) {
        if (!Passport.isLogin()) {
            return;
        }
        // Replays only when login was started from the tip. Setting talkbackClicked makes the next
        // real video start open the auth page if the user is still not authenticated.
        if (waitingLogin) {
            waitingLogin = false;
            talkbackClicked = true;
            logDebug("登录状态发生变化，重新播放");
            replay();
        }
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode
            .POSTING)
    public void onNewRequest(Event event) {
        // Clearing upsData re-enables applyVideoInfo for the new video; the flags are reset so an
        // earlier video's state cannot show or suppress the tip.
        upsData = null;
        noBarrierInfo = null;
        disabledPerson = false;
        noBarrierShow = false;
        waitingLogin = false;

        // 隐藏浮层tips，然后把引用置空
        if (tipsView != null) {
            tipsView.hide();
            tipsView.listener = null;
            tipsView.clearClickListener(null);
            tipsView = null;
        }

        unregisterAuthReceiver();

        logDebug("新的播放，重置试看数据");
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        // 获取试看信息，如果是无障碍视频，则弹出提示
        applyVideoInfo(PlayerUtils3.getOpVideoInfo(playerContext));

        // 无障碍视频才显示
        if (!noBarrierShow) {
            logDebug("视频起播，非无障碍视频");
            return;
        }

        // Outcomes for a barrier-free video: an authenticated user gets no tip and the click flag
        // is dropped. Otherwise, if talkbackClicked is set, the auth page opens and the tip is
        // still scheduled below.
        if (disabledPerson) {
            logDebug("视频起播，认证已通过");
            talkbackClicked = false;
            return;
        } else {
            if (talkbackClicked) {
                logDebug("视频起播，登录成功，未认证通过，拉起认证页面");
                talkbackClicked = false;
                openAuthPage();
            }
        }

        // 视频起播后，延迟0.5秒显示tip
        runDelay(new Runnable() {
            @Override
            public void run() {
                if (upsData == null || noBarrierInfo == null) {
                    return;
                }

                int time = DiscoverUtil.parseIntOrDefault(upsData.time, 0);
                // Integer division into minutes: "150" gives 2, "59" gives 0, and an unparsable
                // value falls back to 0; a zero result suppresses the tip.
                time = time / 60;
                String link = JsonUtils.getString(noBarrierInfo, "link", null);
                if (TextUtils.isEmpty(upsData.note) || time <= 0 || TextUtils.isEmpty(link)) {
                    return;
                }

                logDebug("视频起播，展示左下角长提示");

                // One presenter is built per request and reused on later starts, carrying the
                // short-tip callback and the click handler on both the presenter and its info
                // view.
                if (tipsView == null) {
                    tipsView = new LeftBottomInfoTipsPresenter(mContext);
                    tipsView.listener = new TalkbackTipsListener(TalkbackTipsPlugin.this);
                    TipsClickListener clickListener = new TipsClickListener(TalkbackTipsPlugin.this);
                    tipsView.clickListener = clickListener;
                    LeftBottomInfoTipsView infoTipsView = tipsView.infoView;
                    if (infoTipsView != null) {
                        infoTipsView.setOnTipsClickListener(clickListener);
                    }
                }

                StringBuilder sb = MiscUtils.startBuilder(
                        String.format("可试看%s分钟", time),
                        "<font color=");
                // The text reads as the trial-minutes phrase followed by two non-breaking spaces
                // and the note in red.
                MiscUtils.appendStyle(sb, "#F84637", ">",
                        "&nbsp;&nbsp;");
                String html = MiscUtils.appendToString(sb, upsData.note, "</font>");
                tipsView.setSpannableText(Html.fromHtml(html));

                tipsView.setCloseButtonEnabled(false);

                // 显示浮层
                LeftBottomPositionConfig config = new LeftBottomPositionConfig();
                config.displayTime = 40 * 1000;
                config.id = "key_talkback";
                config.view = tipsView;
                config.frequencyType = TipsConfig.FrequencyType.NO_LIMIT;
                config.setDisplayTime(10 * 1000L);
                PlayerUtils.showLeftBottomTips(playerContext, config);

                // The exposure report uses the fullscreen or small-player spm, depending on the
                // current mode.
                if (mPlayerContext != null) {
                    HashMap<String, String> params = new HashMap<>();
                    fillReportParams(params);
                    // 曝光上报
                    PlayerUtHelper.trackShowContentSpmAlt(ModeManager.isFullScreen(mPlayerContext)
                                    ? "fullplayer.wzaguide"
                                    : "smallplayer.wzaguide",
                            "wzaguide", params);
                }
            }
        }, 500L);
    }

    /**
     * Restarts the current video at the current position by writing that position into the current
     * PlayVideoInfo and setting it back on the player; this is how login and auth success take
     * effect.
     */
    public final void replay() {
        if (playerContext == null || playerContext.getPlayer() == null) {
            return;
        }

        // 从当前进度重新播放视频
        Player player = playerContext.getPlayer();
        PlayVideoInfo old = player.getCurrentVideoInfo();
        old.startPosition = player.getCurrentPosition(); // 记录当前进度
        logDebug("当前播放进度：" + old.startPosition);
        player.setVideoInfo(old);// 调起播放
    }

    /**
     * The receiver is cleared only when an activity is available; any unregister error is ignored,
     * and the reference is still dropped.
     */
    public void unregisterAuthReceiver() {
        Activity activity =
                playerContext == null ? null : playerContext.getActivity();
        if (activity != null && authReceiver != null) {
            try {
                logDebug("unregisterAuthReceiver");
                LocalBroadcastManager.getInstance(activity)
                                     .unregisterReceiver(authReceiver);
            } catch (Throwable ignore) {
            }
            authReceiver = null;
        }
    }

    /**
     * Receives the local "AccessbilityAuthSuccess" broadcast and takes the same path as the JS
     * bridge's auth callback.
     */
    public class AuthReceiver extends BroadcastReceiver {

        AuthReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            logDebug("registerLocalAuthReceiver onReceive");
            onAuthSuccess();
        }
    }

    @Override
    public void onAuthSuccess() {
        // A replay happens only for a logged-in user, so an auth success without a login does
        // nothing.
        if (!Passport.isLogin()) {
            return;
        }

        // 认证通过，重新播放视频
        logDebug("认证通过，重新播放");
        replay();
    }
}
