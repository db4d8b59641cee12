/*
 * Runs the quality picker of a player view. It listens on the player event bus for stream info,
 * stream-list results, gestures, screen changes and voice or external requests, and keeps the
 * panel's list in definitions. It turns a chosen code into one of three actions in applyQuality: a
 * bus event, a QualityService call, or a jump to the pay page with crmLink. Picks arrive from a
 * list tap (selectDefinition), from changeQualityFromExternal, or from requestChangeQuality, which
 * goes through selectByVoice and then calls selectDefinition on the main looper. streamType and
 * manualChange are reset on each new request. The two broadcast receivers registered in the
 * constructor are unregistered in onDestroy.
 */
package player.quality;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.context.holder.AppContextHolder;
import app.common.helpers.MiscUtils;
import app.remoteconfig.RemoteConfig;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.analytics.flow.trace.FlowTracker;
import app.format.PlanetUtils;
import app.core.service.lookup.TLogReporter;
import app.log3.Logger2;
import app.player.QualityService;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.PlayerUtils4;
import app.player.helpers.QualityUtils;
import app.player.helpers.StreamInfo;
import app.player.proxy.ActionLogger;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;
import app.plugin3.BasePlugin2;
import app.player.core.plugin.overlay.AdHost;
import video.prefs.VideoPreferences;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.beast.apas.remote.ApasServiceManager;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.detail.log.LogReportService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player2.plugin.playerror.NetworkBroadcastReceiver;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.vip.info.VipUserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The QualityView panel and its list are bound to this instance in the constructor, so their
 * clicks, selections and tracking calls come back through the QualityPluginListener methods.
 */
public class ChangeQualityPlugin extends BasePlugin2 implements QualityPluginListener, InflateListener {

    /**
     * Stays null until CrmResultReceiver gets a "success" reply that has a firstContent object.
     * Every jumpToVipPayWithLink call passes it unchanged, so the pay page may be opened with a
     * null link.
     */
    public String crmLink = null;//crm支付链接

    /**
     * Built in the constructor; its panel and the panel's qualityList may be null, which is why
     * most calls into them are guarded.
     */
    public QualityView qualityView;

    /**
     * Null until refreshDefinitionData2 first stores a filtered list. List tags, voice indexes and
     * the highlight and label arrays all use the same positions as this list.
     */
    public List<StreamInfo> definitions;
    /**
     * Registered with a NetworkListener in the constructor; set back to null in onDestroy after it
     * is unregistered, so a second destroy skips it.
     */
    public NetworkBroadcastReceiver networkReceiver;
    /**
     * Set by show() when it posts a bitstream-list request and cleared when the success or failure
     * event arrives. It keeps a reopened panel from posting a second request while one is still
     * open.
     */
    public boolean requestPending;

    /**
     * -1 means not known. It is set from arg1 of player info 2016 or from the media definition at
     * real start, and reset on each new request. refreshDefinitionData2 only looks up a stream
     * description when it is above -1.
     */
    public int streamType;
    /**
     * Set by selectDefinition and by external changes that ask for the top tip. It suppresses the
     * default-quality tip, is answered to isUserManualChangeQuality, and is cleared by
     * onNewRequest.
     */
    public boolean manualChange;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the plugin; it
     * runs hideRunnable and the delayed ad and control hiding.
     */
    public Handler handler = new Handler();
    public Player player;
    public CrmResultReceiver crmReceiver;
    /**
     * Turns stream keys into the labels used in spm strings and tracking names; init() is called
     * once in the constructor.
     */
    public final LabelFormatter labelFormatter;

    /**
     * Posted 500 ms after show() when the list must first be fetched. If the panel is still open
     * then, it switches the view to state 0. onGetQualityList, and show() with a ready list,
     * remove it first.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (qualityView.isShow()) {
                qualityView.showState(0);
            }
        }
    };

    /**
     * Returns false when there is no player or no video info; otherwise the answer comes from
     * PlayerHelper.hasIden100008.
     */
    @Override
    public boolean isMemberOnlyVideo() {
        if (player != null && player.getVideoInfo() != null) {
            return PlayerHelper.hasIden100008(player.getVideoInfo());
        }
        return false;
    }

    /**
     * The view is built and its panel bound to this plugin before the plugin registers on the
     * event bus. The formatter and the receivers are set up afterwards, and each receiver is set
     * up only when an activity is present.
     */
    public ChangeQualityPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);

        // These two values match the state onNewRequest leaves, so a fresh plugin and a reset one
        // start alike.
        streamType = -1;
        manualChange = false;
        player = mPlayerContext.getPlayer();

        qualityView = new QualityView(context, mPlayerContext.getLayerManager(), mLayerId,
                R.layout.player2_change_quality_view, mPlayerContext.getPluginManager().getViewPlaceholder(mName), config);
        // mPluginInflatedView and the panel links make the base plugin and the panel's list use
        // this view and send their callbacks here. The panel and the list are each bound only when
        // they exist.
        mPluginInflatedView = qualityView;
        if (qualityView.panel != null) {
            qualityView.panel.plugin = this;
            if (qualityView.panel.qualityList != null) {
                qualityView.panel.qualityList.bindPlugin(this);
            }
        }
        qualityView.setOnInflateListener(this);
        mAttachToParent = true;

        mPlayerContext.getEventBus().register(this);
        labelFormatter = new LabelFormatter();
        labelFormatter.init();

        // The connectivity receiver is registered on the activity, and its NetworkListener holds
        // this plugin.
        if (networkReceiver == null && mPlayerContext != null && mPlayerContext.getActivity() != null) {
            networkReceiver = new NetworkBroadcastReceiver();
            NetworkListener networkListener = new NetworkListener(this);
            networkReceiver.listeners.add(networkListener);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mPlayerContext.getActivity().registerReceiver(networkReceiver, filter);
        }

        // Registered with LocalBroadcastManager, so only in-process broadcasts with the
        // TASK_RESPONSE action reach it. These are the answers to the request that show() sends.
        if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
            crmReceiver = new CrmResultReceiver();
            final IntentFilter filter = MiscUtils.createFilter("com.youku.crm.action.TASK_RESPONSE");
            LocalBroadcastManager.getInstance(mPlayerContext.getActivity()).registerReceiver(crmReceiver, filter);
        }
    }


    /**
     * Only player info whose "what" is 2016 is handled. Its arg1 becomes streamType and, when the
     * modify-stream flag is on, is copied into the OPVideoInfo. A "size" entry, when present,
     * updates the view. Casts inside the try that fail are only logged, and only in debug builds.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_info",
        priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerInfo(Event event) {
        if (event.data == null) return;
        Map playerInfo = (Map) event.data;
        int type = (Integer) playerInfo.get("what");
        if (type == 2016) {
            try {
                streamType = (Integer) playerInfo.get("arg1");
                if (PlayerFeatureFlags.isPlayerModifyStream()) {
                    OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(mPlayerContext);
                    if (opVideoInfo != null) {
                        opVideoInfo.streamType = streamType;
                    }
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("ChangeQualityPlugin", "ON_PLAYER_INFO: streamType = " + streamType);
                }
                // A missing size entry is skipped, so the shown size stays as it was.
                if (playerInfo.get("size") != null) {
                    final long size = (Long) playerInfo.get("size");
                    qualityView.updateSize(size);
                }
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag("ChangeQualityPlugin",
                            MiscUtils.newBuilder("ON_PLAYER_INFO: data.get(ApiConstants.EventParams.ARG1) == ")
                                    .append(playerInfo.get("arg1")).toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the main thread. The pending flag and the queued hide are cleared even when the
     * panel is closed. Only an open panel changes state: success gives state 1 and rebuilds the
     * list, failure gives state 2.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_get_bitstream_list_success",
            "kubus://player/notification/on_get_bitstream_list_failed"}, threadMode = ThreadMode.MAIN)
    public void onGetQualityList(Event event) {
        boolean debug = Logger2.debugEnabled;
        if (debug) {
            Logger2.logVerbose("ChangeQualityPlugin",
                    MiscUtils.newBuilder("onGetQualityList() - event:").append(event.type).toString());
        }
        // Clearing these before the visibility check lets the next show() send a new request and
        // keeps hideRunnable from firing over a result that has already arrived.
        requestPending = false;
        handler.removeCallbacks(hideRunnable);
        if (qualityView.isShow()) {
            if ("kubus://player/notification/on_get_bitstream_list_success".equals(event.type)) {
                qualityView.showState(1);
                refreshDefinitionData2();
            } else if ("kubus://player/notification/on_get_bitstream_list_failed".equals(event.type)) {
                qualityView.showState(2);
            } else if (debug) {
                Logger2.logErrorWithTag("ChangeQualityPlugin",
                        MiscUtils.newBuilder("onGetQualityList() - wrong event:").append(event.type).toString());
            }
        }
    }

    /**
     * Bus entry point; the no-argument overload does the work so onStart can call it too.
     */
    @Override
    @Subscribe(eventType = "kubus://player/notification/on_new_request",
        priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        onNewRequest();
    }

    @Override
    public void onNewRequest() {
        super.onNewRequest();
        if (qualityView.isShow()) {
            qualityView.hide();
        }
        streamType = -1;
        manualChange = false;
    }

    /**
     * 切换清晰度
     */
    public final void applyQuality(int quality) {
        // Does nothing with no player or media info, or when the code is already the current
        // definition. For example, applyQuality(2) while playing 2 returns at once.
        if (player == null || player.getMediaInfo() == null) {
            return;
        }

        if (quality == player.getMediaInfo().getDefinition()) {
            return;
        }

        // qxd is only built for codes QualityUtils knows. With a full-screen player and a label L
        // it is getSpm("fullplayer.qxd_L"); otherwise it stays null and is passed on as null.
        StreamInfo stream = QualityUtils.getStreamByCode(quality);
        String qxd = null;
        if (stream != null) {
            qxd = getSpm(MiscUtils.newBuilder(
                            ModeManager.isFullScreen(mPlayerContext) ? "fullplayer" : "smallplayer").append(".")
                    .append(String.format("qxd_%s", labelFormatter.format(QualityUtils.getStreamKey(stream.code)))).toString());
        }

        //会员且无权限的清晰度直接跳转到购买
        if (quality == 4 || quality == 6) {
            // Codes 4 and 6 without the feature are first saved as the manual preference with auto
            // switching off, then the pay page opens with "high_defi". The method returns, so
            // nothing is switched.
            if (!PlayerHelper.hasFeature(player.getVideoInfo(), quality)) {
                VideoPreferences.setAutoSwitchQuality(false);
                VideoPreferences.setVideoQuality(quality);
                PlayerUtils3.jumpToVipPayWithLink(mPlayerContext, "high_defi", qxd, crmLink);
                return;
            }
        }

        // A code of -1 stops here for both the cast and the local path.
        if (quality == -1) {
            return;
        }

        // Cast path. It checks rights, resolves auto (3) to a concrete code and replaces codes the
        // video lacks. It then posts on_change_dlna_quality with the final code and does not touch
        // the local player.
        if (ModeManager.isDlna(mPlayerContext)) {
            if (quality == -1) {
                return;
            }
            // Code 99 without the feature goes to the pay page with the "dolby" source.
            if (quality == 99 && !PlayerHelper.hasFeature(player.getVideoInfo(), quality)) {
                PlayerUtils3.jumpToVipPayWithLink(mPlayerContext, "dolby", qxd, crmLink);
                return;
            }

            // Known stream codes go to the pay page with the "hdr" source when the video gives no
            // HDR rights.
            if (PlayerHelper.isKnownStreamCode(quality) && !PlayerHelper.hasHdrRights(mPlayerContext.getPlayer().getVideoInfo())) {
                PlayerUtils3.jumpToVipPayWithLink(mPlayerContext, "hdr", qxd, crmLink);
                return;
            }

            //自动切换视频清晰度
            if (quality == 3) {
                // For auto, the start value is the saved videoQuality, which streamMode then
                // overrides: 1 gives 2, 2 gives 1, 3 gives 0, 4 gives 4 for VIP and 0 otherwise,
                // and 5 gives 5. A streamMode of 0, or one not listed, keeps the saved value.
                VideoPreferences.setAutoSwitchQuality(true);
                int streamMode = player.getVideoInfo().streamMode;
                quality = VideoPreferences.videoQuality;
                if (VideoPreferences.autoSwitchQuality && streamMode != 0) {
                    // 根据streamMode选择清晰度
                    switch (streamMode) {
                        case 1:
                            quality = 2;
                            break;
                        case 2:
                            quality = 1;
                            break;
                        case 3:
                            quality = 0;
                            break;
                        case 4:
                            if (PlanetUtils.isVip()) {
                                quality = 4;
                            } else {
                                quality = 0;
                            }
                            break;
                        case 5:
                            quality = 5;
                            break;
                        default:
                            break;
                    }
                    // Code 0 needs a signed-in user; otherwise it drops to 1.
                    if (quality == 0 && !com.youku.usercenter.passport.api.Passport.isLogin()) {
                        quality = 1;
                    }
                    // deviceLevel is the shorter screen side; a 720 by 1600 screen gives 720. If
                    // qualityToHeight(0) is above that, 0 becomes 1. The next check then sees 1,
                    // so a single pass can drop two steps, down to 2.
                    android.util.DisplayMetrics metrics = AppContextHolder.context.getResources().getDisplayMetrics();
                    int deviceLevel = Math.min(metrics.widthPixels, metrics.heightPixels);
                    if (quality == 0
                        && VideoPreferences.qualityToHeight(0) > deviceLevel) {
                        quality = 1;
                    }
                    if (quality == 1
                        && VideoPreferences.qualityToHeight(1) > deviceLevel) {
                        quality = 2;
                    }
                }

                //缓存视频清晰度
                VideoPreferences.setVideoQuality(quality);
                //如果清晰度不存在则进行替换
                SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
                // The resolved code is saved before the steps below, so the preference keeps the
                // wanted code even when the video lacks that stream. Code 9 skips the replacement.
                if (quality != 9) {
                    switch (quality) {
                        // Code 5 with no 5 stream falls back to 2, then 1. The last choice, 0, is
                        // taken without checking that the video has it.
                        case 5:
                            if (!QualityUtils.hasStream(sdkVideoInfo, 5)) {
                                if (QualityUtils.hasStream(sdkVideoInfo, 2))
                                    quality = 2;
                                else if (!QualityUtils.hasStream(sdkVideoInfo, 1))
                                    quality = 0;
                                else
                                    quality = 1;
                            }
                            break;
                        // Code 2 with no 2 stream tries 5, then 1, and ends at 0 without checking
                        // it.
                        case 2:
                            if (!QualityUtils.hasStream(sdkVideoInfo, 2)) {
                                if (QualityUtils.hasStream(sdkVideoInfo, 5))
                                    quality = 5;
                                else if (!QualityUtils.hasStream(sdkVideoInfo, 1))
                                    quality = 0;
                                else
                                    quality = 1;
                            }
                            break;
                        // Code 1 with no 1 stream tries 2, then 5, and ends at 0 without checking
                        // it.
                        case 1:
                            if (!QualityUtils.hasStream(sdkVideoInfo, 1)) {
                                if (QualityUtils.hasStream(sdkVideoInfo, 2))
                                    quality = 2;
                                else if (!QualityUtils.hasStream(sdkVideoInfo, 5))
                                    quality = 0;
                                else
                                    quality = 5;
                            }
                            break;
                        // Code 0 with no 0 stream tries 1, 2 and 5, and stays 0 when none exist.
                        case 0:
                            if (!QualityUtils.hasStream(sdkVideoInfo, 0)) {
                                if (QualityUtils.hasStream(sdkVideoInfo, 1))
                                    quality = 1;
                                else if (QualityUtils.hasStream(sdkVideoInfo, 2))
                                    quality = 2;
                                else if (QualityUtils.hasStream(sdkVideoInfo, 5))
                                    quality = 5;
                            }
                            break;
                        // Code 4 with no 4 stream tries 0, 1, 2 and 5 in turn, and stays 4 when
                        // none exist.
                        case 4:
                            if (!QualityUtils.hasStream(sdkVideoInfo, 4)) {
                                if (QualityUtils.hasStream(sdkVideoInfo, 0)) {
                                    quality = 0;
                                } else if (QualityUtils.hasStream(sdkVideoInfo, 1)) {
                                    quality = 1;
                                } else if (QualityUtils.hasStream(sdkVideoInfo, 2))
                                    quality = 2;
                                else if (QualityUtils.hasStream(sdkVideoInfo, 5))
                                    quality = 5;
                            }
                            break;
                        // A missing 57 first becomes 99. Any 99 without a 99 stream then tries 4,
                        // 0, 1, 2 and 5. For example, 57 on a video with only 0 and 1 becomes 99,
                        // then 0.
                        case 99:
                        case 57:
                            if (quality == 57 && !QualityUtils.hasStream(sdkVideoInfo, 57)) {
                                quality = 99;
                            }

                            if (quality != 57 && !QualityUtils.hasStream(sdkVideoInfo, 99)) {
                                if (QualityUtils.hasStream(sdkVideoInfo, 4)) {
                                    quality = 4;
                                } else if (QualityUtils.hasStream(sdkVideoInfo, 0)) {
                                    quality = 0;
                                } else if (QualityUtils.hasStream(sdkVideoInfo, 1)) {
                                    quality = 1;
                                } else if (QualityUtils.hasStream(sdkVideoInfo, 2)) {
                                    quality = 2;
                                } else if (QualityUtils.hasStream(sdkVideoInfo, 5)) {
                                    quality = 5;
                                }
                            }
                            break;
                        // Only the listed codes are replaced, through findAlternativeStream, when
                        // the video lacks them; any other code passes through unchanged.
                        default:
                            if ((quality == 16 || quality == 26 || quality == 14 || quality == 24 || quality == 10
                                    || quality == 20 || quality == 11 || quality == 12 || quality == 40 || quality == 44
                                    || quality == 46 || quality == 50 || quality == 54 || quality == 56)
                                    && !QualityUtils.hasStream(sdkVideoInfo, quality)) {
                                quality = QualityUtils.findAlternativeStream(sdkVideoInfo, quality);
                            }
                            break;
                    }
                }
            } else {
                // A plain cast choice is saved as the manual preference and posted without any
                // stream replacement.
                VideoPreferences.setAutoSwitchQuality(false);
                VideoPreferences.setVideoQuality(quality);
            }
            Event event = new Event("kubus://dlna/notification/on_change_dlna_quality");
            event.data = quality;
            mPlayerContext.getEventBus().post(event);
        } else {
            // Local path. Code 57 only posts open_hbr with the spm and saves no preference here.
            if (quality == 57) {
                Event event = new Event("kubus://player/notification/open_hbr");
                event.data = MiscUtils.createParamMap("spm", qxd);
                mPlayerContext.getEventBus().post(event);
            } else if (quality == 99) {
                if (mPlayerContext.getPlayer().getVideoInfo() != null
                        && !TextUtils.isEmpty(mPlayerContext.getPlayer().getVideoInfo().dolbyStreamType)) {
                    MiscUtils.postEvent("kubus://player/request/open_dolby", mPlayerContext.getEventBus());
                } else {
                    VideoPreferences.setAutoSwitchQuality(false);
                    VideoPreferences.setVideoQuality(99);
                    PlayerUtils3.jumpToVipPayWithLink(mPlayerContext, "dolby", qxd, crmLink);
                }
            } else if (PlayerHelper.isKnownStreamCode(quality)) {
                // The HDR switch event is posted when the video has the feature, and also whenever
                // the device config lacks hdrSupported. Only a supported device without the
                // feature goes to the pay page.
                if (PlayerHelper.hasFeature(player.getVideoInfo(), quality) || !AppConfig.getInstance().hdrSupported) {
                    Event event = new Event("kubus://player/request/go_to_change_hdr_logic");
                    HashMap map = new HashMap<>();
                    map.put("value", quality);
                    map.put("spm", qxd);
                    event.data = map;
                    mPlayerContext.getEventBus().post(event);
                } else {
                    VideoPreferences.setAutoSwitchQuality(false);
                    VideoPreferences.setVideoQuality(quality);
                    PlayerUtils3.jumpToVipPayWithLink(mPlayerContext, "hdr", qxd, crmLink);
                }
            } else {
                //自动切换视频清晰度
                if (quality == 3) {
                    // Auto saves 3 with auto switching on, code 9 saves nothing, and any other
                    // code is saved as a manual choice. All three then go to the
                    // video_quality_manager QualityService.
                    VideoPreferences.setAutoSwitchQuality(true);
                    VideoPreferences.setVideoQuality(3);
                } else if (quality != 9) {
                    VideoPreferences.setAutoSwitchQuality(false);
                    VideoPreferences.setVideoQuality(quality);
                }

                ((QualityService) mPlayerContext.getServices("video_quality_manager")).setQuality(quality);
            }
        }
    }

    /**
     * 语音切换清晰度，蓝光等会员清晰度对非会员标记need_vip
     */
    public final void selectByVoice(final int index, Event event) {
        // Non-VIP users get need_vip=true in the event data when the entry's name contains "蓝光" or
        // its code is in QualityCodes.codes. The event still goes on to the selection. Any
        // exception, such as a bad index or data that is not a HashMap, is printed and nothing is
        // selected.
        try {
            HashMap data = (HashMap) event.data;
            StreamInfo info = definitions.get(index);
            boolean vipQuality = info != null && !TextUtils.isEmpty(info.name)
                    && (info.name.contains("蓝光") || QualityCodes.codes.contains(Integer.valueOf(info.code)));
            if (vipQuality) {
                if (!VipUserService.Holder.INSTANCE.isVip()) {
                    data.put("need_vip", Boolean.TRUE);
                }
            }
            // The voice request arrives on the posting thread, so the selection, which changes the
            // view and the player, is posted to the main looper and runs after this call returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    selectDefinition(index);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the definition, prefetches intro images, and, unless the user already picked a
     * quality, queues ForcePlayTipTask to run 5000 ms later.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start",
         priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        onRealVideoStart();
        prefetchIntroImages();//提前缓存图片

        if (!manualChange) {//没有手动切换清晰度
            runDelay(new ForcePlayTipTask(this), 5000L);//默认清晰度提示
        }
    }

    /**
     * Reads the definition without checks, so it relies on the player having media info at real
     * start.
     */
    public final void onRealVideoStart() {
        streamType = player.getMediaInfo().getDefinition();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeQualityPlugin",
                    MiscUtils.newBuilder("onRealVideoStart, streamType=").append(streamType).toString());
        }
    }

    /**
     * Brings state up to date when the plugin starts during playback. The request and real-start
     * checks are separate, so both can apply.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (app.player.util3.PlayerUtils.isRequestState(player.getCurrentState())) {
            onNewRequest();
        }
        if (app.player.util3.PlayerUtils.isRealStartState(player.getCurrentState())) {
            onRealVideoStart();
        }
    }

    /**
     * A single tap also reaches onGetCloseGesture; whichever runs second finds the panel closed
     * and does nothing.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap",
            "kubus://cover/request/request_quality_view_hide", "kubus://player/request/hide_all_panel"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureSingleTap(Event event) {
        if (qualityView != null && qualityView.isShow()) {
            qualityView.hide();
        }
    }

    /**
     * Any tap, scroll start or flip gesture closes an open panel.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap",
            "kubus://gesture/notification/on_gesture_double_tap",
            "kubus://gesture/notification/on_gesture_scroll_start",
            "kubus://gesture/notification/request/on_touch_flip_next",
            "kubus://gesture/notification/request/on_touch_flip_pre"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetCloseGesture(Event event) {
        if (qualityView != null && qualityView.isShow()) {
            qualityView.hide();
        }
    }

    /**
     * With priority 440 the plugin sees back presses early. It calls release on the event only
     * when it actually closed the panel; with the panel closed the event is left alone.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 440,
            threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        if (qualityView.isShow()) {
            qualityView.hide();
            mPlayerContext.getEventBus().release(event);
        }
    }

    /**
     * Opens the panel and decides whether the list must be fetched first. It rebuilds the list
     * once the view is inflated, then broadcasts a crm request whose answer sets crmLink for later
     * pay jumps.
     */
    @Subscribe(eventType = "kubus://function/notification/change_quality_show", priority = 1,
         threadMode = ThreadMode.POSTING)
    public void show(Event event) {
        qualityView.show();
        doActionResult(3);
        List<StreamInfo> code = QualityUtils.buildStreamList(PlayerUtils2.getVideoUrlInfo(getPlayerContext()));
        boolean debug = Logger2.debugEnabled;
        if (debug) {
            Logger2.logVerbose("ChangeQualityPlugin",
                    MiscUtils.newBuilder("show() - definitions:").append(Integer.valueOf(code.size())).toString());
        }
        // Adaptive media on a high-quality device with at most one entry means the real list is
        // not loaded yet. For example, a list holding only auto posts one request and waits.
        if (player.getMediaInfo().isAdaptive() && DeviceUtils.isHighQualitySupported() && code.size() <= 1) {
            if (!requestPending) {
                if (debug) {
                    Logger2.logVerbose("ChangeQualityPlugin", "show() - requesting quality data");
                }
                MiscUtils.postEvent("kubus://player/notification/on_request_bitstream_list", mPlayerContext.getEventBus());
                requestPending = true;
            }

            // hideRunnable is queued on each such show; if the list event comes within 500 ms,
            // onGetQualityList removes it.
            handler.postDelayed(hideRunnable, 500L);
        } else {
            handler.removeCallbacks(hideRunnable);
            qualityView.showState(1);
        }
        // refreshDefinitionData2 and the image prefetch run only once the view is inflated.
        if (qualityView.isInflated()) {
            refreshDefinitionData2();
            prefetchIntroImages();
        }

        FlowTracker.track();
        // Each opening sends the request again with touchPointCode "definition_change", device
        // "6", utdid, appkey and uid. CrmResultReceiver receives the answer on the TASK_RESPONSE
        // action.
        if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
            final Intent intent = new Intent("com.youku.crm.action.TASK_REQUEST");
            final JSONObject crmParams = new JSONObject();
            crmParams.put("touchPointCode", "definition_change");
            crmParams.put("device", "6");
            crmParams.put("utdid", app.util3.UtdidHelper.getUtdid());
            crmParams.put("appkey", app.core.service.api.config.DebugConfig.getAppKey());
            crmParams.put("ytid", PlanetUtils.getUid());
            intent.putExtra("crm_params", crmParams);
            LocalBroadcastManager.getInstance(mPlayerContext.getActivity()).sendBroadcast(intent);
            TLogReporter.getLogReportService().reportTLog("播放器插件", "清晰度", "请求crm支付链接广播已发送");
        }
    }

    /**
     * Closing the panel shows the half-screen controls again.
     */
    @Override
    public void onHide() {
        PlayerUtils3.showControlHalf(mPlayerContext);
    }

    /**
     * The view is cached on the first non-null result; before inflation this returns null and
     * tries again on the next call.
     */
    @Override
    public View getHolderView() {
        if (mHolderView == null) {
            mHolderView = qualityView == null ? null : qualityView.getInflatedView();
        }
        return mHolderView;
    }

    /**
     * True only when the big-player source is "2" or "3".
     */
    @Override
    public boolean isFeed() {
        String source = getBigPlayerSource();
        return "3".equals(source) || "2".equals(source);
    }

    /**
     * The panel closes first. The tag is an index into definitions, and a null or out-of-range tag
     * is ignored. Code 57 opens the hbr introduction and known stream codes open the HDR
     * introduction, both with source_from "1"; other codes only close the panel.
     */
    @Override
    public void onQualityTagClick(View definitionItem) {
        if (qualityView != null) {
            qualityView.hide();
        }

        Integer tag = (Integer) definitionItem.getTag();
        if (tag == null) {
            return;
        }

        if (tag < 0 || tag >= definitions.size()) {
            return;
        }

        if (mPlayerContext != null && definitions.get(tag).code == 57) {
            HashMap hashMap = MiscUtils.createParamMap("source_from", "1");
            Event event = new Event("kubus://player/request/show_hbr_introduction");
            event.data = hashMap;

            mPlayerContext.getEventBus().post(event);
        } else if (mPlayerContext != null && PlayerHelper.isKnownStreamCode(definitions.get(tag).code)) {
            HashMap hashMap = MiscUtils.createParamMap("source_from", "1");
            Event event = new Event("kubus://player/request/show_hdr_introduction");
            event.data = hashMap;
            mPlayerContext.getEventBus().post(event);
        }
    }

    /**
     * Closes the panel and asks for the info page of code 99 with source_from "1".
     */
    @Override
    public void onDolbyInfoClick(View view) {
        if (qualityView != null) {
            qualityView.hide();
        }
        HashMap hashMap = MiscUtils.createParamMap("source_from", "1");
        Event event = new Event("kubus://player/request/show_dolby_info");
        event.data = hashMap;
        mPlayerContext.getEventBus().post(event);
    }

    /**
     * The pause ad is hidden at once. The request to skip the pause ad and the one to hide the
     * controls follow 500 ms later on the plugin's handler.
     */
    @Override
    public void hidePauseAdAndControl() {
        if (mPlayerContext != null) {
            MiscUtils.postEvent("kubus://advertisement/request/hide_pause_ad", mPlayerContext.getEventBus());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MiscUtils.postEvent("kubus://advertisement/request/pause_no_ad", ChangeQualityPlugin.this.mPlayerContext.getEventBus());
                    MiscUtils.postEvent("kubus://player/request/hide_control", ChangeQualityPlugin.this.mPlayerContext.getEventBus());
                }
            }, 500L);
        }
    }

    /**
     * 预加载图片
     */
    public final void prefetchIntroImages() {
        // Each image URL comes from the "player_definiton_introduction" config, with a fixed
        // default when the key is absent. The hbr group is 5 images for code 57 and the HDR group
        // is 3.
        if (PlayerHelper.containsStreamCode(mPlayerContext, 57)) {
            image.loader.ImageLoader.getInstance().prefetch(ApasServiceManager.getInstance().
                    getConfig("player_definiton_introduction",
                            "hbr_guide_img_url", "https://cdn.example/player/intro/hbr_guide.png"));
            image.loader.ImageLoader.getInstance().prefetch(ApasServiceManager.getInstance().
                    getConfig("player_definiton_introduction",
                            "hbr_vip_button_img_url", "https://cdn.example/player/intro/hbr_vip_button.png"));
            image.loader.ImageLoader.getInstance().prefetch(ApasServiceManager.getInstance().
                    getConfig("player_definiton_introduction",
                            "hbr_non_vip_button_img_url", "https://cdn.example/player/intro/hbr_non_vip_button.png"));
            image.loader.ImageLoader.getInstance().prefetch(ApasServiceManager.getInstance().
                    getConfig("player_definiton_introduction",
                            "hbr_limit_time_free_button_img_url", "https://cdn.example/player/intro/hbr_limit_time_free_button.png"));
            image.loader.ImageLoader.getInstance().prefetch(ApasServiceManager.getInstance().
                    getConfig("player_definiton_introduction",
                            "hbr_film_pass_button_img_url", "https://cdn.example/player/intro/hbr_film_pass_button.png"));
        }

        if (PlayerHelper.hasHdrStream(mPlayerContext)) {
            image.loader.ImageLoader.getInstance().prefetch(ApasServiceManager.getInstance().
                    getConfig("player_definiton_introduction",
                            "hdr_guide_img_url", "https://cdn.example/player/intro/hdr_guide.jpg"));
            image.loader.ImageLoader.getInstance().prefetch(ApasServiceManager.getInstance().
                    getConfig("player_definiton_introduction",
                            "hdr_vip_button_img_url", "https://cdn.example/player/intro/hdr_vip_button.png"));
            image.loader.ImageLoader.getInstance().prefetch(ApasServiceManager.getInstance().
                    getConfig("player_definiton_introduction",
                            "hdr_non_vip_button_img_url", "https://cdn.example/player/intro/hdr_non_vip_button.png"));
        }

        // Unlike the two checks above, this one reads definitions, so these images are only
        // fetched after a list has been built; at an early real start definitions may still be
        // null.
        boolean hasDolby = false;
        if (definitions != null && definitions.size() > 0) {
            for (StreamInfo stream : definitions) {
                if (stream.code == 99) {
                    hasDolby = true;
                    break;
                }
            }
        }

        if (hasDolby) {
            image.loader.ImageLoader.getInstance().prefetch(ApasServiceManager.getInstance().
                    getConfig("player_definiton_introduction",
                            "dolby_intro_img_url", "https://cdn.example/player/intro/dolby_intro.jpg?getAvatar=1"));
            image.loader.ImageLoader.getInstance().prefetch(ApasServiceManager.getInstance().
                    getConfig("player_definiton_introduction",
                            "dolby_button_vip_img_url", "https://cdn.example/player/intro/dolby_button_vip.png"));
            image.loader.ImageLoader.getInstance().prefetch(ApasServiceManager.getInstance().
                    getConfig("player_definiton_introduction",
                            "dolby_button_non_vip_img_url", "https://cdn.example/player/intro/dolby_button_non_vip.png"));
        }
    }

    /**
     * 默认清晰度提示文案
     */
    public final String getForcePlayTipText() {
        // Returns the current stream's name, or null with no player, no media info or an unknown
        // code; the caller skips the tip on empty text.
        String qualityText = null;
        if (player != null && player.getMediaInfo() != null) {
            StreamInfo stream = QualityUtils.getStreamByCode(player.getMediaInfo().getDefinition());
            qualityText = stream == null ? null : stream.name;
        }
        if (Logger2.debugEnabled) {
            MiscUtils.logConcat("get force play quality info, tips:", qualityText, "YoukuPlayer", "ChangeQualityPlugin");
        }
        return qualityText;
    }

    /**
     * 默认清晰度提示开关开启
     */
    public final boolean isForcePlayTipEnabled() {
        // The remote switch defaults to "1" and is compared without case, so the tip is on unless
        // the config says otherwise; a manual change turns it off.
        return !manualChange && "1".equalsIgnoreCase(app.core.platform.api.config.RemoteConfig.getConfig(
            "youku_player_one_config", "enable_force_quality_tips", "1"));
    }

    /**
     * 默认清晰度提示配置
     */
    public final AdHost buildForcePlayTip(String qualityText) {
        // Builds the tip with priority 4, duration 3000, bizType "force_play_quality", and a
        // frequency count of 1 under the DAY frequency type.
        AdHost adHost = new AdHost("55");
        adHost.bizType = "force_play_quality";
        adHost.text = qualityText;
        adHost.priority = 4;
        adHost.duration = 3000;
        adHost.frequencyCount = 1;
        adHost.frequencyType = TipsConfig.FrequencyType.DAY;
        return adHost;
    }

    /**
     * Removes every non-digit: "720P" gives "720". When nothing is left, as with "省流", the
     * original text is returned. A null input makes matcher throw; the catch prints it and null
     * comes back.
     */
    public final String extractDigits(String src) {
        String str ;
        try {
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(src);
            str = m.replaceAll("").trim();
            if (TextUtils.isEmpty(str)) {
                return src;
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    /**
     * Closes the panel when the after-ad playback starts.
     */
    @Subscribe(eventType = "kubus://player/notification/on_post_vipad_play_start", priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onStartPlayAfterVideo(Event event) {
        if (qualityView.isShow()) {
            qualityView.hide();
        }
    }

    /**
     * Mode 0 closes an open panel and brings back the half controls. The second test relies on &&
     * binding tighter than ||. The list is hidden when the horizontal list is active outside full
     * screen, or the vertical list is active outside vertical full screen.
     */
    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        int mode = ((Integer) event.data).intValue();
        //全屏切非全屏的时候，需要隐藏清晰度列表
        if (mode == 0 && qualityView.isShow()) {
            qualityView.hide();
            PlayerUtils3.showControlHalf(mPlayerContext);
        }
        if (qualityView.panel != null
                && (!ModeManager.isFullScreen(qualityView.panel.plugin.getPlayerContext()) && qualityView.panel.qualityList == qualityView.panel.sceenHorList || !ModeManager.isVerticalFullScreen(qualityView.panel.plugin.getPlayerContext())
                && qualityView.panel.qualityList == qualityView.panel.sceenVerList)) {
            // The side view and the list are each hidden only when they exist.
            if (qualityView.panel.sideHideView != null) {
                qualityView.panel.sideHideView.setVisibility(View.GONE);
            }
            if (qualityView.panel.qualityList != null) {
                qualityView.panel.qualityList.hide();
            }
        }
    }

    /**
     * Sticky, so the last size posted before registration is delivered too; a missing or non-Long
     * size is caught and printed.
     */
    @Subscribe(eventType = "kubus://detail/notification/notify_quality_data_changed", sticky = true,
            threadMode = ThreadMode.MAIN)
    public void onAbrSwitchFinished(Event event) {
        if (event.data == null) {
            return;
        }
        try {
            long size = (Long) ((Map) event.data).get("size");
            qualityView.updateSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both presenter callbacks just forward to the base view hide and show.
     */
    @Override
    public void onPresenterHide() {
        onViewHide();
    }

    @Override
    public void onPresenterShow() {
        onViewShow();
    }

    /**
     * Closes the panel; a null view is skipped.
     */
    @Override
    public void hidePanel() {
        if (qualityView != null) {
            qualityView.hide();
        }
    }

    /**
     * 选择清晰度
     */
    @Override
    public void selectDefinition(int i) {
        // manualChange is set even when the chosen code is the current one. Only a different code
        // runs applyQuality, logging, tracking, resuming and the broadcast. That block runs even
        // when applyQuality opened the pay page instead. The panel always closes.
        manualChange = true;
        StreamInfo stream = definitions.get(i);
        int curProfile = player.getMediaInfo().getDefinition();
        int code = stream.code;
        if (code != curProfile) {
            applyQuality(code);
            TLogReporter.getLogReportService().reportTLog("播放器插件", "清晰度", "手动切换清晰度为:" + code + ",当前清晰度：" + curProfile);

            String qxd = labelFormatter.format(QualityUtils.getStreamKey(stream.code));
            if (PlayerHelper.isKnownStreamCode(code) && player.getVideoInfo() != null) {
                final SdkVideoInfo videoInfo = getPlayerContext().getPlayer().getVideoInfo();
                // Usage "y" needs all four: not an original video, not VIP, not adaptive, and no
                // content experience. Otherwise it is "n", and codes that are not known stream
                // codes get "".
                final boolean autoBuy = !PlayerHelper.isOriginalVideo(videoInfo)
                        && !VipUserService.Holder.INSTANCE.isVip()
                        && !player.getMediaInfo().isAdaptive()
                        && !PlayerHelper.hasContentExperience(videoInfo);
                trackQualityClick(qxd, autoBuy ? "y" : "n");
            } else {
                trackQualityClick(qxd, "");
            }
            // A paused player is started so the new quality plays right away.
            if (player != null && !player.isPlaying()) {
                player.start();
            }

            // Sent through the app context's LocalBroadcastManager, so it stays in-process and
            // does not depend on the activity.
            Intent intent = new Intent("com.youku.player.action.quality_change");
            LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).sendBroadcast(intent);
        }
        qualityView.hide();
    }

    /**
     * The spm is "fullplayer" with module_type. For example, module "znsz" and type "entry" give
     * getSpm("fullplayer", "znsz_entry").
     */
    @Override
    public void trackEntryExposure(String module, String type, String controlName) {
        if (player != null) {
            HashMap<String, String> args = new HashMap<String, String>();
            app.player.util3.PlayerUtils.putVideoId(player, args, "vid");
            args.put("sid", player.getMediaInfo().getSessionId());
            args.put("spm", getSpm("fullplayer", module + "_" + type));
            trackExposure(args);
        }
    }

    /**
     * Same arguments as the exposure, but sent as a click under controlName.
     */
    @Override
    public void trackEntryClick(String module, String type, String controlName) {
        if (player != null) {
            HashMap<String, String> args = new HashMap<String, String>();
            app.player.util3.PlayerUtils.putVideoId(player, args, "vid");
            args.put("sid", player.getMediaInfo().getSessionId());
            args.put("spm", getSpm("fullplayer", module + "_" + type));
            trackClick(controlName, args);
        }
    }

    /**
     * Does nothing on devices without high-quality support. Param 920 follows the device's enabled
     * state, and 921 is the inverse of the preference: a true preference sends "0".
     */
    @Override
    public void onHighQualityPrefChanged(boolean isHighQualityPref) {
        if (!DeviceUtils.isHighQualitySupported()) {
            return;
        }
        if (player != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ChangeQualityPlugin",
                        "[setPlaybackParam] isHighQualityPref = " + isHighQualityPref);
            }
            player.setPlaybackParam(920, DeviceUtils.isHighQualityEnabled() ? "1" : "0");
            player.setPlaybackParam(921, isHighQualityPref ? "0" : "1");
        }
    }

    /**
     * Resumes the player when one exists.
     */
    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * For a label "L", the spm comes from buildSpm("fullplayer.qxd_L") and the click name is
     * "qxd_L". "shiyong" is added only for non-empty usage, and the extra click is tried
     * afterwards.
     */
    public void trackQualityClick(String qxd, String usage) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("spm", PlayerUtHelper.buildSpm(String.format("fullplayer.qxd_%s", qxd)));
        app.player.util3.PlayerUtils.putVideoId(player, args, "vid");
        app.player.util3.PlayerUtils.putShowId(player, args, "showid");
        args.put("sid", player.getMediaInfo().getSessionId());
        if (!TextUtils.isEmpty(usage)) {
            args.put("shiyong", usage);
        }
        trackClick(String.format("qxd_%s", qxd), args);
        trackSpecialQualityClick(qxd, usage);
    }

    /**
     * 杜比、HDR等清晰度的额外点击埋点
     */
    public void trackSpecialQualityClick(String qxd, String usage) {
        // Goes on only for an empty label or one containing "dobly" or "hdr". The spm here is the
        // raw "fullplayer.L_qxd", not passed through buildSpm; a label "hdr_x" gives the click
        // name "hdr_x_qxd".
        if (!TextUtils.isEmpty(qxd) && !qxd.contains("dobly") && !qxd.contains("hdr")) {
            return;
        }
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("spm", String.format("fullplayer.%s_qxd", qxd));
        app.player.util3.PlayerUtils.putVideoId(player, args, "vid");
        app.player.util3.PlayerUtils.putShowId(player, args, "showid");
        args.put("sid", player.getMediaInfo().getSessionId());
        if (!TextUtils.isEmpty(usage)) {
            args.put("shiyong", usage);
        }
        trackClick(String.format("%s_qxd", qxd), args);
    }

    /**
     * The first matching mode wins: "hs", then "djd", else "normal"; a null map is ignored.
     */
    @Override
    public void addTrackExtraArgs(Map<String, String> map) {
        if (map != null) {
            if (PlayerHelper.isDordeNiaMode(mPlayerContext)) {
                map.put("playmodel", "hs");
            } else if (PlayerUtils4.isFvvMode(mPlayerContext)) {
                map.put("playmodel", "djd");
            } else {
                map.put("playmodel", "normal");
            }
        }
    }

    /**
     * 更新清晰度列表数据
     */
    public void refreshDefinitionData2() {
        // Builds the list from the current URL info and filters it. It pushes items, selection,
        // byte labels, pass flags, tip text and download highlights to the list, then refreshes it
        // and sends exposures. When filtering returns null, the earlier definitions are kept and
        // pushed again.
        VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
        List<StreamInfo> list = QualityUtils.buildStreamList(videoUrlInfo);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeQualityPlugin",
                    MiscUtils.newBuilder("refreshDefinitionData() - definitions:").append(Integer.valueOf(list.size())).toString());
        }
        list = filterDefinitions(list);
        if (list != null) {
            definitions = list;

            // The selected index is worked out from the new list and the current video info, so it
            // matches the positions passed to setItems.
            int stream = QualityUtils.findSelectedIndex(list, player.getVideoInfo());
            if (qualityView.panel != null && qualityView.panel.qualityList != null) {
                qualityView.panel.qualityList.setSelection(stream);
            }
        }
        if (qualityView.panel != null && qualityView.panel.qualityList != null) {
            qualityView.panel.qualityList.setItems(definitions);   //清晰度列表
        }

        // One label per entry, formatted from its rank, in the same order as definitions.
        ArrayList<String> labels = new ArrayList<String>();
        if (definitions != null) {
            for (StreamInfo stream : definitions) {
                labels.add(PlayerUtils3.formatBytes(stream.rank));
            }
        }

        if (qualityView.panel != null && qualityView.panel.qualityList != null) {
            qualityView.panel.qualityList.setLabels(labels);
        }
        // With a special iden the film-pass mode is on, and the pass tag shows when feature 57 is
        // present but the special tag is not. Otherwise film pass is off, and the tag shows when
        // 57 is present and the special right is absent. Without video info both are off.
        if (player != null && player.getVideoInfo() != null) {
            SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
            boolean containPlayStream = PlayerHelper.hasFeature(sdkVideoInfo, 57);
            if (PlayerHelper.hasSpecialIden(sdkVideoInfo)) {
                qualityView.setFilmPass(true);
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("FirmPass",
                            MiscUtils.newBuilder("FirmPass containPlayStream:").append(containPlayStream).append(", VideoInfoUtils.isFilmPassIdTag(sdkVideoInfo):")
                                    .append(PlayerHelper.hasSpecialTag(sdkVideoInfo)).toString());
                }
                qualityView.setPassTagVisible(containPlayStream && !PlayerHelper.hasSpecialTag(sdkVideoInfo));
            } else {
                qualityView.setFilmPass(false);
                qualityView.setPassTagVisible(containPlayStream && !PlayerHelper.hasSpecialRight(sdkVideoInfo));
            }
        } else {
            qualityView.setFilmPass(false);
            qualityView.setPassTagVisible(false);
        }
        // Adaptive playback clears the tip. Auto (3) shows the description of streamType, which is
        // empty while streamType is -1. Any other definition clears the list's tip.
        if (player != null && player.getMediaInfo() != null) {
            if (player.getMediaInfo().isAdaptive()) {
                if (qualityView.panel != null && qualityView.panel.qualityList != null) {
                    qualityView.panel.qualityList.setTipText("");
                }
            } else {
                if (player.getMediaInfo() != null
                        && player.getMediaInfo().getDefinition() == 3) {
                    final VideoUrlInfo videoUrlInfo2 = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
                    String streamDesc = "";
                    if (streamType > -1) {
                        streamDesc = QualityUtils.getStreamDesc(videoUrlInfo2, streamType);
                    }
                    qualityView.setTipText(streamDesc);
                } else if (qualityView.panel != null && qualityView.panel.qualityList != null) {
                    qualityView.panel.qualityList.setTipText("");
                }
            }
        }
        // highlights[i] is 1 when the current video id and language are downloaded at
        // definitions[i].code, else 0. For example, [0, 1] marks only the second entry.
        if (definitions != null) {
            int[] resultArray = new int[definitions.size()];
            for (int i = 0; i < definitions.size(); i++) {
                Logger2.logVerbose("ChangeQualityPlugin",
                        MiscUtils.buildIndexLog("i", i, "mDefinitions.get(i)").append(definitions.get(i)).toString());
                if (app.util3.PlayerUtils.isDownloadedAtQuality(player.getPlayParams().videoId,
                        player.getPlayParams().language, definitions.get(i).code)) {
                    resultArray[i] = 1;
                } else {
                    resultArray[i] = 0;
                }
            }
            if (qualityView.panel != null && qualityView.panel.qualityList != null) {
                qualityView.panel.qualityList.setHighlights(resultArray);
            }
        }
        if (qualityView.panel != null && qualityView.panel.qualityList != null) {
            qualityView.panel.qualityList.refresh();
        }

        // 曝光埋点
        if (definitions != null) {
            // Each refresh sends one exposure per entry. It adds the special one for empty,
            // "dobly" or "hdr" labels, the same rule as trackSpecialQualityClick, and an entry
            // exposure when an auto (3) entry is listed.
            for (StreamInfo streamInfo : definitions) {
                String qxd = labelFormatter.format(QualityUtils.getStreamKey(streamInfo.code));
                HashMap<String, String> showArgs = new HashMap<String, String>();
                showArgs.put("spm", PlayerUtHelper.buildSpm(String.format("fullplayer.qxd_%s", qxd)));
                app.player.util3.PlayerUtils.putVideoId(player, showArgs, "vid");
                app.player.util3.PlayerUtils.putShowId(player, showArgs, "showid");
                showArgs.put("sid", player.getMediaInfo().getSessionId());
                trackExposure(showArgs);

                if (TextUtils.isEmpty(qxd) || qxd.contains("dobly") || qxd.contains("hdr")) {
                    HashMap<String, String> args = new HashMap<String, String>();
                    args.put("spm", String.format("fullplayer.%s_qxd", qxd));
                    app.player.util3.PlayerUtils.putVideoId(player, args, "vid");
                    app.player.util3.PlayerUtils.putShowId(player, args, "showid");
                    args.put("sid", player.getMediaInfo().getSessionId());
                    trackExposure(args);
                }

                if(streamInfo.code == 3){
                    trackEntryExposure("znsz","entry","znsz_entry");
                }
            }
        }
    }

    /**
     * 过滤不能播放的视频
     */
    public List<StreamInfo> filterDefinitions(List<StreamInfo> list) {
        // Filters only when the player is muted. It keeps codes 0, 1, 2 and 5 and walks backwards
        // so removals do not shift entries still to be visited. The list is changed in place and
        // returned; muted [4, 0, 1, 99] becomes [0, 1].
        if (list.size() != 0 && player != null && player.isMuted()) {
            for (int i = list.size() - 1; i >= 0; --i) {
                int code = list.get(i).code;
                if (code != 0 && code != 1 && code != 2 && code != 5) {
                    list.remove(i);
                } else if (code == 4 && !PlayerHelper.hasFeature(player.getVideoInfo(), 4)) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("ChangeQualityPlugin", "getDefinitions: 1080p is ignored for non-vip.");
                    }
                    list.remove(i);
                }
            }
        }
        return list;
    }

    @Subscribe(eventType = "kubus://player/notification/play_online_tip_change_quality", priority = 1,
            threadMode = ThreadMode.MAIN)
    public void changeQualityFromExternal(Event event) {
        if (event != null && event.data != null) {
            Map map = (Map) event.data;
            Boolean showTopTip = (Boolean) map.get("showTopTip");
            Integer quality = (Integer) map.get("quality");
            if (quality != null) {
                if (showTopTip != null && showTopTip) {
                    manualChange = true;
                }
                applyQuality(quality);
            }
        }
    }

    /**
     * 语音请求切换清晰度
     */
    @Subscribe(eventType = "kubus://player/request_change_quality", priority = 1,
            threadMode = ThreadMode.POSTING)
    public void requestChangeQuality(Event event) {
        // Logs the request and every entry, then takes only HashMap data. A list that is still
        // empty is built first; if it is still empty afterwards, nothing is done.
        StringBuilder builder = MiscUtils.newBuilder("requestChangeQuality event=").append(event.data)
                .append(" mVideoQualityInfoList = ");
        String infoText;
        if (definitions != null && definitions.size() != 0) {
            StringBuilder infoBuilder = new StringBuilder();
            for (StreamInfo info : definitions) {
                infoBuilder.append("[info.name=").append(info.name).append(" info.title=").append(info.title)
                        .append(" info.subtitle=").append(info.subtitle).append(" info.code=").append(info.code);
                infoBuilder.append("]");
            }
            infoText = infoBuilder.toString();
        } else {
            infoText = "";
        }
        MiscUtils.logBuilder(builder, infoText, "YoukuPlayer", "YKCarPlayer");
        Object data = event.data;
        if (data instanceof HashMap) {
            try {
                HashMap map = (HashMap) data;
                // Concatenating with "" turns a missing value into the text "null", so the checks
                // below never see null.
                String definitionType = "" + (String) map.get("definitionType");
                if (definitions == null || definitions.size() == 0) {
                    refreshDefinitionData2();
                }
                if (definitions != null && definitions.size() > 0) {
                    int selected = QualityUtils.findSelectedIndex(definitions, player.getVideoInfo());
                    // "up" moves to the previous index and "down" to the next. The bounds checks
                    // stop at either end, and the code then falls through to the title match.
                    if ("up".equalsIgnoreCase(definitionType) && selected >= 1) {
                        selectByVoice(selected - 1, event);
                        return;
                    }
                    if ("down".equalsIgnoreCase(definitionType) && selected < definitions.size() - 1) {
                        selectByVoice(selected + 1, event);
                        return;
                    }
                    // 语音文案映射为清晰度标题里的数字或名称
                    if ("auto".equalsIgnoreCase(definitionType) || definitionType.contains("智能")
                            || definitionType.contains("SMART") || definitionType.contains("自动")) {
                        // The first entry with code 3 is chosen. With none, the original text goes
                        // on to the title match below.
                        for (int i = 0; i < definitions.size(); i++) {
                            if (definitions.get(i).code == 3) {
                                selectByVoice(i, event);
                                return;
                            }
                        }
                    } else if (definitionType.contains("省流") || definitionType.contains("LIMIT")) {
                        definitionType = "省流";
                    } else if (definitionType.contains("蓝光")) {
                        definitionType = "1080";
                    } else if (definitionType.contains("超清") || definitionType.contains("SHD")) {
                        definitionType = "720";
                    } else if (definitionType.contains("高清") || definitionType.contains("HD")) {
                        definitionType = "540";
                    } else if (definitionType.contains("标清") || definitionType.contains("SD")) {
                        definitionType = "360";
                    } else if (definitionType.contains("SUPER")) {
                        definitionType = "帧享";
                    }
                    // The first entry whose title digits contain the request's digits wins. "超清"
                    // maps to "720", and a title "720P" reduces to "720", so it matches.
                    // Digit-free targets such as "省流" match as plain substrings of the title.
                    for (int i = 0; i < definitions.size(); i++) {
                        StreamInfo info = definitions.get(i);
                        String titleNum = extractDigits(info.title);
                        String voiceTitleNum = extractDigits(definitionType);
                        TLog.loge("YoukuPlayer", "YKCarPlayer",
                                "requestChangeQuality info.title =" + info.title + " voiceTitle=" + event.data + " titleNum="
                                + titleNum + " voiceTileNum=" + voiceTitleNum);
                        if (titleNum.contains(voiceTitleNum)) {
                            selectByVoice(i, event);
                            return;
                        }
                    }
                    // No entry matched, so the map records "no_contain" for whoever posted the
                    // request.
                    map.put("match_result", "no_contain");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 首次播放时提供默认清晰度提示
     */
    @Subscribe(eventType = "kubus://player/notification/request/toptip/happen/one/vv", priority = 1,
            threadMode = ThreadMode.POSTING)
    public void requestWillShowQualityTipsOnLoad(Event event) {
        // The tip is skipped when disabled or when no quality name is found. A null data gets
        // a new map, and data that is not a HashMap is left untouched.
        if (event != null && isForcePlayTipEnabled()) {
            String qualityText = getForcePlayTipText();
            if (TextUtils.isEmpty(qualityText)) {
                return;
            }

            AdHost ad = buildForcePlayTip(qualityText);

            Object data = event.data;
            if (data == null) {
                data = new HashMap<>();
                event.data = data;
            }
            // The tip is stored under its tipId, so a tip already in the map with the same id is
            // replaced.
            if (data instanceof HashMap) {
                ((HashMap) data).put(ad.tipId, ad);
            }
        }
    }

    /**
     * 折叠屏模式改变时改变panel位置
     */
    @Subscribe(eventType = "kubus://player/notification/on_fold_screen_folded_mode_change", priority = 1,
            threadMode = ThreadMode.MAIN)
    public void onFoldScreenFoldedStatusChanged(Event event) {
        // Padding is updated for the fold state, and the hover flag is passed to the list only
        // when the panel and list exist.
        if (qualityView != null) {
            app.player.util.PlayerHelper.applyFoldScreenPadding(qualityView.getView());
            boolean isFoldedScreen = ModeManager.isFoldScreenOnHoveredMode(mPlayerContext);
            if (qualityView.panel != null && qualityView.panel.qualityList != null) {
                qualityView.panel.qualityList.setFoldHover(isFoldedScreen);
            }
        }
    }

    /**
     * Activity销毁时注销广播
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 2,
            threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        // Each receiver is removed in its own try, so a failure with one does not skip the other.
        // Each field is set to null, so a repeated destroy does nothing.
        try {
            if (networkReceiver != null
                    && mPlayerContext != null
                    && mPlayerContext.getActivity() != null) {
                mPlayerContext.getActivity().unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (crmReceiver != null && mPlayerContext != null && mPlayerContext.getActivity() != null) {
                LocalBroadcastManager.getInstance(mPlayerContext.getActivity()).unregisterReceiver(crmReceiver);
                crmReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "crm_result" and acts only when it is a JSONObject. A "success" reply with
     * firstContent stores its link in crmLink. Any other ret reports the error text and leaves
     * crmLink unchanged.
     */
    public class CrmResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = "onReceive() called with: context = [" + context + "], intent = [" + intent + "]";
            TLogReporter.getLogReportService().reportTLog("播放器插件","清晰度", "收到crm支付url链接");
            if (intent != null) {
                Serializable serializable = intent.getSerializableExtra("crm_result");
                if (serializable instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) serializable;
                    if (jsonObject != null) {
                        // A "success" reply without firstContent leaves the earlier crmLink in
                        // place.
                        if ("success".equals(jsonObject.getString("ret"))) {
                            JSONObject firstContent = jsonObject.getJSONObject("firstContent");
                            if (firstContent != null) {
                                message = "onReceive()请求成功firstContent = [" + firstContent + "]";
                                crmLink = firstContent.getString("link");
                                LogReportService reportService = TLogReporter.getLogReportService();
                                reportService.reportTLog("播放器插件", "清晰度", "crm支付链接请求成功" + crmLink);
                            }
                        } else {
                            TLogReporter.getLogReportService().reportTLog("播放器插件", "清晰度", "crm请求失败" + jsonObject.getString("error"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Answers the request on the bus with the current manualChange value.
     */
    @Subscribe(eventType = "kubus://player/request/request_is_user_manual_change_quality",
         priority = 1, threadMode = ThreadMode.POSTING)
    public void isUserManualChangeQuality(Event event) {
        mPlayerContext.getEventBus().response(event, Boolean.valueOf(manualChange));
    }

    @Override
    public void onInflate() {
    }
}
